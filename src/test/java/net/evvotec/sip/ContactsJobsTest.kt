/*
 * End-to-end checks of the contacts tab, contact search, contact card, profile, presence and
 * log-out, each run from the main screen that a login plus contact sync opens. Users, a hunt
 * group, calls and stored contacts are seeded on the test backend, either once for the class or at
 * the start of a test. Then the app's views are driven directly, and each asynchronous result is
 * polled with AppSession.await until its block returns non-null. Some tests also open a second
 * XMPP client for the "bob" account and check what the app shows, or what the server receives,
 * after presence changes. Those clients go into a shared list that is disconnected after every
 * test. Any stored contact one test adds is still there for later tests, so some lists are
 * filtered by name.
 */
package net.evvotec.sip

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncService
import net.evvotec.sip.ui.LoginActivity
import net.evvotec.sip.ui.ProfileActivity
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.ContactEditActivity
import net.evvotec.sip.ui.dialogs.ItemChooserDialog
import net.evvotec.sip.ui.CropPhotoActivity
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.fragments.ContactsFragment
import net.evvotec.sip.ui.fragments.contactsearch.ContactsSearchFragment
import net.evvotec.sip.ui.fragments.contactsearch.DialPadSearchFragment
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import com.avito.android.krop.KropView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetBusyIQ
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetPsnIQ
import net.evvotec.sip.data.datasource.xmpp.managers.presence.elements.SetDndIQ
import net.evvotec.sip.ui.fragments.chats.ChatFragment
import org.jivesoftware.smack.packet.Presence
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.widgets.avatar.SelectableAvatarWithPresenceView
import net.evvotec.sip.ui.widgets.hg.HuntGroupTitleLayout
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.filter.FromMatchesFilter
import java.util.concurrent.ConcurrentLinkedQueue
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jxmpp.jid.impl.JidCreate
import com.google.gson.JsonParser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.evvotec.sip.utils.getHuntGroupAgentText

/** Contacts, the contact card, presence and log-out, from the main screen after login's contacts sync. */
class ContactsJobsTest : AppTest() {
    /**
     * Holds state seeded once for the whole class, so the tests can read it without seeding again.
     */
    companion object {
        /** Dmitri's id on the backend. */
        lateinit var dmitri: String

        /**
         * Runs once before any test of the class. The users, contact details and hunt group it
         * adds are what the directory, search, card and favourite tests later expect to see.
         */
        @BeforeClass
        @JvmStatic
        fun colleagues() {
            // Extensions 103 to 106 come after "102", which the card test expects on another
            // user's row. The display names set here are the strings the tests match in lists.
            AppTest.backend.addUser("carol", "carol-pw", "Carol Smith", "103")
            AppTest.backend.addUser("carl", "carl-pw", "Carl Jones", "104")
            AppTest.backend.addUser("dora", "dora-pw", "Dora Mendez", "105")
            // The email and mobile are read back on the card test: the mobile shows there
            // formatted as "(201) 555-0142", and the email row opens a mail intent.
            AppTest.backend.setEmail("dora", "dora.mendez@example.test")
            AppTest.backend.setMobile("dora", "2015550142")
            // The returned backend id goes into the favourites JSON that the favourite test
            // compares exactly.
            dmitri = AppTest.backend.addUser("dmitri", "dmitri-pw", "Dmitri Volkov", "106")
            // an advanced hunt group of the company, of which Carol is an agent
            AppTest.backend.addHuntGroup("carol", "cc1", "Sales Queue", "300", "CallCenter")
        }
    }

    /**
     * The cast throws ClassCastException if login lands on any other screen. Sync is started only
     * after the main activity exists.
     */
    private fun loggedIn() = (AppSession.login() as MainActivity).also { AppSession.sync() }

    /**
     * Walks the fragment tree depth-first, each fragment before its children. This way, fragments
     * nested in child managers, such as dialogs or the dial pad inside other fragments, are found
     * too.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * Skips fragments whose view has not been created yet, so it returns null until T is on
     * screen. Callers use that null to keep polling.
     */
    private inline fun <reified T : Fragment> MainActivity.find(): T? =
        all(supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view != null }

    /**
     * Reads the adapter's items, not the drawn rows, so contacts scrolled out of view are
     * included. Items that are not UiContact, or that have a null display name, are dropped.
     */
    private fun MainActivity.contactNames(): List<String> {
        val list = find<ContactsFragment>()!!.requireView().findViewById<ListView>(R.id.contacts_list)
        return (0 until list.adapter.count).mapNotNull { (list.adapter.getItem(it) as? UiContact)?.displayName }
    }

    @Test
    fun contactsTabListsTheDirectoryAfterLoginSync() {
        // The tests share one backend, so this list can hold contacts that earlier tests created.
        val main = loggedIn()
        // other tests' personal contacts and conference bridges aside
        val names = AppSession.await("the directory's colleagues and group") {
            // takeIf keeps the wait going until at least seven names survive the filter. The
            // assertion below then requires exactly these seven.
            main.contactNames().filter { !it.startsWith("Dave") && !it.endsWith("Bridge") && it !in setOf("Wilma Fenn", "Yara Lind") }.takeIf { it.size >= 7 }
        }
        // People and the hunt group "Sales Queue" are expected in one list, in alphabetical order
        // of display name.
        assertEquals(listOf("Alice", "Bob", "Carl Jones", "Carol Smith", "Dmitri Volkov", "Dora Mendez", "Sales Queue"), names)
    }

