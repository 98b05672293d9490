/*
 * Hosts the profile and settings screens. It builds the profile component, injects itself, and
 * opens a first screen chosen by an int intent extra. After that it moves between screens through
 * ProfileSmartRouter, whose currentStep records which flow is active. The navigator is attached in
 * onResumeFragments and detached in onPause, so router commands reach the fragment container only
 * between those calls. Fragments and dialogs report back through the callback interfaces it
 * implements, and the emergency portal callbacks switch currentStep between CALL_SETTINGS and
 * FILL_EMERGENCY_DATA while showing or hiding the toolbar.
 */
package net.evvotec.sip.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import app.callbacks.ChatInsetsCallbacks
import com.arellomobile.mvp.MvpAppCompatFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.deeplink.pendo.PendoDeepLinkHandler
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.di.application.user.profile.ProfileModule
import net.evvotec.sip.domain.interactors.profile.IProfileInteractor
import net.evvotec.sip.ui.dialogs.EmergencyServiceDialog
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.fragments.MobileContactsSyncSettingsFragment
import net.evvotec.sip.ui.fragments.ProfileFragment
import net.evvotec.sip.ui.mvp.presenters.ProfileActivityPresenter
import net.evvotec.sip.ui.mvp.views.IProfileActivityView
import net.evvotec.sip.ui.navigation.CustomSupportAppNavigator
import net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter
import net.evvotec.sip.ui.navigation.profile.ProfileStep
import net.evvotec.sip.ui.navigation.profile.Screens
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.IntentUtils
import net.evvotec.sip.utils.ui.setVisible
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

