/*
 * Robolectric test of ChatProvisionalContactsAvatarsAdapter's list edits, positions, name display
 * and delete button, all keyed by the contact's jid.
 */
package net.evvotec.sip.ui.adapters.chat

import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.arellomobile.mvp.MvpDelegate
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatProvisionalContactsAvatarsAdapterTest {

    private fun contact(jid: String, name: String) = UiChannelContact(jid, null, name, "", null)

    @Test
    fun keepsOneRowPerJidShowsFirstNamesAndDeletesByJid() {
        val deleted = mutableListOf<String>()
        val adapter = ChatProvisionalContactsAvatarsAdapter(MvpDelegate(Any())) { deleted += it }
        adapter.updateContacts(listOf(contact("a", " Anna Maria Lee "), contact("b", "Bo")))
        adapter.addContact(contact("a", "Other"))
        adapter.addContact(contact("c", "Cy"))
        adapter.removeContact("b")
        // After b is removed the list holds a and c. This update reorders it to c, a, so a sits at
        // 1, c at 0, and the removed b gives -1.
        adapter.updateContacts(listOf(contact("c", "Cy"), contact("a", " Anna Maria Lee ")))
        assertEquals(listOf(1, 0, -1), listOf("a", "c", "b").map(adapter::getContactPosition))

        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val holder = adapter.onCreateViewHolder(parent, 0) as ChatProvisionalContactsAvatarsAdapter.ViewHolder
        adapter.onBindViewHolder(holder, 1)
        // The bound name is the first word of the trimmed full name, so " Anna Maria Lee " shows
        // as Anna.
        assertEquals("Anna", holder.name.text.toString())
        holder.deleteButton.performClick()
        // The delete lambda receives the jid, not the contact.
        assertEquals(listOf("a"), deleted)
    }
}
