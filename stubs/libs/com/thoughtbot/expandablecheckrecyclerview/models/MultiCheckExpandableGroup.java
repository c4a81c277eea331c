// Stand-in for the expandable-check-recyclerview library (not served by any registry here):
// a group in which any number of children may be checked at once.
package com.thoughtbot.expandablecheckrecyclerview.models;

import java.util.List;

public class MultiCheckExpandableGroup extends CheckedExpandableGroup {

    public MultiCheckExpandableGroup(String title, List items) {
        super(title, items);
    }
}
