/*
 * Adapter for the expandable genre list. It inflates one layout for group rows and another for
 * child rows, and binds each child from its Genre's artist list.
 */
package ro.privatra.android.expand;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

import ro.privatra.android.Artist;
import ro.privatra.android.Genre;
import ro.privatra.android.R;

public class GenreAdapter extends ExpandableRecyclerViewAdapter<GenreViewHolder, ArtistViewHolder> {

    public GenreAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_genre, parent, false);
        return new GenreViewHolder(view);
    }

    @Override public ArtistViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_artist, parent, false);
        return new ArtistViewHolder(view);
    }

    @Override public void onBindChildViewHolder(ArtistViewHolder holder, int flatPosition,
            ExpandableGroup group, int childIndex) {
        // Every group given to this adapter must be a Genre, or this cast throws. childIndex
        // selects that genre's artist by position.
        final Artist artist = ((Genre) group).getItems().get(childIndex);
        holder.setArtistName(artist.getName());
    }

    @Override public void onBindGroupViewHolder(GenreViewHolder holder, int flatPosition,
            ExpandableGroup group) {
        // The second argument is false for every group row bound here.
        holder.setGenreTitle(group, false);
    }
}
