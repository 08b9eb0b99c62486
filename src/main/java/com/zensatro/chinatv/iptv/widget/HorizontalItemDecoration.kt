/*
 * Sets horizontal spacing for the items of a RecyclerView. The first item gets firstOffset on its
 * left, and every later item gets offset on its left. The last item also gets firstOffset on its
 * right, so the row has matching outer margins. Both values stay 0 until setOffset is called.
 */
package com.zensatro.chinatv.iptv.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zensatro.chinatv.iptv.util.AppLogger

class HorizontalItemDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    private var firstOffset = 0
    private var offset = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        // This is the last adapter index, not the count. It is read from the constructor's
        // RecyclerView, so that view's adapter must already be set. With 3 items, positions 0, 1
        // and 2 get left firstOffset, offset, offset and right 0, 0, firstOffset. A single item
        // gets firstOffset on both sides.
        val itemCount = recyclerView.adapter!!.itemCount - 1
        val leftOffset = if (itemPosition == 0) firstOffset else this.offset
        val rightOffset = if (itemPosition == itemCount) firstOffset else 0
        AppLogger.logInfo("joker leftOffset=$leftOffset")
        AppLogger.logInfo("joker rightOffset=$rightOffset")
        outRect[leftOffset, 0, rightOffset] = 0
    }

    fun setOffset(firstOffset: Int, offset: Int) {
        this.offset = offset
        this.firstOffset = firstOffset
    }

}
