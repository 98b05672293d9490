/*
 * Fills a HuntGroupStatusLayout with an answered hunt-group call and reads back the texts of its
 * name, status and details views. With maxLength 40 the name moves into the status line and the
 * name view is left empty. With maxLength 10 the name stays in its own view and the status is cut
 * to "Answered…" without the person who answered.
 */
package net.evvotec.sip.ui.widgets.hg

import android.view.ContextThemeWrapper
import android.widget.TextView
import net.evvotec.sip.domain.model.callhistory.HGStatus
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HuntGroupStatusLayoutTest {

    private fun texts(maxLength: Int): List<String> {
        val layout = HuntGroupStatusLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // Only maxLength differs between the two calls in the test.
        layout.setDetails("Sales", HGStatus.ANSWERED, "10:00", "Ann", false, maxLength) {}
        return listOf(R.id.hg_name_view, R.id.hg_status_view, R.id.hg_details_view)
            .map { layout.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun answeredCallNamesWhoAnsweredOnlyWhenItFits() {
        assertEquals(listOf("", "Sales, Answered by Ann", "10:00"), texts(40))
        assertEquals(listOf("Sales, ", "Answered…", "10:00"), texts(10))
    }
}
