/*
 * Adds swipe-left-to-reply to a RecyclerView through ItemTouchHelper. canSwipe decides per
 * position whether a row may be swiped, and rows are never dragged or removed. While a row is
 * swiped, onChildDraw draws a reply icon that fades in and records whether the swipe went far
 * enough. The reply itself runs in clearView, after the row has been released and settled.
 */
package net.evvotec.sip.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min
import net.intermedia.mobile_callscape.R

/**
 * canSwipe enables the swipe only when it returns exactly true. onReply receives the adapter
 * position of the released row.
 */
class ReplySwipeCallback(context: Context, private val canSwipe: (Int) -> Any?, private val onReply: (Int) -> Any?) :
    ItemTouchHelper.Callback() {

    private val replyIconDrawable: VectorDrawable? by lazy {
        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_reply_arrow, context.theme) as VectorDrawable?
    }

    private val replyIconSize by lazy {
        context.resources.getDimension(R.dimen.swipe_reply_icon_height).toInt()
    }

    /**
     * Internal so other code in the module, such as a touch listener, can cancel the current
     * swipe.
     */
    internal var swipeCancelled: Boolean = false

    /**
     * Once set, this stays true for the rest of the gesture, even if the row is pulled back under
     * the threshold.
     */
    private var replyTriggered: Boolean = false

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        if (replyTriggered) {
            replyTriggered = false
            // The flag is cleared before onReply runs, so one gesture gives at most one reply.
            onReply(viewHolder.bindingAdapterPosition)
        }
    }

    /**
     * While swipeCancelled is set, no direction is allowed, so the row springs back. This call
     * also clears that flag; a triggered reply is left for clearView.
     */
    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        if (swipeCancelled) {
            swipeCancelled = false
            return 0
        }

        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    /**
     * Nothing happens on a completed swipe; the reply is delivered only through clearView.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        return
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val swipeFlag = if (canSwipe(viewHolder.adapterPosition) == true) ItemTouchHelper.LEFT else 0

        return makeMovementFlags(0, swipeFlag)
    }

    @Suppress("CascadeIf")
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val layoutHorizontalPadding = viewHolder.itemView.paddingEnd
        // Worked example: with paddingEnd 16 and an icon size of 24, the threshold is 24 + 32 = 56
        // pixels. A swipe of 40 does not trigger a reply, while a swipe of 60 does.
        val marginRight = replyIconSize + layoutHorizontalPadding * 2
        replyTriggered = replyTriggered || abs(dX) >= marginRight

        val itemHeight = viewHolder.itemView.top
        val imageTop = itemHeight + (viewHolder.itemView.height - replyIconSize) / 2
        val itemWidth = viewHolder.itemView.width
        // The icon's resting left edge is width - marginRight. While the swipe is shorter, it
        // follows the row's moving edge plus padding. For a 1000-pixel row, dX -40 gives 976,
        // while dX -100 gives 916, so the icon stays at 944.
        var imageLeft = itemWidth - marginRight
        val marginLeft: Int = viewHolder.itemView.width + dX.toInt() + layoutHorizontalPadding
        if (marginLeft >= imageLeft) imageLeft = marginLeft
        val imageRight = imageLeft + replyIconSize
        val imageBottom = imageTop + replyIconSize
        replyIconDrawable?.setBounds(imageLeft, imageTop, imageRight, imageBottom)
        // Alpha grows with distance up to half opacity. For example, dX -40 with a threshold of 56
        // gives 127 × 0.71 ≈ 90.
        replyIconDrawable?.alpha = (MAX_ICON_ALPHA * min(1f, abs(dX / marginRight))).toInt()
        replyIconDrawable?.draw(c)

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The touch listener is installed again on every swipe frame, each time given this
            // callback.
            recyclerView.setOnTouchListener(ReplySwipeTouchListener(this))
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    companion object {
        private const val MAX_ICON_ALPHA: Int = 127
    }
}
