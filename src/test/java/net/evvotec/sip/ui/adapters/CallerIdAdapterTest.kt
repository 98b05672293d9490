/*
 * Robolectric test of CallerIdAdapter inside a real, laid-out RecyclerView. The row of the caller
 * id flagged isDefault shows the current-caller-id icon and is not clickable. Any other row shows
 * no icon and passes its CallerId to the click lambda.
 */
package net.evvotec.sip.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.evvotec.sip.domain.model.settings.callerid.CallerId
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallerIdAdapterTest {

    @Test
    fun theCurrentCallerIdIsMarkedAndOnlyTheOthersCanBeChosen() {
        val current = CallerId("Main", "Office", "+15550001").apply { isDefault = true }
        val other = CallerId("Direct", "", "+15550002")
        val chosen = mutableListOf<CallerId>()
        // A theme-wrapped context lets the row layouts inflate with the app's styles.
        val list = RecyclerView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = CallerIdAdapter(arrayListOf(current, other)) { chosen += it }
        // RecyclerView creates its child rows only during layout, and 1080 by 1920 pixels leaves
        // room for both rows, which the destructuring below needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val (a, b) = (0 until list.childCount).map { list.getChildAt(it) }

        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.current_caller_id_icon).visibility)
        assertEquals(View.GONE, b.findViewById<View>(R.id.current_caller_id_icon).visibility)
        // A caller id without a name shows its type.
        assertEquals("Direct", b.findViewById<TextView>(R.id.caller_id_name).text.toString())
        assertEquals(false, a.findViewById<View>(R.id.caller_id_layout).isClickable)
        b.findViewById<View>(R.id.caller_id_layout).performClick()
        // Only the second row's click reaches the lambda, and it passes the CallerId itself.
        assertEquals(listOf(other), chosen)
    }
}
