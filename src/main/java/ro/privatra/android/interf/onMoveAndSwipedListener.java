/*
 * Contract for moving a list item between positions and dismissing one.
 */
package ro.privatra.android.interf;

public interface onMoveAndSwipedListener {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
