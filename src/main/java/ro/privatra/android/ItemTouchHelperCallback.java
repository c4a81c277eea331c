/*
 * Passes RecyclerView drag gestures to an onMoveAndSwipedListener. Dragging is allowed in all four
 * directions, and swiping is off because the swipe mask given to makeMovementFlags is zero.
 */
package ro.privatra.android;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ro.privatra.android.interf.onMoveAndSwipedListener;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public onMoveAndSwipedListener moveAndSwipedListener;

    public ItemTouchHelperCallback(onMoveAndSwipedListener listener) {

        moveAndSwipedListener = listener;

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        final int Start_End_getMovementFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int Up_Down_getMovementFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(Start_End_getMovementFlags | Up_Down_getMovementFlags, 0);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        // Returning false keeps items of different view types from trading places. Otherwise the
        // listener gets the from and to adapter positions, so dragging row 2 over row 5 reports
        // (2, 5).
        if (viewHolder.getItemViewType() != target.getItemViewType()) {

            return false;

        }
        else{
            moveAndSwipedListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        moveAndSwipedListener.onItemDismiss(viewHolder.getAdapterPosition());

    }




}