class ProfileActivity : BaseActivity(),
    ProfileFragment.ICallback,
    EmergencyServiceDialog.IEmergencyPortalProvider,
    IE911PortalCallback,
    ICallForwardingCallBack,
    HasComponent<ProfileComponent?>,
    IProfileActivityView {
    @InjectPresenter
    lateinit var presenter: ProfileActivityPresenter

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    /**
     * Created with this activity and handed to navigatorHolder only while the activity is resumed.
     */
    private val navigator = CustomSupportAppNavigator(this)

    @Inject
    lateinit var profileSmartRouter: ProfileSmartRouter

    @Inject
    lateinit var profileInteractor: IProfileInteractor

    @Inject
    lateinit var pendoDeepLinkHandler: PendoDeepLinkHandler

    /**
     * Cached result of getComponent; stays null until a session check succeeds.
     */
    private var profileComponent: ProfileComponent? = null

    private val logger = LoggerFactory.createLogger(AppSoftwareLevel.UI.View, AppFeature.User.Profile)

    /**
     * A null result hides the toolbar, because updateToolbarVisibility only shows it for true.
     */
    override fun onBooleanResult(result: Boolean?) {
        updateToolbarVisibility(result)
    }

    override fun getFragmentContainerId(): Int {
        return R.id.content_layout
    }

    override fun setToolbarTitle(title: CharSequence?, showUp: Boolean) {
    }

    /**
     * Builds the component once and caches it. Without a user component it reports through
     * logoutHelper and returns null, so callers must handle null. The next call tries again.
     */
    override fun getComponent(): ProfileComponent? {
        if (profileComponent == null) {
            setupUserSessionManager()
            if (userSessionManager.checkSession()) {
                profileComponent = userSessionManager.getUserComponent()!!.createProfileComponent(ProfileModule())
            } else {
                logoutHelper.handleSessionCheckFailed(this)
            }
        }
        return profileComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secondary)
        // The injected fields below are filled only when a component exists. With no session,
        // nothing is injected and no screen is opened.
        getComponent()?.let { component ->
            component.inject(this)
            supportActionBar?.let { actionBar ->
                actionBar.setHomeAsUpIndicator(R.drawable.ic_back)
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
            // Callers pass CALL_SETTINGS_FRAGMENT or MOBILE_CONTACT_SYNC_SETTINGS_FRAGMENT. A
            // missing extra gives -1, and any other value opens nothing.
            val fragmentToOpen = intent.getIntExtra(INTENT_EXTRA_OPEN_FRAGMENT_KEY, -1)
            when (fragmentToOpen) {
                CALL_SETTINGS_FRAGMENT -> {
                    // Navigation starts only from NONE, so a router already on another step is
                    // left where it is.
                    if (profileSmartRouter.currentStep == ProfileStep.NONE) {
                        profileSmartRouter.currentStep = ProfileStep.SILENT_MODE_SETTINGS_WITHOUT_PROFILE
                        profileSmartRouter.router.navigateTo(FragmentScreen { Screens.SilentModeSettingsScreenCreator().create(it) })
                    }
                }
                MOBILE_CONTACT_SYNC_SETTINGS_FRAGMENT ->
                    replaceFragment(
                        MobileContactsSyncSettingsFragment(),
                        "MobileContactsSyncSettingsFragment", false, null
                    )
                -1 -> {
                    // On recreation, savedInstanceState is non-null and the fragment manager
                    // restores the existing screens, so the profile root is not pushed a second
                    // time.
                    if (savedInstanceState == null && profileSmartRouter.currentStep == ProfileStep.NONE) {
                        profileSmartRouter.currentStep = ProfileStep.PROFILE
                        profileSmartRouter.router.navigateTo(FragmentScreen { Screens.ProfileScreenCreator().create(it) })
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // getIntent() still returns the intent that started the activity. Only the
        // add-mobile-number flag is copied onto it, for onResume to read. A new intent without the
        // flag writes false, which cancels a pending request.
        val prevIntent = getIntent()
        prevIntent.putExtra(
            "action_add_mob_no",
            intent.getBooleanExtra(
                "action_add_mob_no", false
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up arrow goes through onBackPressed, so it also restores toolbar visibility.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Removed before super.onPause so no navigation command reaches the fragment manager after
        // the activity stops being in front.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
        // The guide's add-mobile-number link (PendoDeepLinkActivity, or onNewIntent's copy) is followed once.
        if (intent.getBooleanExtra("action_add_mob_no", false)) {
            // The flag is cleared before the asynchronous check, so a later resume does not repeat
            // the request while the check is still running.
            intent.removeExtra("action_add_mob_no")
            // The result is observed on the main thread because openAddMobileNumber either
            // navigates or shows a snackbar. Errors are only logged.
            profileInteractor.isCallThroughAvailable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ openAddMobileNumber(it) }, { logger.error(it, null) })
        }
    }

    /** Opens the calling network's mobile-number page where the account may call through the carrier. */
    fun openAddMobileNumber(callThroughAvailable: Boolean) {
        if (callThroughAvailable) {
            // The step is set before navigating so the other callbacks see the new flow.
            profileSmartRouter.currentStep = ProfileStep.CALLING_NETWORK_SETTING
            profileSmartRouter.router.navigateTo(FragmentScreen { Screens.NetworkCallingSettingScreenCreator(false).create(it) })
        } else {
            SnackBarHelper(getString(R.string.settings_calling_network_unavailable), 0).show(findViewById(R.id.content_layout))
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Set here rather than in onResume, so fragments are resumed before pending router
        // commands are applied.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onFragmentResult(fragment: MvpAppCompatFragment?, tag: String?) {
        replaceFragment(fragment, tag, true, null)
    }

    override fun onCloseRequested() {
        IntentUtils.openUrl(this, "https://emergencyportal.example/ui/")
    }

    override fun onDialogButtonClicked(dialog: DialogFragment?, id: Int): Boolean {
        // Only button id 101 is handled here. It logs the user out and closes the activity, and
        // returning true marks the click as consumed. Any other id goes to the base class.
        if (id == 101) {
            logger.info("[Logout confirmed by user]", null)
            profileInteractor.logout()
            finish()
            return true
        }
        return super.onDialogButtonClicked(dialog, id)
    }

    override fun onCallForwardingChanged(callForwardingEnabled: Boolean) {
        val toolbarDivider = findViewById<View>(R.id.toolbar_secondary_divider)
        // With ?. nothing happens when the current layout has no divider.
        toolbarDivider?.setVisible(callForwardingEnabled)
    }

    override fun onProvideRequested() {
        // The portal screen is pushed only from CALL_SETTINGS, but the toolbar is hidden in every
        // case.
        if (profileSmartRouter.currentStep == ProfileStep.CALL_SETTINGS) {
            profileSmartRouter.currentStep = ProfileStep.FILL_EMERGENCY_DATA
            profileSmartRouter.router.navigateTo(FragmentScreen(null, fragmentCreator = ChatInsetsCallbacks()))
        }
        updateToolbarVisibility(false)
    }

    override fun onPortalLoaded() {
        // When the portal was opened from call settings, the step is restored and one screen is
        // popped. Otherwise the router returns to its root.
        if (profileSmartRouter.currentStep == ProfileStep.FILL_EMERGENCY_DATA) {
            profileSmartRouter.currentStep = ProfileStep.CALL_SETTINGS
            profileSmartRouter.router.exit()
        } else {
            profileSmartRouter.returnToRoot()
        }
        updateToolbarVisibility(true)
    }

    override fun onPortalError() {
        // Matches onPortalLoaded: a portal error leaves the flow in the same way as a successful
        // load.
        if (profileSmartRouter.currentStep == ProfileStep.FILL_EMERGENCY_DATA) {
            profileSmartRouter.currentStep = ProfileStep.CALL_SETTINGS
            profileSmartRouter.router.exit()
        } else {
            profileSmartRouter.returnToRoot()
        }
        updateToolbarVisibility(true)
    }

    override fun onPortalClosed() {
        updateToolbarVisibility(false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After any back navigation the toolbar is shown again, undoing the hide done for the
        // portal screens.
        updateToolbarVisibility(true)
    }

    private fun updateToolbarVisibility(visible: Boolean?) {
        val toolbarLayout = findViewById<View>(R.id.toolbar_layout)
        // visible == true maps null and false to hidden.
        toolbarLayout?.setVisible(visible == true)
    }

    companion object {
        private const val INTENT_EXTRA_OPEN_FRAGMENT_KEY = "extra_open_fragment"

        const val MOBILE_CONTACT_SYNC_SETTINGS_FRAGMENT = 6

        const val CALL_SETTINGS_FRAGMENT = 5
    }
}
