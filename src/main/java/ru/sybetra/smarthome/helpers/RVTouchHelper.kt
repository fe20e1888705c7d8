/*
 * Lets the user reorder list rows by dragging vertically, handing each step of the drag to the
 * adapter.
 */
package ru.sybetra.smarthome.helpers

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Rows are dragged up or down (after a long press) into a new order; nothing is swiped. */
class RVTouchHelper(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    /**
     * Returns whether the item moved; onMove reports that value back to ItemTouchHelper.
     */
    interface ItemTouchHelperAdapter {
        fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    }

    /**
     * Drag up and down only; 0 for swipe, so onSwiped never fires.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /**
     * Adapter positions of the dragged row and of the row it passes over.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
        adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
