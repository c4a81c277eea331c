/*
 * View holder for one filter value row. It finds the row's CheckedTextView once, returns it to the
 * library as the checkable to tick, and sets its text.
 */
package ro.privatra.android.multicheck;

import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

import ro.privatra.android.R;

public class MultiCheckArtistViewHolder extends CheckableChildViewHolder {

    private CheckedTextView childCheckedTextView;

    public MultiCheckArtistViewHolder(View itemView) {
        super(itemView);
        childCheckedTextView = itemView.findViewById(R.id.list_item_multicheck_artist_name);
    }

    @Override
    public Checkable getCheckable() {
        return childCheckedTextView;
    }

    public void setArtistName(String name) {
        childCheckedTextView.setText(name);
    }

}
