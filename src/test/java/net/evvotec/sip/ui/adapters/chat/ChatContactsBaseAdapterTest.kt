package net.evvotec.sip.ui.adapters.chat

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpDelegate
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatContactsBaseAdapterTest {

    private fun contact(jid: String, name: String) = UiChannelContact(jid, null, name, "", null)

    @Test
    fun keepsOneRowPerJidInTheGivenOrder() {
        val adapter = object : ChatContactsBaseAdapter<RecyclerView.ViewHolder>(MvpDelegate(Any())) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(RuntimeEnvironment.getApplication())) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            fun jids() = contacts.map { it.jid }
        }
        adapter.updateContacts(listOf(contact("a", "A"), contact("b", "B")))
        adapter.addContact(contact("a", "A2"))
        adapter.addContact(contact("c", "C"))
        adapter.removeContact("b")
        adapter.removeContact("x")
        assertEquals(listOf("a", "c"), adapter.jids())
        adapter.updateContacts(listOf(contact("c", "C"), contact("a", "A")))
        assertEquals(listOf("c", "a"), adapter.jids())
        assertEquals(2, adapter.itemCount)
    }
}
