// Stand-in for the expandable-check-recyclerview library (not served by any registry here):
// a group that remembers which of its children are checked.
package com.thoughtbot.expandablecheckrecyclerview.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.Arrays;
import java.util.List;

public class CheckedExpandableGroup extends ExpandableGroup {

    private final boolean[] checked;

    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
        checked = new boolean[items.size()];
    }

    public boolean isChildChecked(int childIndex) {
        return checked[childIndex];
    }

    public void setChildChecked(int childIndex, boolean isChecked) {
        checked[childIndex] = isChecked;
    }

    public void clearSelections() {
        Arrays.fill(checked, false);
    }
}
