/*
 * Checks under Robolectric that PresenceStatusesAdapter marks only the row at selectedPosition as
 * checked, binds each status's text from string resources, shows a Footer entry as a plain
 * TextView, and reports a row's own status to its click callback. The test drives the adapter
 * directly: it sets items and selectedPosition first, then creates and binds each holder by
 * position with the view type the adapter reports, so no RecyclerView or layout pass is involved.
 */
package net.evvotec.sip.ui.adapters.presencestatus

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import net.evvotec.sip.ui.adapters.presencestatus.holders.PresenceStatusItemViewHolder
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatusHolder
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PresenceStatusesAdapterTest {

    @Test
    fun onlyTheSelectedStatusIsCheckedAndAClickReportsTheRowsStatus() {
        // The application context is wrapped in AppTheme so the inflated row layouts can resolve
        // the theme's attributes.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val picked = mutableListOf<UiPresenceStatus>()
        val adapter = PresenceStatusesAdapter(context) { picked += it }
        // Three entries: positions 0 and 1 are Status rows (AUTO, DND) and position 2 is the
        // footer, which getItemViewType must tell apart.
        adapter.items = listOf(UiPresenceStatus.AUTO, UiPresenceStatus.DND).map { UiPresenceStatusHolder.Status(it) } +
            UiPresenceStatusHolder.Footer("Shown to colleagues")
        adapter.selectedPosition = 1
        val parent = FrameLayout(context)

        // Only positions 0 and 1 are cast to PresenceStatusItemViewHolder; the footer's holder at
        // 2 is left untyped.
        val rows = (0..1).map { position ->
            (adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)) as PresenceStatusItemViewHolder)
                .also { adapter.onBindViewHolder(it, position) }
        }
        val footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)).also { adapter.onBindViewHolder(it, 2) }

        // With selectedPosition 1, row 0 (AUTO) hides its check icon and row 1 (DND) shows it.
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.checkedIcon.visibility })
        assertEquals(context.getString(R.string.presence_status_dnd), rows[1].statusText.text.toString())
        assertEquals("Shown to colleagues", (footer.itemView as TextView).text.toString())
        // Clicking row 0 must report AUTO, that row's own status, not the selected DND.
        rows[0].itemView.performClick()
        assertEquals(listOf(UiPresenceStatus.AUTO), picked)
    }
}
