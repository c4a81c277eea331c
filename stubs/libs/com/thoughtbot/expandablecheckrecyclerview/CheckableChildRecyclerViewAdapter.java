// Stand-in for the expandable-check-recyclerview library (not served by any registry here):
// an expandable adapter whose children are checked and unchecked by a tap or by checkChild.
// Either way the listener hears of it at once (with no view for checkChild).
package com.thoughtbot.expandablecheckrecyclerview;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends ExpandableRecyclerViewAdapter<GVH, CCVH> {

    private OnCheckChildClickListener childClickListener;

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        super(groups);
    }

    public abstract void onBindCheckChildViewHolder(CCVH holder, int flatPosition, CheckedExpandableGroup group, int childIndex);

    @Override
    public final void onBindChildViewHolder(final CCVH holder, int flatPosition, ExpandableGroup group, final int childIndex) {
        final CheckedExpandableGroup checkedGroup = (CheckedExpandableGroup) group;
        holder.getCheckable().setChecked(checkedGroup.isChildChecked(childIndex));
        holder.itemView.setOnClickListener(v -> {
            boolean isChecked = !checkedGroup.isChildChecked(childIndex);
            checkedGroup.setChildChecked(childIndex, isChecked);
            holder.getCheckable().setChecked(isChecked);
            if (childClickListener != null) {
                childClickListener.onCheckChildCLick(v, isChecked, checkedGroup, childIndex);
            }
        });
        onBindCheckChildViewHolder(holder, flatPosition, checkedGroup, childIndex);
    }

    public void setChildClickListener(OnCheckChildClickListener listener) {
        childClickListener = listener;
    }

    public void checkChild(boolean checked, int groupIndex, int childIndex) {
        CheckedExpandableGroup group = (CheckedExpandableGroup) groups.get(groupIndex);
        group.setChildChecked(childIndex, checked);
        notifyDataSetChanged();
        if (childClickListener != null) {
            childClickListener.onCheckChildCLick(null, checked, group, childIndex);
        }
    }

    public void clearChoices() {
        for (ExpandableGroup group : groups) {
            ((CheckedExpandableGroup) group).clearSelections();
        }
        notifyDataSetChanged();
    }
}
