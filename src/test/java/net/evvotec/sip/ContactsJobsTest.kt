package net.evvotec.sip

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.fragments.ContactsFragment
import net.evvotec.sip.ui.fragments.contactsearch.ContactsSearchFragment
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.Backend

/** Contacts, the contact card, presence and log-out, from the main screen after login's contacts sync. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CallScapeApp::class)
class ContactsJobsTest {
    companion object {
        lateinit var backend: Backend

        @BeforeClass
        @JvmStatic
        fun servers() {
            backend = AppSession.startBackend()
            backend.addUser("carol", "carol-pw", "Carol Smith", "103")
            backend.addUser("carl", "carl-pw", "Carl Jones", "104")
        }
    }

    private fun loggedIn(): MainActivity = (AppSession.login() as MainActivity).also { AppSession.sync() }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> MainActivity.find(): T? =
        all(supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view != null }

    private fun MainActivity.contactNames(): List<String> {
        val list = find<ContactsFragment>()!!.requireView().findViewById<ListView>(R.id.contacts_list)
        return (0 until list.adapter.count).mapNotNull { (list.adapter.getItem(it) as? UiContact)?.displayName }
    }

    @Test
    fun contactsTabListsTheDirectoryAfterLoginSync() {
        val main = loggedIn()
        assertEquals(listOf("Alice", "Bob", "Carl Jones", "Carol Smith"),
            AppSession.await("the directory's colleagues") { main.contactNames().takeIf { it.size == 4 } })
    }

    @Test
    fun searchFindsTwoByNameAndSaysWhenNothingMatches() {
        val main = loggedIn()
        main.findViewById<View>(R.id.action_icon).performClick()
        val search = AppSession.await("the contact search") { main.find<ContactsSearchFragment>() }
        val field = search.requireView().findViewById<TextView>(R.id.search_edit_text)
        field.text = "car"
        assertEquals(listOf("Carl Jones", "Carol Smith"),
            AppSession.await("two found") { search.adapter.contacts.mapNotNull { it.displayName }.sorted().takeIf { it.size == 2 } })
        field.text = "zz"
        val empty = search.requireView().findViewById<TextView>(R.id.empty_text)
        AppSession.await("nothing found") { empty.takeIf { it.isShown } }
        assertEquals(main.getString(R.string.label_search_empty), empty.text.toString())
    }
}
