/*
 * Checks that SmsChannelProvisionalContactsAdapter shows the last contact passed to setContacts at
 * position 0, labels it with the first word of its trimmed name, and hands that same contact to
 * the delete callback when the row's delete button is clicked.
 */
package net.evvotec.sip.ui.adapters.smschannel

import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmsChannelProvisionalContactsAdapterTest {

    @Test
    fun newestRecipientComesFirstByFirstNameAndDeleteHandsItBack() {
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val deleted = mutableListOf<ProvisionalSmsChannelContact>()
        val adapter = SmsChannelProvisionalContactsAdapter { deleted.add(it) }
        val anna = ProvisionalSmsChannelContact(null, "  Anna Lee ", null, "+15550100")
        // Anna is passed last yet is expected at position 0, and her name has surrounding spaces
        // and a second word that the row must drop.
        adapter.setContacts(mutableListOf(ProvisionalSmsChannelContact(null, "Bob", null, "+15550101"), anna))

        // View type 0 is passed in directly; the adapter is not asked for one.
        val first = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }
        assertEquals(2, adapter.itemCount)
        assertEquals("Anna", first.nameView.text.toString())
        first.deleteButtonView.performClick()
        assertEquals(listOf(anna), deleted)
    }
}
