/*
 * Picks one editor fragment from the launching intent's extras and installs it only on first
 * creation. EXTRA_CONFERENCE_BRIDGE selects the bridge editor. Otherwise the personal editor gets
 * the URI to edit, or just a number to start a new contact. The contact component is built lazily
 * from the user component, cached, and offered through HasComponent.
 */
package net.evvotec.sip.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.di.application.user.contact.ContactModule
import net.evvotec.sip.ui.fragments.contactedit.ConferenceBridgeEditFragment
import net.evvotec.sip.ui.fragments.contactedit.PersonalContactEditFragment

/**
 * Hosts the personal-contact editor (a new contact, optionally with a number, or an existing one
 * by its URI) or the conference-bridge editor, and gives them the contact component.
 */
class ContactEditActivity : BaseActivity(), HasComponent<ContactComponent> {

    /**
     * Cached so that every request during the activity's life gets the same component; it stays
     * null while no user component exists.
     */
    private var contactComponent: ContactComponent? = null

    override fun getFragmentContainerId() = R.id.content_layout

    /** Null without a signed-in user; the screen then closes. */
    override fun getComponent(): ContactComponent? {
        if (contactComponent == null) {
            contactComponent = userComponent?.createContactComponent(ContactModule())
        }
        return contactComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secondary)
        // Without a component there is nothing to give the editors, so the activity closes before
        // any fragment is added.
        if (getComponent() == null) {
            finish()
            return
        }
        supportActionBar?.let {
            it.setHomeAsUpIndicator(R.drawable.ic_back)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // A recreated activity gets its editor back from the saved state; adding one here too
        // would stack a second editor.
        if (savedInstanceState == null) {
            // The two editors expect different argument keys: arg_bridge_uri and arg_phone_number
            // for the bridge, arg_uri and arg_number for a personal contact. An absent extra puts
            // null under its key.
            val fragment: Fragment = if (intent.getBooleanExtra(EXTRA_CONFERENCE_BRIDGE, false)) {
                ConferenceBridgeEditFragment().apply {
                    arguments = bundleOf(
                        "arg_bridge_uri" to intent.getParcelableExtra<Uri>(EXTRA_URI),
                        "arg_phone_number" to intent.getStringExtra(EXTRA_NUMBER)
                    )
                }
            } else {
                PersonalContactEditFragment().apply {
                    arguments = bundleOf(
                        "arg_uri" to intent.getParcelableExtra<Uri>(EXTRA_URI),
                        "arg_number" to intent.getStringExtra(EXTRA_NUMBER)
                    )
                }
            }
            replaceFragment(fragment, TAG_EDITOR, false, null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button rather than opening a parent
            // activity.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The extra keys are private, so callers can build this screen's intents only through these
     * methods.
     */
    companion object {
        private const val EXTRA_URI = "extra_uri"
        private const val EXTRA_NUMBER = "extra_number"
        private const val EXTRA_CONFERENCE_BRIDGE = "extra_conference_bridge"
        private const val TAG_EDITOR = "ContactEditFragment"

        /** A new personal contact, prefilled with the number when one is given. */
        @JvmStatic
        fun newCreateContactIntent(context: Context, prefillNumber: String?): Intent =
            Intent(context, ContactEditActivity::class.java).putExtra(EXTRA_NUMBER, prefillNumber)

        /**
         * Another name for newCreateContactIntent; a null number gives an empty new contact.
         */
        @JvmStatic
        fun createIntent(context: Context, number: String?): Intent = newCreateContactIntent(context, number)

        /**
         * Also the same as newCreateContactIntent.
         */
        @JvmStatic
        fun newContactIntent(context: Context, number: String?): Intent = newCreateContactIntent(context, number)

        /**
         * Without the bridge flag, the URI goes to the personal editor as arg_uri.
         */
        @JvmStatic
        fun newEditContactIntent(context: Context, contactUri: Uri): Intent =
            Intent(context, ContactEditActivity::class.java).putExtra(EXTRA_URI, contactUri)

        /**
         * The flag routes the URI to the bridge editor, which receives it as arg_bridge_uri.
         */
        @JvmStatic
        fun newEditConferenceBridgeIntent(context: Context, conferenceBridgeUri: Uri): Intent =
            Intent(context, ContactEditActivity::class.java)
                .putExtra(EXTRA_URI, conferenceBridgeUri)
                .putExtra(EXTRA_CONFERENCE_BRIDGE, true)
    }
}
