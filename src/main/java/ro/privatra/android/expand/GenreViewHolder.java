package ro.privatra.android.expand;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import ro.privatra.android.R;

/**
 * The header row of a group: its title, in bold when the group holds a ticked value.
 */
public class GenreViewHolder extends GroupViewHolder {

    private final TextView genreName;

    public GenreViewHolder(View itemView) {
        super(itemView);
        genreName = itemView.findViewById(R.id.list_item_genre_name);
    }

    public void setGenreTitle(ExpandableGroup group, boolean has_selection) {
        genreName.setText(group.getTitle());
        genreName.setTypeface(null, has_selection ? Typeface.BOLD : Typeface.NORMAL);
    }
}
