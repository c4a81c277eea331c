/*
 * Child row holder that shows one artist name in a single TextView found when the holder is
 * created.
 */
package ro.privatra.android.expand;

import android.view.View;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import ro.privatra.android.R;

public class ArtistViewHolder extends ChildViewHolder {

    private TextView childTextView;

    public ArtistViewHolder(View itemView) {
        super(itemView);
        childTextView = itemView.findViewById(R.id.list_item_artist_name);
    }

    /**
     * Replaces the row's text; the adapter calls this when it binds a child.
     */
    public void setArtistName(String name) {
        childTextView.setText(name);
    }
}
