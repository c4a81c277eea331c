// Stand-in for the expandable-recyclerview library (not served by any registry here):
// a RecyclerView adapter that shows each group's header and, while the group is expanded, its
// children. A tap on a header expands or collapses that group.
package com.thoughtbot.expandablerecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String EXPANDED_STATE = "expandable_adapter_expanded_groups";
    private static final int TYPE_GROUP = 2;
    private static final int TYPE_CHILD = 1;

    protected final List<? extends ExpandableGroup> groups;
    private boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    /** Returns {group index, child index}; the child index is -1 for a group header. */
    private int[] locate(int flatPosition) {
        int position = flatPosition;
        for (int g = 0; g < groups.size(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            int children = expanded[g] ? groups.get(g).getItems().size() : 0;
            if (position < children) {
                return new int[]{g, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (int g = 0; g < groups.size(); g++) {
            if (expanded[g]) {
                count += groups.get(g).getItems().size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            final GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> toggleGroup(holder.getAdapterPosition()));
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, groups.get(at[0]));
        } else {
            onBindChildViewHolder((CVH) holder, position, groups.get(at[0]), at[1]);
        }
    }

    /** Expands or collapses the group whose header is at this flat position. */
    public boolean toggleGroup(int flatPosition) {
        int[] at = locate(flatPosition);
        return at[1] < 0 && toggle(at[0]);
    }

    /** Expands or collapses the group with the same title as this one. */
    public boolean toggleGroup(ExpandableGroup group) {
        for (int g = 0; g < groups.size(); g++) {
            if (groups.get(g).getTitle().equals(group.getTitle())) {
                return toggle(g);
            }
        }
        return false;
    }

    private boolean toggle(int groupIndex) {
        expanded[groupIndex] = !expanded[groupIndex];
        notifyDataSetChanged();
        return expanded[groupIndex];
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBooleanArray(EXPANDED_STATE, expanded);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean[] state = savedInstanceState == null ? null : savedInstanceState.getBooleanArray(EXPANDED_STATE);
        if (state != null && state.length == groups.size()) {
            expanded = state;
            notifyDataSetChanged();
        }
    }
}