    @Test
    fun searchFindsTwoByNameAndSaysWhenNothingMatches() {
        val main = loggedIn()
        // The toolbar's action icon opens the contact search fragment.
        main.findViewById<View>(R.id.action_icon).performClick()
        val search = AppSession.await("the contact search") { main.find<ContactsSearchFragment>() }
        val field = search.requireView().findViewById<TextView>(R.id.search_edit_text)
        // "car" is a prefix of both "Carl Jones" and "Carol Smith". The names are sorted, so the
        // adapter's order does not matter, and the wait lasts until exactly two contacts are
        // found.
        field.text = "car"
        assertEquals(listOf("Carl Jones", "Carol Smith"),
            AppSession.await("two found") { search.adapter.contacts.mapNotNull { it.displayName }.sorted().takeIf { it.size == 2 } })
        // "zz" matches no contact, so the empty-state text must become shown.
        field.text = "zz"
        val empty = search.requireView().findViewById<TextView>(R.id.empty_text)
        AppSession.await("nothing found") { empty.takeIf { it.isShown } }
        assertEquals(main.getString(R.string.label_search_empty), empty.text.toString())
    }

    @Test
    fun rowOpensTheCardWithItsDetailsAndTheCardStartsACallAndAChat() {
        val main = loggedIn()
        // Prepared against the main activity before the call button is tapped; Bob's phone is then
        // polled for the incoming call.
        val phone = PhoneSide().apply { ready(main) }
        val bob = Phone()
        AppSession.await("the directory's colleagues") { main.contactNames().takeIf { it.size >= 4 } }
        val list = main.find<ContactsFragment>()!!.requireView().findViewById<ListView>(R.id.contacts_list)
        // The row's position is found by display name, and only that position matters here: the
        // view passed is null and the id is 0.
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as? UiContact)?.displayName == "Bob" }, 0)
        val card = AppSession.follow(main) as ContactCardActivity
        val rows = card.findViewById<RecyclerView>(R.id.recycle_view)
        // Waits until the card's first data row has the title "102". The row is read only after
        // the list has laid out at least one child.
        AppSession.await("Bob's extension") { rows.takeIf { it.childCount > 0 }?.getChildAt(0)?.findViewById<TextView>(R.id.contact_data_title)?.takeIf { it.text == "102" } }
        assertEquals("Bob", card.findViewById<TextView>(R.id.contact_name).text.toString())
        // a tap on the button's label is the button's
        AppSession.tap(card.findViewById(R.id.callback_button_text))
        // Passes once exactly one call has reached Bob's phone; singleOrNull gives null while
        // there are none, or more than one.
        phone.until("Bob's phone to ring") { bob.calls.singleOrNull() }
        card.findViewById<View>(R.id.message_button).performClick() // shown once messaging is licensed
        val chat = AppSession.follow(card) as ChatActivity
        // The chat is opened for Bob's bare JID on the local XMPP domain.
        assertEquals("bob@localhost", chat.intent.getStringExtra("arg_chat_jid"))
    }

    /**
     * Returns whether the options menu handled the save item. The personal-contact test expects
     * false while the name is empty.
     */
    private fun Activity.save(): Boolean = shadowOf(this).optionsMenu.performIdentifierAction(R.id.action_save, 0)

    /**
     * The name input is an edit_text nested inside the display_name field view, so it is looked up
     * in two steps.
     */
    private fun Activity.nameField(): EditText = findViewById<View>(R.id.display_name).findViewById(R.id.edit_text)

    @Test
    fun personalContactIsCreatedOnlyWithANameAndEditedAndShowsInTheList() {
        val main = loggedIn()
        // Contact permissions are granted on the application before the new-contact page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        main.findViewById<View>(R.id.fab).performClick()
        // The dial pad's view is polled, because the fragment shows after the FAB click.
        val pad = AppSession.await("the dial pad") { main.find<DialPadSearchFragment>()?.dialPadFragment?.getView() }
        // Types 5551234; Add then opens a new-contact page for that number.
        listOf(R.id.fiveBtn, R.id.fiveBtn, R.id.fiveBtn, R.id.oneBtn, R.id.twoBtn, R.id.threeBtn, R.id.fourBtn).forEach { pad.findViewById<View>(it).performClick() }
        pad.findViewById<View>(R.id.add_btn).performClick()
        val create = AppSession.follow(main) as ContactEditActivity
        // Save is refused while the name is empty, and accepted once a name is set.
        assertFalse(create.save())
        create.nameField().setText("Dave Personal")
        assertTrue(create.save())
        // The page finishing is taken as the sign that saving is done.
        AppSession.await("the new contact saved") { create.isFinishing.takeIf { it } }
        main.onBackPressedDispatcher.onBackPressed()
        AppSession.await("Dave in the list") { main.contactNames().takeIf { "Dave Personal" in it } }

        val list = main.find<ContactsFragment>()!!.requireView().findViewById<ListView>(R.id.contacts_list)
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as? UiContact)?.displayName == "Dave Personal" }, 0)
        val card = AppSession.follow(main)
        // The edit item is polled until it is visible, because the card's menu is filled in after
        // the card opens.
        AppSession.await("the edit action") { shadowOf(card).optionsMenu?.findItem(R.id.action_edit)?.takeIf { it.isVisible } }
        shadowOf(card).optionsMenu.performIdentifierAction(R.id.action_edit, 0)
        val edit = AppSession.follow(card) as ContactEditActivity
        // Waits for the stored name to load before overwriting it. Otherwise the loaded value
        // could replace the edit.
        AppSession.await("the stored name") { edit.nameField().takeIf { it.text.toString() == "Dave Personal" } }.setText("Dave Edited")
        assertTrue(edit.save())
        // Passes only once the new name is in the list and the old one is gone, so a rename that
        // left a duplicate row would fail.
        AppSession.await("Dave renamed in the list") { main.contactNames().takeIf { "Dave Edited" in it && "Dave Personal" !in it } }
    }

    /**
     * Waits for the name in the adapter first, so first{} finds a position. If more than one
     * contact has that name, the first one is opened.
     */
    private fun MainActivity.openCard(name: String): ContactCardActivity {
        AppSession.await("$name in the list") { contactNames().takeIf { name in it } }
        val list = find<ContactsFragment>()!!.requireView().findViewById<ListView>(R.id.contacts_list)
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as? UiContact)?.displayName == name }, 0)
        return AppSession.follow(this) as ContactCardActivity
    }

    @Test
    fun ownAvatarIsPickedCroppedAndUploaded() {
        val main = loggedIn()
        // Needed for the gallery pick that the crop screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val card = main.openCard("Alice")
        // The upload control shows only on the card of the logged-in user.
        AppSession.await("the upload on the user's own card") { card.findViewById<View>(R.id.upload_avatar).takeIf { it.isShown } }.performClick()
        // the own card's buttons panel is hidden, with its buttons
        assertFalse(card.findViewById<View>(R.id.callback_button).isShown)
        // The picture-source chooser is found by its fragment tag. Its root view is the list of
        // options.
        val chooser = AppSession.await("the picture source") {
            card.supportFragmentManager.fragments.firstOrNull { it.tag == "AttachmentOptionsDialog" }
        }.requireView() as RecyclerView
        (0 until chooser.childCount).map { chooser.getChildAt(it) as TextView }.first { it.text == card.getString(R.string.dialog_option_image2) }.performClick()
        // Runs pending main-looper work, so the crop activity start is recorded before it is read.
        AppSession.idle()
        // The started intent is kept, because it is handed back at the end as the request whose
        // result the card receives.
        val cropping = shadowOf(card).nextStartedActivityForResult.intent
        // Robolectric does not launch activities that are started for a result, so the crop screen
        // is built from the recorded intent.
        val crop = Robolectric.buildActivity(CropPhotoActivity::class.java, cropping).setup().get()
        // the gallery gives a picture
        val picture = File(crop.cacheDir, "face.png").also { ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", it) }
        // Answers the gallery request that the crop screen started, with RESULT_OK and the file's
        // URI.
        shadowOf(crop).receiveResult(AppSession.await("the gallery") { shadowOf(crop).nextStartedActivityForResult }.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Save is clicked only after the crop view can produce a cropped bitmap.
        AppSession.await("the picture to crop") { crop.findViewById<KropView>(R.id.crop_view).croppedBitmap }
        crop.findViewById<View>(R.id.button_save).performClick()
        AppSession.await("the cropped picture") { crop.isFinishing.takeIf { it } }
        // Passes the crop screen's result code and intent back to the card, which then uploads the
        // avatar.
        shadowOf(card).receiveResult(cropping, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // The snackbar text appearing is taken as the end of the upload.
        val uploaded = AppSession.await("the upload") { card.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        assertEquals(card.getString(R.string.snack_avatar_upload_success), uploaded.text.toString())
    }

    private val clients = mutableListOf<XMPPTCPConnection>()

    /** Bob's own client on prosody, as a colleague's app; signed out after the test, also when it fails. */
    private fun colleague(): XMPPTCPConnection = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
        .setXmppDomain("localhost").setHost("127.0.0.1").setPort(Prosody.port).setUsernameAndPassword("bob", "bob-pw").build())
        .also { clients += it }.apply { connect(); login() }

    /** A client left signed in would keep Bob's status (the stand-in forgets it with his last session) for the next tests. */
    @After
    fun closeColleagues() = clients.filter { it.isConnected }.forEach { it.disconnect() }

    /**
     * The avatar gets its click listener only once the profile data has loaded, so the click waits
     * for it.
     */
    private fun MainActivity.openProfile(): ProfileActivity {
        val avatar = findViewById<View>(R.id.leading_icon)
        AppSession.await("the user's profile data") { avatar.takeIf { it.hasOnClickListeners() } }.performClick()
        return AppSession.follow(this) as ProfileActivity
    }

    /**
     * Finds the Compose node that shows the given text and calls its click action directly. It
     * fails with a NullPointerException if that node has no click lambda.
     */
    private fun ProfileActivity.openRow(text: Int) =
        AppSession.await("the row") { composeNode(this, getString(text)) }.config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun presenceStatusAndStatusMessageChangedFromTheProfileReachProsody() {
        val main = loggedIn()
        val bob = colleague()
        // A concurrent queue, because Smack calls the async listener on its own thread while the
        // test polls from the main thread.
        val seen = ConcurrentLinkedQueue<String>()
        // Only stanzas from the logged-in user's bare JID are collected.
        bob.addAsyncStanzaListener({ seen += it.toXML().toString() }, FromMatchesFilter.createBare(JidCreate.bareFrom("alice@localhost")))
        // Searches the raw XML for a substring, so attribute order and extra elements do not
        // matter.
        fun alice(text: String) = seen.firstOrNull { text in it }
        val profile = main.openProfile()
        profile.openRow(R.string.profile_presence_status)
        val statuses = AppSession.await("the statuses") { profile.findViewById<RecyclerView>(R.id.presence_status_list)?.takeIf { it.childCount > 1 } }
        // The status list is waited on until it has at least two children, so that index 1 exists.
        statuses.getChildAt(1).performClick() // Busy, after Available
        AppSession.await("Alice busy for Bob") { alice("<state>busy</state>") }
        profile.openRow(R.string.edit_status_message_title)
        AppSession.await("the editable message") { profile.findViewById<EditText>(R.id.message_input)?.takeIf { it.isEnabled } }.setText("In the lab")
        // Done is tapped only once it is enabled, that is, after the message text has been taken.
        AppSession.await("Done") { shadowOf(profile).optionsMenu?.findItem(R.id.action_done)?.takeIf { it.isEnabled } }
        shadowOf(profile).optionsMenu.performIdentifierAction(R.id.action_done, 0)
        AppSession.await("Alice's message for Bob") { alice("<status>In the lab</status>") }
        // Disconnects as soon as the checks pass; the @After method would also close the client if
        // a check failed.
        bob.disconnect()
    }

    @Test
    fun colleaguesPresenceChangeShowsInTheSearchListAndOnTheCard() {
        val main = loggedIn()
        val bob = colleague()
        // Returns a lambda, not a row, so that each poll lays out the list again and re-reads the
        // single found row.
        val row = main.search("bob")
        var probes = 0
        AppSession.await("Bob busy in the list") {
            // Bob's status goes to the colleagues signed in by then
            if (probes++ % 40 == 0) bob.createStanzaCollectorAndSend(SetBusyIQ("")).nextResultOrThrow<IQ>()
            // presence() is null-safe, so the wait simply goes on while no single row is drawn.
            row().presence().takeIf { it == UiPresenceStatus.BUSY }
        }

        // The row was non-null on the last poll; it is fetched again for the click.
        row()!!.performClick()
        val card = AppSession.follow(main) as ContactCardActivity
        val presence = card.findViewById<TextView>(R.id.contact_presence_text)
        // The card's presence label must be visible and show the localized Busy text.
        AppSession.await("Bob busy on his card") { presence.takeIf { it.isShown && it.text == card.getString(R.string.presence_status_busy) } }
        // Reset so that the first poll of the next wait sends the status message at once.
        probes = 0
        AppSession.await("Bob's message on his card") {
            if (probes++ % 40 == 0) bob.createStanzaCollectorAndSend(SetPsnIQ("At lunch")).nextResultOrThrow<IQ>()
            presence.takeIf { it.text == "At lunch" }
        }
        bob.disconnect()
    }

    @Test
    fun logOutFromTheProfileReturnsToTheLoginFlowAndTheNextStartShowsIt() {
        val main = loggedIn()
        val profile = main.openProfile()
        // Pauses the main activity, as the system would while the profile covers it. The resume
        // below then runs the main screen's resume-time checks.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        profile.openRow(R.string.ab_label_logout)
        // The confirmation is polled from the latest dialog that Robolectric has recorded.
        val confirm = AppSession.await("the log-out question") { ShadowDialog.getLatestDialog() as? AlertDialog }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppSession.await("the profile to close") { profile.isFinishing.takeIf { it } }
        // back on the main screen, as Android resumes it
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        // The main activity must start the login flow after it resumes. follow is polled until the
        // started activity is a LoginActivity.
        assertTrue(AppSession.await("the login flow") { AppSession.follow(main).takeIf { it is LoginActivity } } is LoginActivity)
        // A new app start must also land on login, so the logged-out state has been kept.
        assertTrue(AppSession.start() is LoginActivity)
    }

    /** The shown rows of the card, by their titles. */
    private fun ContactCardActivity.row(title: String): View = AppSession.await("the row $title") {
        // Only rows the RecyclerView has laid out as children are searched. The await goes on
        // until a row's title equals the given text exactly.
        val rows = findViewById<RecyclerView>(R.id.recycle_view)
        (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.contact_data_title).text.toString() == title }
    }

    /** A phone row's label: the kind of number. */
    private fun View.label() = findViewById<TextView>(R.id.contact_data_description).text.toString()

    /**
     * Gives the first clip item's text, or null if the clipboard is empty.
     */
    private fun copied() = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun cardRowsCopyAndWriteAndAnUnknownCallersCardShowsTheCallsAndTheNumber() {
        // Seeds a missed call from an unknown number with the caller name "Zed Caller", timed now.
        AppTest.backend.addCall("alice", "Missed", "2015550123", "Zed Caller", System.currentTimeMillis(), 0)
        val main = loggedIn()
        val card = main.openCard("Dora Mendez")
        // The stored digits 2015550142 are shown formatted as "(201) 555-0142", labelled as
        // mobile.
        assertEquals(card.getString(R.string.phone_type_mobile), card.row("(201) 555-0142").label())
        // A long press on the extension row copies it and shows the extension toast.
        card.row("105").performLongClick()
        assertEquals("105", copied())
        assertEquals(card.getString(R.string.extension_copied_toast), ShadowToast.getTextOfLatestToast())
        assertEquals(card.getString(R.string.business_contact_badge), card.findViewById<TextView>(R.id.contact_type).text.toString())
        // A click on the email row starts an ACTION_SENDTO intent with the address in EXTRA_EMAIL.
        card.row("dora.mendez@example.test").performClick()
        val mail = AppSession.await("the mail app") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf("dora.mendez@example.test"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // Messaging is not licensed: the card offers neither chat nor SMS
        assertFalse(card.findViewById<View>(R.id.message_button).isShown || card.findViewById<View>(R.id.sms_button).isShown)
        // Call offers each of her numbers in the chooser
        AppSession.tap(card.findViewById(R.id.callback_button_text))
        // The chooser's fragment may be nested, so the whole fragment tree is searched. The wait
        // goes on until its dialog exists as an AlertDialog.
        val chooser = AppSession.await("the number chooser") { all(card.supportFragmentManager).filterIsInstance<ItemChooserDialog<*>>().firstOrNull()?.dialog as? AlertDialog }
        // Each entry's view is built through the adapter, because the dialog's list may not be
        // laid out.
        val numbers = chooser.listView.adapter.run { (0 until count).map { (getView(it, null, chooser.listView) as TextView).text.toString() } }
        // Compared as a set, so the order of the entries does not matter.
        assertEquals(setOf("extension: 105", "mobile: (201) 555-0142"), numbers.toSet())
        chooser.cancel()

        main.findViewById<View>(R.id.tab_calls).performClick()
        AppSession.await("the call") {
            // Every RecyclerView with the recycle_view id that is shown in the window is a
            // candidate. measure(0, 0) asks for an unspecified size, and layout at 800 by 1600
            // makes the list create its row children.
            main.window.decorView.all().filterIsInstance<RecyclerView>().filter { it.id == R.id.recycle_view && it.isShown }.flatMap { list ->
                list.measure(0, 0)
                list.layout(0, 0, 800, 1600)
                (0 until list.childCount).map { list.getChildAt(it) }
            }.firstOrNull { (it.findViewById<View>(R.id.title_layout) as HuntGroupTitleLayout?)?.title.toString() == "Zed Caller" }
        }.performClick()
        val unknown = AppSession.follow(main) as ContactCardActivity
        unknown.row("(201) 555-0123").performLongClick()
        // The number is copied as plain digits, while the row shows it formatted.
        assertEquals("2015550123", copied())
        assertEquals(unknown.getString(R.string.phone_number_copied_toast), ShadowToast.getTextOfLatestToast())
        val rows = unknown.findViewById<RecyclerView>(R.id.recycle_view)
        // the missed call above the number; call blocking and spam reports are not licensed
        assertEquals(2, rows.childCount)
        assertEquals(unknown.getString(R.string.label_unknown_contact), unknown.findViewById<TextView>(R.id.contact_name).text.toString())
    }

    @Test
    fun favouriteButtonMarksTheColleagueOnTheServerAndTheCardSaysSo() {
        val main = loggedIn()
        val card = main.openCard("Dmitri Volkov")
        val label = card.findViewById<TextView>(R.id.favorite_button_text)
        // The button must first show the "favorite" label, which confirms the starting state
        // before the click.
        AppSession.await("the favourite button") { label.takeIf { it.isShown && it.text == card.getString(R.string.contact_card_favorite_button) } }
        card.findViewById<View>(R.id.favorite_button).performClick()
        // After the click, the label flips to the "unfavorite" text.
        AppSession.await("the favourite mark") { label.takeIf { it.text == card.getString(R.string.contact_card_unfavorite_button) } }
        // The backend keeps the favourite as a JSON array holding the user's id, with type
        // "hpbx.user".
        assertEquals("[{\"id\":\"$dmitri\",\"type\":\"hpbx.user\"}]", AppTest.backend.favorites("alice"))
        // a colleague's card shows no hunt group status, nor its placeholder
        assertFalse(listOf(R.id.hunt_group_status, R.id.hunt_group_status_skeleton).any { card.findViewById<View>(it).findViewById<View>(R.id.queue_value).isShown })
    }

    /**
     * index is zero-based, while the wait's message counts from one. The field's row is created
     * only after add_phone, hence the wait.
     */
    private fun Activity.phoneField(index: Int): EditText =
        AppSession.await("phone field ${index + 1}") { findViewById<ViewGroup>(R.id.phones_container).getChildAt(index) }.findViewById(R.id.edit_text)

    /** The personal contacts that the backend's contacts storage keeps, by name to their numbers. */
    private fun stored(login: String = "alice"): Map<String, List<String>> = JsonParser.parseString(AppTest.backend.personalContacts(login)).asJsonArray.associate { c ->
        val details = c.asJsonObject.getAsJsonObject("details")
        // A contact without "phones" maps to an empty list. If two contacts share a display name,
        // associate keeps the last one.
        details.get("displayName").asString to (details.get("phones")?.asJsonArray?.map { it.asJsonObject.get("number").asString }.orEmpty())
    }

    /** The dial pad's Add for 201-555-012 and the [last] key, typed on its keys: the new contact's page. */
    private fun MainActivity.newContactFromThePad(last: Int): ContactEditActivity {
        findViewById<View>(R.id.fab).performClick()
        val pad = AppSession.await("the dial pad") { find<DialPadSearchFragment>()?.dialPadFragment?.getView() }
        // Types 201555012 and then the given key. For example, threeBtn gives 2015550123 and
        // fiveBtn gives 2015550125.
        listOf(R.id.twoBtn, R.id.zeroBtn, R.id.oneBtn, R.id.fiveBtn, R.id.fiveBtn, R.id.fiveBtn, R.id.zeroBtn, R.id.oneBtn, R.id.twoBtn, last)
            .forEach { pad.findViewById<View>(it).performClick() }
        pad.findViewById<View>(R.id.add_btn).performClick()
        return AppSession.follow(this) as ContactEditActivity
    }

    @Test
    fun personalContactsSavedEditedAndDeletedReachTheContactsStorage() {
        val main = loggedIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // Opens the new-contact page with 2015550123 in the first phone field.
        val create = main.newContactFromThePad(R.id.threeBtn)
        create.nameField().setText("Zora Quill")
        // Adds a second phone field, which phoneField(1) then finds.
        create.findViewById<View>(R.id.add_phone).performClick()
        create.phoneField(1).setText("2015550124")
        assertTrue(create.save())
        // Only digits are compared, so any formatting the storage keeps is ignored. The order of
        // the two numbers is checked.
        assertEquals(listOf("2015550123", "2015550124"), AppSession.await("Zora in the storage") { stored()["Zora Quill"] }.map { it.filter(Char::isDigit) })
        main.onBackPressedDispatcher.onBackPressed()

        val card = main.openCard("Zora Quill")
        // The number typed into the added field is shown labelled as mobile.
        assertEquals(card.getString(R.string.phone_type_mobile), card.row("(201) 555-0124").label())
        AppSession.await("the edit action") { shadowOf(card).optionsMenu?.findItem(R.id.action_edit)?.takeIf { it.isVisible } }
        shadowOf(card).optionsMenu.performIdentifierAction(R.id.action_edit, 0)
        val edit = AppSession.follow(card) as ContactEditActivity
        AppSession.await("the stored name") { edit.nameField().takeIf { it.text.toString() == "Zora Quill" } }.setText("Zora Quillon")
        assertTrue(edit.save())
        // Every stored name starting with "Zora" is checked, so the old name must be gone and the
        // new one kept exactly once.
        AppSession.await("the new name in the storage") { stored().keys.filter { it.startsWith("Zora") }.takeIf { it == listOf("Zora Quillon") } }

        val again = main.openCard("Zora Quillon")
        AppSession.await("the edit action") { shadowOf(again).optionsMenu?.findItem(R.id.action_edit)?.takeIf { it.isVisible } }
        shadowOf(again).optionsMenu.performIdentifierAction(R.id.action_edit, 0)
        val delete = AppSession.follow(again) as ContactEditActivity
        // The delete button is waited on until it is shown on the edit page.
        AppSession.await("the delete button") { delete.findViewById<View>(R.id.delete_contact).takeIf { it.isShown } }.performClick()
        (AppSession.await("the question") { ShadowDialog.getLatestDialog() as? AlertDialog }).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both the backend storage and the app's list must lose the contact.
        AppSession.await("Zora out of the storage") { stored().keys.takeIf { it.none { name -> name.startsWith("Zora") } } }
        AppSession.await("Zora out of the list") { main.contactNames().takeIf { "Zora Quillon" !in it } }
    }

    @Test
    fun aPersonalContactRefusedByTheStorageIsSentAtTheNextSyncAndEachShowsOnceAsPersonal() {
        // saved by Alice's app on another phone
        AppTest.backend.addPersonalContact("alice", "Yara Lind", "2015550177")
        val main = loggedIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // The new number is 2015550125.
        val create = main.newContactFromThePad(R.id.fiveBtn)
        create.nameField().setText("Wilma Fenn")
        // Refuses the next POST to the contacts-storage endpoint once. Only the first save attempt
        // fails.
        AppTest.backend.refuse("POST", "contacts-storage/v2.1/contacts", 1)
        // Save still returns true and the page closes, because the contact is kept locally even
        // though the storage refused it.
        assertTrue(create.save())
        AppSession.await("the contact saved here") { create.isFinishing.takeIf { it } }
        assertFalse("Wilma Fenn" in stored())
        // The next contact sync must send the contact the storage refused.
        AppSession.sync()
        AppSession.await("Wilma in the storage") { stored()["Wilma Fenn"] }
        main.onBackPressedDispatcher.onBackPressed()
        // Both contacts, the one added on the backend and the one saved here, must show the
        // personal badge and appear exactly once in the tab.
        for (name in listOf("Yara Lind", "Wilma Fenn")) {
            val card = main.openCard(name)
            AppSession.await("the edit action") { shadowOf(card).optionsMenu?.findItem(R.id.action_edit)?.takeIf { it.isVisible } }
            assertEquals(card.getString(R.string.personal_contact_badge), card.findViewById<TextView>(R.id.contact_type).text.toString())
            assertEquals(1, main.contactNames().count { it == name })
        }
    }

    @Test
    fun anAdvancedHuntGroupsCardShowsItsStatusAgainAfterTheRetryOfItsError() {
        // Turns on hunt-group presence through the remote config. The finally block clears it
        // again, so later tests do not see the flag.
        FirebaseRemoteConfig.getInstance().seedActivated(mapOf("feature_enable_hunt_group_presence" to "true"))
        try {
            val main = loggedIn()
            // Refuses the next GET under analytics/group/ once, so the card's first status load
            // fails and the retry succeeds.
            AppTest.backend.refuse("GET", "analytics/group/", 1)
            val card = main.openCard("Sales Queue")
            AppSession.await("the status error") {
                card.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.takeIf { it.text == card.getString(R.string.hunt_group_loading_error) }
            }
            val status = card.findViewById<View>(R.id.hunt_group_status)
            // While the error shows, the status view's queue value stays hidden.
            assertFalse(status.findViewById<View>(R.id.queue_value).isShown)
            // Taps the snackbar's action to load the status again.
            card.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
            AppSession.await("the group's status") { status.findViewById<View>(R.id.queue_value).takeIf { it.isShown } }
            // and its placeholder gone
            assertFalse(card.findViewById<View>(R.id.hunt_group_status_skeleton).findViewById<View>(R.id.queue_value).isShown)
            // the stand-in's figures: none of the group's agents signed in to it, no call waiting
            assertEquals(getHuntGroupAgentText(card, 0), status.findViewById<TextView>(R.id.common_agents_value).text.toString())
            // The plural form is chosen for a quantity of 0 and formatted with "0".
            assertEquals(card.resources.getQuantityString(R.plurals.hunt_group_calls_in_queue_value, 0, "0"), status.findViewById<TextView>(R.id.queue_value).text.toString())
        } finally {
            FirebaseRemoteConfig.getInstance().seedActivated(emptyMap())
        }
    }

    @Test
    fun colleaguesPresenceChangeShowsInTheContactsTab() {
        val main = loggedIn()
        val bob = colleague()
        var probes = 0
        AppSession.await("Bob busy in the tab") {
            // Bob's status goes to the colleagues signed in by then
            if (probes++ % 40 == 0) bob.createStanzaCollectorAndSend(SetBusyIQ("")).nextResultOrThrow<IQ>()
            main.bobInTheTab()?.takeIf { it == UiPresenceStatus.BUSY }
        }
        bob.disconnect()
    }

    /** Lays out the main screen as the phone draws its window. */
    private fun MainActivity.drawn() = window.decorView.run {
        // Measures the window at its current size and lays it out at its current bounds. Lists
        // then create or rebind the children they show.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }

    /**
     * Null when there is no row or no avatar view, so callers can poll on it.
     */
    private fun View?.presence() = this?.findViewById<SelectableAvatarWithPresenceView>(R.id.contact_list_item_avatar_layout)?.presence

    /** Bob's presence on his row of the contacts tab, as drawn. */
    private fun MainActivity.bobInTheTab(): UiPresenceStatus? {
        // Bob's row is looked up only among the list's laid-out children.
        val list = find<ContactsFragment>()!!.requireView().findViewById<ListView>(R.id.contacts_list)
        // Layout happens before the read, so the children reflect the latest data.
        drawn()
        // Child i shows the item at firstVisiblePosition + i. The result is null if Bob's row is
        // not among the drawn children.
        return (0 until list.childCount).firstOrNull { (list.getItemAtPosition(list.firstVisiblePosition + it) as? UiContact)?.displayName == "Bob" }
            ?.let { list.getChildAt(it).presence() }
    }

    /** Searches the contacts for [text]; gives the single row found, as drawn. */
    private fun MainActivity.search(text: String): () -> View? {
        // Opens the search, types the text once, and keeps the list for the returned lambda.
        findViewById<View>(R.id.action_icon).performClick()
        val search = AppSession.await("the contact search") { find<ContactsSearchFragment>() }
        search.requireView().findViewById<TextView>(R.id.search_edit_text).text = text
        val rows = search.requireView().findViewById<RecyclerView>(R.id.recycle_view)
        // Each call lays out the window again and gives the first row, but only when exactly one
        // row is drawn; otherwise null.
        return { drawn(); rows.takeIf { it.childCount == 1 }?.getChildAt(0) }
    }

    @Test
    fun aColleaguesStatusSetBeforeTheSignInShowsInTheTabAndTheSearch() {
        // Bob signs in and sets Do Not Disturb before the app logs in, so the app has to get his
        // status from the server rather than from a change it sees happen.
        val bob = colleague()
        bob.createStanzaCollectorAndSend(SetDndIQ("")).nextResultOrThrow<IQ>()
        val main = loggedIn()
        // the rows showing Bob put him in the roster window, whose presences the server sends
        AppSession.await("Bob's DND in the tab") { main.bobInTheTab()?.takeIf { it == UiPresenceStatus.DND } }
        val row = main.search("bob")
        AppSession.await("Bob's DND in the search") { row().presence().takeIf { it == UiPresenceStatus.DND } }
        bob.disconnect()
    }

    @Test
    fun aColleaguesAwayAndHisReturnShowInTheTab() {
        val main = loggedIn()
        val bob = colleague()
        // Sends a presence with the given mode on the first poll and then on every fortieth, until
        // Bob's row shows the expected status.
        fun goes(mode: Presence.Mode, shown: UiPresenceStatus) {
            var sent = 0
            AppSession.await("Bob $shown in the tab") {
                // his client's presence goes to the colleagues signed in by then
                if (sent++ % 40 == 0) bob.sendStanza(bob.stanzaFactory.buildPresenceStanza().setMode(mode).build())
                main.bobInTheTab()?.takeIf { it == shown }
            }
        }
        // away is shown as AWAY, and a return to available is shown as AUTO.
        goes(Presence.Mode.away, UiPresenceStatus.AWAY)
        goes(Presence.Mode.available, UiPresenceStatus.AUTO)
        bob.disconnect()
    }

    @Test
    fun aColleagueWhoSignsOutShowsOfflineInTheChatTitleAgainOnReopeningAndInTheTab() {
        val main = loggedIn()
        val bob = colleague()
        // the chat from Bob's card, and its title
        fun chatTitle(): TextView {
            val card = main.openCard("Bob")
            AppSession.await("the chat button") { card.findViewById<View>(R.id.message_button) }.performClick()
            val chat = AppSession.follow(card) as ChatActivity
            return all(chat.supportFragmentManager).filterIsInstance<ChatFragment>().first().mConnectionStatus!!
        }
        val title = chatTitle()
        AppSession.await("Bob available") { title.takeIf { it.text == main.getString(R.string.presence_status_available) } }
        // Bob's only session ends, so the open chat title must turn to the offline text.
        bob.disconnect()
        AppSession.await("Bob offline") { title.takeIf { it.text == main.getString(R.string.presence_status_offline) } }
        (title.context as Activity).finish()
        val again = chatTitle()
        AppSession.await("Bob offline on reopening") { again.takeIf { it.text == main.getString(R.string.presence_status_offline) } }
        // The tab must also show Bob as offline.
        AppSession.await("Bob offline in the tab") { main.bobInTheTab()?.takeIf { it == UiPresenceStatus.OFFLINE } }
    }

    @Test
    fun phoneBookSyncSettingsOpenFromTheProfileAndMarkThisPhoneAsTheContactsSource() {
        val main = loggedIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val profile = main.openProfile()
        profile.openRow(R.string.title_activity_mobile_contacts_sync)
        // The sync settings screen has opened once the feature status text exists.
        val status = AppSession.await("the sync settings") { profile.findViewById<TextView>(R.id.feature_status) }
        AppSession.await("the permitted sync") { status.takeIf { it.text == profile.getString(R.string.sync_feature_status_primary_device) } }
        // This phone starts out not marked as the contacts source.
        assertFalse(profile.findViewById<CompoundButton>(R.id.contact_source_option).isChecked)
        // this phone not the source: no sync status, which hides with its row
        AppSession.await("the sync status hidden") { profile.findViewById<View>(R.id.sync_status).takeUnless { it.isShown } }
        // A tap on the option's row layout marks this phone as the contacts source on the backend.
        profile.findViewById<View>(R.id.contact_source_option_layout).performClick()
        AppSession.await("this phone the contacts source") { AppTest.backend.hasContactsSource("alice").takeIf { it } }
        // The switch is polled, because it turns on only after the change.
        AppSession.await("the option on") { profile.findViewById<CompoundButton>(R.id.contact_source_option).takeIf { it.isChecked } }
    }

    @Test
    fun aPhoneBookContactShowsItsKindOfNumberAndItsSyncsFollowItsEdits() {
        // Nina in the phone's contacts app, and as this account's phone book sync keeps her in the contacts storage
        PhoneBook.open()
        val nina = PhoneBook.add("Nina Park", "2015550161", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
        // Keeps the stored contact's id, which changeContact needs later.
        val stored = AppTest.backend.addContact("bob", "privateContact.mobileContact", "Nina Park", "2015550161")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // Bob's phone, whose contacts source no other test marks
        val main = (AppSession.login("bob") as MainActivity).also { AppSession.sync() }
        // The "mobile" label comes from the phone book's TYPE_MOBILE.
        assertEquals(main.getString(R.string.phone_type_mobile), main.openCard("Nina Park").row("(201) 555-0161").label())
        // her only number changed in the contacts app
        PhoneBook.setNumber(nina, "2015550162")
        val profile = main.openProfile()
        profile.openRow(R.string.title_activity_mobile_contacts_sync)
        val status = AppSession.await("the sync settings") { profile.findViewById<TextView>(R.id.feature_status) }
        AppSession.await("the permitted sync") { status.takeIf { it.text == profile.getString(R.string.sync_feature_status_primary_device) } }
        // Marking the source is what makes the app ask the system for phone book syncs.
        profile.findViewById<View>(R.id.contact_source_option_layout).performClick()
        // the phone's sync manager runs each phone book sync that the app asks for
        val account = AccountManager.get(main).accounts.single()
        // Counts the sync requests made for the contacts authority on that account; 0 until the
        // first request.
        fun asked() = ShadowContentResolver.getStatus(account, ContactsContract.AUTHORITY)?.syncRequests ?: 0
        // Runs the sync service once, with the extras of the latest request.
        fun sync() = AppSession.sync(ContactsContract.AUTHORITY, MobileContactsSyncService::class.java, ShadowContentResolver.getStatus(account, ContactsContract.AUTHORITY).syncExtras)
        AppSession.await("the first sync") { asked().takeIf { it > 0 } }
        sync()
        // the first sync sends her new number to the contact the storage keeps
        assertEquals(mapOf("Nina Park" to listOf("2015550162")), stored("bob"))
        // The count is taken before the edit, so the wait below needs a new request after it.
        val before = asked()
        PhoneBook.setNumber(nina, "2015550164")
        AppSession.await("a sync after the edit in the contacts app") { asked().takeIf { it > before } }
        sync()
        // which sends the edit to the storage
        assertEquals(mapOf("Nina Park" to listOf("2015550164")), stored("bob"))
        // her name and number, now her desk's extension, changed from Bob's other phone: the sync takes both into
        // the phone book, and her card shows the extension as it is
        AppTest.backend.changeContact("bob", stored, "Nina Park-Reyes", "163")
        sync()
        // row() waits until the card shows "163" as a row title.
        main.openCard("Nina Park").row("163")
    }

    @Test
    fun aConferenceBridgeKeptInTheContactsStorageShowsAndItsCardOpensTheBridgeEditor() {
        // Seeds a bridge with the code 445566 in the contacts storage.
        AppTest.backend.addConferenceBridge("alice", "Weekly Bridge", "2015550199", "445566")
        val main = loggedIn()
        val card = main.openCard("Weekly Bridge")
        // The card shows the bridge's code as a row.
        card.row("445566")
        AppSession.await("the edit action") { shadowOf(card).optionsMenu?.findItem(R.id.action_edit)?.takeIf { it.isVisible } }
        shadowOf(card).optionsMenu.performIdentifierAction(R.id.action_edit, 0)
        val edit = AppSession.follow(card) as ContactEditActivity
        // The editor is ready once its code field holds the stored code.
        val code = AppSession.await("the bridge's code") { edit.findViewById<EditText>(R.id.text_conf_code)?.takeIf { it.text.toString() == "445566" } }
        assertEquals("Weekly Bridge", edit.findViewById<EditText>(R.id.text_name).text.toString())
        code.setText("778899")
        // Save is tapped only once it is enabled after the edit.
        AppSession.await("Save") { shadowOf(edit).optionsMenu?.findItem(R.id.action_save)?.takeIf { it.isEnabled } }
        assertTrue(edit.save())
        AppSession.await("the saved bridge") { edit.isFinishing.takeIf { it } }
        // A newly opened card must show the edited code.
        main.openCard("Weekly Bridge").row("778899")
        // the contact sync sends the change, then takes what the storage keeps again
        AppTest.backend.addConferenceBridge("alice", "Daily Bridge", "2015550198", "112233")
        AppSession.sync()
        // The code sits at details.phones[0].codes[0] of the stored contact.
        val codes = JsonParser.parseString(AppTest.backend.personalContacts("alice")).asJsonArray.map { it.asJsonObject.getAsJsonObject("details") }
            .first { it.get("displayName").asString == "Weekly Bridge" }.getAsJsonArray("phones")[0].asJsonObject.getAsJsonArray("codes")
        assertEquals("778899", codes[0].asString)
        // The bridge added only on the backend now shows in the app.
        main.openCard("Daily Bridge").row("112233")
    }

    /**
     * Flattens the view tree in pre-order: each view comes first, then all of its descendants.
     */
    private fun View.all(): List<View> = listOf(this) + (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } }.orEmpty()

    /**
     * Finds the first Compose root in the window, searches its merged semantics tree, and returns
     * the first node whose text exactly equals the given text. It returns null when there is no
     * Compose root or no match, and await treats that as not there yet.
     */
    private fun composeNode(activity: Activity, text: String): SemanticsNode? {
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        return root(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(true)
            ?.firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    }
}
