/*
 * Robolectric test of row binding in CompanySmsRecentAdapter for two chats with three unread
 * messages each. It checks the mute and marked-as-unread states, the counter, the phone number and
 * the group name.
 */
package net.evvotec.sip.ui.adapters.companysms

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsChatUi
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsGroupUi
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CompanySmsRecentAdapterTest {

    /**
     * Only the mute flag, unread count, mark and group vary; every chat shares the same id,
     * number, text and time.
     */
    private fun chat(muted: Boolean, unread: Int, marked: Boolean, group: CompanySmsGroupUi?) =
        CompanySmsChatUi("sms@x", "+1 555 0100", "hi", muted, unread, "10:00", emptyList(), 1L, group, marked)

    @Test
    fun rowsShowMuteAndEitherTheUnreadMarkOrTheCounterAndNeedAGroupPhone() {
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val adapter = CompanySmsRecentAdapter {}
        adapter.submitList(listOf(chat(true, 3, true, null), chat(false, 3, false, CompanySmsGroupUi("g", "Sales", "+15550100"))))
        val rows = (0..1).map { i -> adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, i) }.binding }

        assertEquals("+1 555 0100", rows[0].phoneNumber.text.toString())
        // When a chat is marked as unread, the mark replaces the counter even with 3 unread. With
        // no group, the phone number is disabled.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, false), rows[0].run {
            listOf(mute.visibility, markAsUnread.visibility, messageCounter.visibility, phoneNumber.isEnabled)
        })
        // An unmarked chat with 3 unread shows the counter, and having a group makes the number
        // enabled and shows the group's name.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, true, "Sales"), rows[1].run {
            listOf(mute.visibility, markAsUnread.visibility, messageCounter.visibility, phoneNumber.isEnabled, groupName.text.toString())
        })
    }
}
