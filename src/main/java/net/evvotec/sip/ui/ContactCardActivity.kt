/*
 * Shows a contact card, opened from either a call log entry or a contact URI, and serves as the
 * ICaller for the router's screens. The component comes from the user session. If the session
 * check fails, onCreate returns before any layout is set. After injection, onCreate gives the
 * router its caller, storage and context. It then opens the contact screen only while the router
 * step is NONE, and finishes if neither extra is present. A call is handled in one of three ways:
 * returned as a result to a caller that started this activity for one, handed to CallActivity
 * while a call is active, or passed through an emergency check otherwise. The navigator is
 * attached only between onResumeFragments and onPause.
 */
package net.evvotec.sip.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.data.datasource.db.DeferredActionRunner
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.databinding.ActivitySecondaryBinding
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.di.application.user.contact.ContactModule
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.ui.navigation.CustomSupportAppNavigator
import net.evvotec.sip.ui.navigation.contactcard.ContactCardSmartRouter
import net.evvotec.sip.ui.navigation.contactcard.ContactCardStep
import net.evvotec.sip.ui.navigation.contactcard.Screens
import net.evvotec.sip.utils.ui.CallingUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

class ContactCardActivity : BaseActivity(), ICaller, HasComponent<ContactComponent> {

    override fun getFragmentContainerId() = R.id.content_layout

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    @Inject
    lateinit var contactCardSmartRouter: ContactCardSmartRouter

    private val binding: ActivitySecondaryBinding by viewBinding(ActivitySecondaryBinding::bind)

    @Inject
    lateinit var globalStorage: IGlobalStorage

    private val navigator = CustomSupportAppNavigator(this)

    @Inject
    lateinit var callsDataMapper: CallsDataMapper

    @Inject
    lateinit var callingUtils: CallingUtils

    private var contactComponent: ContactComponent? = null

    /**
     * The component is built lazily. It stays null if the session has no user component, and on a
     * failed check handleSessionCheckFailed receives this activity.
     */
    override fun getComponent(): ContactComponent? {
        if (contactComponent == null) {
            setupUserSessionManager()
            if (userSessionManager.checkSession()) {
                contactComponent =
                    userSessionManager.getUserComponent()?.createContactComponent(ContactModule())
            } else {
                logoutHelper.handleSessionCheckFailed(this)
            }
        }
        return contactComponent
    }

    /**
     * An empty contact is ignored without any feedback.
     */
    override fun call(contact: String, fullName: String?) {
        if (contact.isEmpty()) return

        // callingActivity is non-null only when a caller started this activity for a result. The
        // contact and the second argument are then returned as extras with RESULT_OK, and no call
        // is placed.
        if (callingActivity != null) {
            val intent = Intent()
            intent.putExtra("result_phone_number", contact)
            intent.putExtra("result_dtmf_code", fullName)
            setResult(Activity.RESULT_OK, intent)
            finish()
            return
        }

        // While a call is active, the number goes straight to CallActivity and the emergency check
        // is skipped.
        if (callingUtils.callActive.get()) {
            startActivity(CallActivity.createCallIntent(contact))
        } else {
            // The deferred runner carries the contact, the mapper and the name into the emergency
            // check.
            checkEmergencyAndCall(
                DeferredActionRunner(1, contact, this, callsDataMapper, fullName), contact
            )
        }
    }

    /**
     * The single-argument overload delegates with a null name.
     */
    override fun call(number: String) {
        call(number, null)
    }

    private val logger by lazyLogger(AppSoftwareLevel.UI.View, AppFeature.User.Contacts)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.setAppTag("[ContactCardActivity.onCreate]")
        // With no component, the early return skips setResult, the layout and router setup.
        // Injection has to come first because the lateinit router and storage are read below.
        getComponent()?.injectContactCardActivity(this)
            ?: return
        // A caller waiting for a result gets RESULT_CANCELED unless call() later sets RESULT_OK.
        setResult(Activity.RESULT_CANCELED)

        setContentView(R.layout.activity_secondary)

        binding.toolbarLayout.dividerView.visibility = View.GONE

        // The router receives these before any navigation so its screens can call back into this
        // activity.
        contactCardSmartRouter.caller = this
        contactCardSmartRouter.globalStorage = globalStorage
        contactCardSmartRouter.context = this

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.show()
        }

        // The call log extra is checked first, so if both extras are present the URI is ignored.
        if (savedInstanceState == null) {
            val contactCallLog =
                intent.getSerializableExtra(EXTRA_CONTACT_CALL_LOG) as? CallEntry
            if (contactCallLog != null) {
                // The contact screen is opened only if no step is shown yet
                val smartRouter = contactCardSmartRouter
                // The step check keeps a second contact screen from being pushed when the router
                // already shows one.
                if (smartRouter.step == ContactCardStep.NONE) {
                    smartRouter.step = ContactCardStep.CONTACT
                    smartRouter.router.navigateTo(FragmentScreen(fragmentCreator = Screens.createContactScreen(contactCallLog)))
                }
                return
            }

            val contactUri = intent.getParcelableExtra<Uri>(EXTRA_CONTACT_URI)
            if (contactUri != null) {
                val smartRouter = contactCardSmartRouter
                if (smartRouter.step == ContactCardStep.NONE) {
                    smartRouter.step = ContactCardStep.CONTACT
                    smartRouter.router.navigateTo(FragmentScreen(fragmentCreator = Screens.createContactScreen(contactUri)))
                }
                return
            }
            // With neither extra there is nothing to show, so the activity closes with the
            // cancelled result set above.
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * While the navigator is detached, router commands wait in the holder until onResumeFragments
     * attaches it again.
     */
    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    override fun setToolbarTitle(title: CharSequence?, showNetworkStatus: Boolean) {
        // No-op
    }

    companion object {
        private const val EXTRA_CONTACT_URI = "extra_contact_uri"

        private const val EXTRA_CONTACT_CALL_LOG = "extra_contact_call_log"

        fun createIntent(context: Context, contactUri: Uri): Intent {
            // An empty URI is rejected with IllegalArgumentException at build time rather than
            // opening an activity that would finish at once.
            if (contactUri == Uri.EMPTY) {
                throw IllegalArgumentException("The contactUri is empty")
            }

            return Intent(context, ContactCardActivity::class.java).putExtra(EXTRA_CONTACT_URI, contactUri)
        }

        /**
         * A null entry makes onCreate fall through to the URI check; with no URI extra either, the
         * activity finishes.
         */
        fun createCallLogIntent(context: Context, entry: CallEntry?): Intent {
            return Intent(context, ContactCardActivity::class.java).putExtra(EXTRA_CONTACT_CALL_LOG, entry)
        }
    }
}
