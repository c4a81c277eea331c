/*
 * Feeds the filter screen's groups to the library's checkable adapter. It inflates a header layout
 * and a child layout, binds each child row to its Artist's name, and renders a group title in bold
 * when any of its children is checked. The library keeps the checked state and calls these bind
 * methods as rows appear.
 */
package ro.privatra.android.multicheck;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import ro.privatra.android.Artist;
import ro.privatra.android.R;
import ro.privatra.android.expand.GenreViewHolder;

/**
 * The filter screen's list: one header per filter group, one tickable row per value.
 */
public class MultiCheckGenreAdapter extends CheckableChildRecyclerViewAdapter<GenreViewHolder, MultiCheckArtistViewHolder> {

    public MultiCheckGenreAdapter(List<MultiCheckGenre> groups) {
        // The library keeps this list, so a group's index in the list is its position here.
        super(groups);
    }

    @Override
    public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_genre, parent, false);
        return new GenreViewHolder(view);
    }

    @Override
    public MultiCheckArtistViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Child rows use their own layout, separate from the group header layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_multicheck_artist, parent, false);
        return new MultiCheckArtistViewHolder(view);
    }

    @Override
    public void onBindCheckChildViewHolder(MultiCheckArtistViewHolder holder, int flatPosition,
            CheckedExpandableGroup group, int childIndex) {
        // The cast expects every child to be an Artist, which is what
        // GenreDataFactory.makeDynamicData puts in each group.
        holder.setArtistName(((Artist) group.getItems().get(childIndex)).getName());
    }

    @Override
    public void onBindGroupViewHolder(GenreViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The OR runs over every child without stopping early. For example, with three values and
        // only the second ticked, the result is true; an empty group gives false and a normal
        // title.
        boolean has_selection = false;
        for (int i = 0; i < group.getItems().size(); i++) {
            has_selection |= ((CheckedExpandableGroup) group).isChildChecked(i);
        }
        // Bold or normal is set on each bind, so a reused header never keeps a previous group's
        // style.
        holder.setGenreTitle(group, has_selection);
    }
}
