package net.evvotec.sip.ui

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

        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT), callback.getMovementFlags(list, row))
        assertEquals(0, ReplySwipeCallback(context, { false }, {}).getMovementFlags(list, row))

        ReplySwipeTouchListener(callback).onTouch(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals(0, callback.convertToAbsoluteDirection(ItemTouchHelper.LEFT, 0))
        assertEquals(ItemTouchHelper.LEFT, callback.convertToAbsoluteDirection(ItemTouchHelper.LEFT, 0))
    }
}
