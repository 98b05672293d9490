/*
 * Robolectric tests of ReplySwipeCallback and ReplySwipeTouchListener. The callback lets a row
 * swipe left only when its first lambda returns true. A lifted finger seen by the touch listener
 * cancels the current swipe. A row dragged far enough before release returns to place and reports
 * its position to the reply lambda. The rows are bare ViewHolders that no adapter ever binds.
 */
package net.evvotec.sip.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReplySwipeCallbackTest {

    @Test
    fun onlyRepliableRowsSwipeLeftAndALiftedFingerCancelsTheSwipe() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        val row = object : RecyclerView.ViewHolder(View(context)) {}
        val callback = ReplySwipeCallback(context, { true }, {})

        // makeMovementFlags(0, LEFT) means no drag directions and a left swipe only.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT), callback.getMovementFlags(list, row))
        assertEquals(0, ReplySwipeCallback(context, { false }, {}).getMovementFlags(list, row))

        ReplySwipeTouchListener(callback).onTouch(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // The lift cancels just one conversion. The first call returns 0, which ItemTouchHelper
        // reads as no swipe, and the next call returns LEFT again.
        assertEquals(0, callback.convertToAbsoluteDirection(ItemTouchHelper.LEFT, 0))
        assertEquals(ItemTouchHelper.LEFT, callback.convertToAbsoluteDirection(ItemTouchHelper.LEFT, 0))
    }

    @Test
    fun aRowSwipedPastTheReplyMarkAndLetGoSpringsBackAndReplies() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        val row = object : RecyclerView.ViewHolder(View(context)) {}
        val replies = mutableListOf<Int>()
        val callback = ReplySwipeCallback(context, { true }, { replies.add(it) })

        // ItemTouchHelper's order: the row drawn as it is swiped, the lifted finger on the list's
        // touch listener, the helper's swipe check on release, then clearView once the row is back.
        callback.onChildDraw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)), list, row, -200f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        // The -200 dx drawn above has carried the row past the reply mark before the finger lifts.
        ReplySwipeTouchListener(callback).onTouch(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals(0, callback.convertToAbsoluteDirection(callback.getMovementFlags(list, row), 0))
        callback.clearView(list, row)
        // The holder belongs to no adapter, so the position it reports is NO_POSITION.
        assertEquals(listOf(RecyclerView.NO_POSITION), replies)
    }
}
