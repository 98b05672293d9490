/*
 * Shows the login flow: an optional tour pager whose last page is an entry screen, which is either
 * the login form or a consent request when the agreement has not been accepted. onCreate injects
 * dependencies from the lazily built login component and then picks one of two layouts. If the
 * isFirstLaunch flag is set, the entry fragment replaces the content directly; otherwise the pager
 * and its indicator are built. It then takes one of two paths. On a pending logout it tears down
 * the user session and all its services. Otherwise it disconnects and then checks account sync.
 * Both paths run as Rx subscriptions, which are released in onDestroy.
 */
package net.evvotec.sip.ui

import java.util.concurrent.ExecutorService
import android.content.ContentResolver
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.bumptech.glide.load.model.DataUrlLoader
import com.daldevo.gdprlibrary.ConsentRequestFragment
import com.daldevo.gdprlibrary.ConsentViewAgreementFragment
import com.daldevo.gdprlibrary.IConsentCallback
import java.io.InputStream
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.calendar.di.Component as CalendarComponent
import net.evvotec.anymeeting.join.di.Component as JoinComponent
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.login.LoginComponent
import net.evvotec.sip.di.application.login.LoginModule
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.interactors.login.ILoginInteractor
import net.evvotec.sip.domain.repository.agreement.IAgreementRepository
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncManager
import net.evvotec.sip.ui.dialogs.DialogCallback
import net.evvotec.sip.ui.fragments.LoginFragment
import net.evvotec.sip.ui.fragments.TourPageFragment
import net.evvotec.sip.ui.service.messaging.IMessagingDispatcherManager
import net.evvotec.sip.ui.widgets.PageIndicatorLayout
import net.evvotec.sip.ui.widgets.ViewPagerExtended
import net.evvotec.sip.utils.IntentUtils
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.glide.GlideExtensions
import net.evvotec.sip.utils.glide.IAttachmentExtension
import net.evvotec.sip.utils.glide.IFilePreviewExtension
import net.evvotec.sip.utils.glide.IReplyAttachmentExtension
import net.evvotec.sip.utils.permissions.PermissionsManager
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sip.utils.ui.UIUtils
import net.evvotec.sip.workers.FcmRegistrationWorker
import net.evvotec.sipdata.utils.BasePermissionsManager
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import rx.android.schedulers.AndroidSchedulers
import rx.Subscription

class LoginActivity : AppCompatActivity(), HasComponent<LoginComponent>, DialogCallback,
    IConsentCallback {

    companion object {

        const val DEFAULT_INDEX = 0
    }

    val logger = LoggerFactory.createLogger(
        AppSoftwareLevel.UI.View,
        AppFeature.Authentication
    )

    /**
     * Built on first use by getComponent or onCreate, and reused afterwards so that only one login
     * component exists per activity instance.
     */
    var loginComponent: LoginComponent? = null

    var loginSubscription: Subscription? = null

    var consentSubscription: Subscription? = null

    @Inject
    lateinit var userSessionManager: UserSessionManager

    @Inject
    lateinit var loginInteractor: ILoginInteractor

    @Inject
    lateinit var mobileContactsSyncManager: MobileContactsSyncManager

    @Inject
    lateinit var agreementRepository: IAgreementRepository

    @Inject
    lateinit var globalStorage: IGlobalStorage

    @Inject
    lateinit var messagingDispatcherManager: IMessagingDispatcherManager

    @Inject
    lateinit var permissionsManager: PermissionsManager

    @Inject
    lateinit var workManager: WorkManager

    /**
     * Set only on the pager path of onCreate, as are pagesIndicatorLayout and skipTourText; on the
     * other path they stay uninitialized.
     */
    lateinit var tourPagesAdapter: TourPagesAdapter
    /**
     * Caches the login form so that entryFragment, the pager and onAccepted all share one
     * instance.
     */
    var loginFragment: LoginFragment? = null
    /**
     * Stays null when onCreate takes the direct-entry path, so every use goes through a null
     * check.
     */
    var viewPager: ViewPagerExtended? = null
    lateinit var pagesIndicatorLayout: LinearLayout
    lateinit var skipTourText: TextView

    override fun getComponent(): LoginComponent {
        if (loginComponent == null) {
            loginComponent = CallScapeApp.appComponent
                .getLoginComponent(LoginModule())
        }
        return loginComponent!!
    }

    /**
     * Adds the agreement viewer on top of the current content and records it on the back stack, so
     * Back returns to the consent request.
     */
    override fun showAgreement(url: String) {
        val transaction = supportFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("arg_url_to_show", url)
        val fragment = ConsentViewAgreementFragment()
        fragment.arguments = bundle
        transaction.add(android.R.id.content, fragment, ConsentViewAgreementFragment.TAG)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun error(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Records acceptance, which makes entryFragment return the login form from now on. The form is
     * added only if it is not already attached, because adding an attached fragment again makes
     * the fragment manager throw.
     */
    override fun onAccepted() {
        agreementRepository.accept()
        if (loginFragment == null) {
            val bundle = Bundle()
            bundle.putBoolean("account_creation", false)
            val fragment = LoginFragment()
            fragment.arguments = bundle
            loginFragment = fragment
        }
        val fragment = loginFragment!!
        if (!fragment.isAdded) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(android.R.id.content, fragment, null)
            transaction.commit()
        }
    }

    /**
     * Handles only dialog id 107, by finishing the activity. Any other id returns false so the
     * event is left to other handlers.
     */
    override fun onDialogNegativeClicked(dialog: DialogFragment, dialogId: Int): Boolean {
        if (dialogId == 107) {
            finish()

            return true
        }

        return false
    }

    /**
     * For the same dialog id 107, the positive button opens the app store page instead of
     * finishing.
     */
    override fun onDialogButtonClicked(dialog: DialogFragment, dialogId: Int): Boolean {
        if (dialogId == 107) {
            IntentUtils.openAppStore(this)

            return true
        }

        return false
    }

    override fun onLogoutDialogClicked(dialog: DialogFragment, dialogId: Int): Boolean {
        if (dialogId == 107) {
            finish()

            return true
        }

        return false
    }

    /**
     * Computed on every read: once the agreement is accepted it returns the cached login form,
     * creating it on first access. Before acceptance it builds a new consent request fragment on
     * each call.
     */
    val entryFragment: Fragment
        get() = if (agreementRepository.isAccepted) {
            if (loginFragment == null) {
                val bundle = Bundle()
                bundle.putBoolean("account_creation", false)
                val fragment = LoginFragment()
                fragment.arguments = bundle
                loginFragment = fragment
            }
            loginFragment!!
        } else {
            ConsentRequestFragment.newInstance(
                getString(R.string.url_license_agreement),
                getString(R.string.url_privacy_policy),
                getString(R.string.app_launcher_name),
                false,
                false
            )
        }

    /**
     * When the first-launch flag is clear, the runnable is posted to the UI thread. Otherwise it
     * jumps the pager to its last page, the entry screen, unless it is already there. When the
     * pager was never built, viewPager is null and the call does nothing.
     */
    fun goToLastTourPage() {
        if (!CallScapeApp.appComponent.getGlobalStorage().isFirstLaunch) {
            runOnUiThread(FinishActivityRunnable(this, 3))
        } else if (viewPager?.let { it.currentItem != it.itemsCount - 1 } == true) {
            viewPager!!.setCurrentItem(viewPager!!.itemsCount - 1)
        }
    }

    /**
     * Back is handled only while the entry is the login form and that form does not block it.
     * During consent, Back is swallowed entirely.
     */
    override fun onBackPressed() {
        val entryFragment = entryFragment
        if (entryFragment is LoginFragment) {
            if (!entryFragment.isBackBlocked) {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.info("[LoginActivity.onCreate]")

        // Injection has to happen before anything below runs, because entryFragment reads
        // agreementRepository and the logout path uses loginInteractor.
        if (loginComponent == null) {
            loginComponent = CallScapeApp.appComponent
                .getLoginComponent(LoginModule())
        }
        this.loginComponent!!.injectLoginActivity(this)

        val window = window
        // Together with the fullscreen layout flag, this lets content draw under a transparent
        // status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        if (CallScapeApp.appComponent.getGlobalStorage().isFirstLaunch) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(android.R.id.content, entryFragment, null)
            transaction.commitAllowingStateLoss()
        } else {
            setContentView(R.layout.activity_login_pager)
            viewPager = findViewById(R.id.view_pager)
            val pagesIndicator =
                findViewById<PageIndicatorLayout>(R.id.pages_indicator)
            skipTourText = findViewById(R.id.skip_tour)
            pagesIndicatorLayout = findViewById(R.id.pages_indicator_layout)
            val supportFragmentManager = supportFragmentManager

            // The typed array is copied into plain resource ids and then recycled, because it must
            // not be used after recycle().
            val resourceIds = resources.obtainTypedArray(R.array.tour_images_resources)
            val tourImageResIds = IntArray(resourceIds.length())
            for (i in 0 until resourceIds.length()) {
                tourImageResIds[i] = resourceIds.getResourceId(i, 0)
            }

            resourceIds.recycle()

            tourPagesAdapter = TourPagesAdapter(supportFragmentManager, tourImageResIds)
            // The indicator counts only tour images, so the extra entry page is excluded. For
            // example, 3 images give an adapter count of 4 and an indicator count of 3.
            pagesIndicator.setPagesCount(tourPagesAdapter.count - 1)
            viewPager?.adapter = tourPagesAdapter
            viewPager?.isAutoScrollEnabled = false
            // Auto-scroll and swiping are disabled, so pages change only through setCurrentItem,
            // as in goToLastTourPage.
            viewPager?.isScrollable = false
            // Keeps every page alive, so the entry fragment and its state survive paging.
            viewPager?.offscreenPageLimit = tourPagesAdapter.count
            viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // While scrolling from the last image page toward the entry page, the
                    // indicator slides down and fades out. For example, with 3 images the last
                    // image index is 2; at position 2 with offset 0.25, delta is 0.25,
                    // translationY is a quarter of the indicator height, and alpha is 0.5. Alpha
                    // reaches 0 at the halfway point.
                    val lastTourPageIndex = tourPagesAdapter.count - 2
                    if (position >= lastTourPageIndex) {
                        val deltaTranslation = position + positionOffset - lastTourPageIndex
                        pagesIndicatorLayout.translationY =
                            pagesIndicatorLayout.measuredHeight * deltaTranslation
                        pagesIndicatorLayout.alpha = 1 - deltaTranslation * 2
                    } else {
                        pagesIndicatorLayout.alpha = 1f
                        pagesIndicatorLayout.translationY = 0f
                    }
                }

                override fun onPageSelected(position: Int) {
                    UIUtils.toggleKeyboard(
                        viewPager,
                        false,
                        false
                    )
                    pagesIndicator.setCurrentPageNumber(position)
                    // The last image page and the entry page both clear stored credentials and
                    // switch the skip label. Earlier pages keep the default label.
                    if (position < tourPagesAdapter.count - 2) {
                        skipTourText.setText(R.string.skip_tour)
                    } else {
                        CallScapeApp.appComponent.getGlobalStorage().clearCredentials()
                        skipTourText.setText(R.string.skip_tour_last)
                    }
                }
            })
            // Restores the page that onSaveInstanceState wrote under the same key.
            if (savedInstanceState != null) {
                viewPager?.setCurrentItem(savedInstanceState.getInt("state_page"))
            }
        }

        val account = loginInteractor.getAccount()
        // On a pending logout, the user session is dismantled here before the login screen is
        // usable.
        if (CallScapeApp.loggingOut) {
            logger.warningWithMessage(null, "[Logout was requested]")

            val manager = userSessionManager
            manager.logger.warningWithMessage(null, "[try to close session]")
            val userComponent = manager.userComponent
            // Each service of the user component is released. The Glide extensions and the
            // String-to-stream model loader are reset to defaults, so images are no longer loaded
            // through this user's component. The executor is then shut down and the component
            // dropped.
            if (userComponent != null) {
                manager.globalStorage.clearSession()
                userComponent.messagingManager().release()
                userComponent.callManager().cleanup()
                userComponent.contactsManager().release()
                val initializer = userComponent.glideInitializer
                GlideExtensions.attachmentExtension = IAttachmentExtension.DEFAULT
                GlideExtensions.replyAttachmentExtension = IReplyAttachmentExtension.DEFAULT
                GlideExtensions.filePreviewExtension = IFilePreviewExtension.DEFAULT
                val registry = initializer.glide.registry
                val factory = DataUrlLoader.StreamFactory<String>()
                registry.replace(String::class.java, InputStream::class.java, factory)
                userComponent.sipService().stop()
                (userComponent.executor() as ExecutorService).shutdown()
                manager.userComponent = null
            }

            CallScapeApp.requestLogout(false)
            messagingDispatcherManager.clearMessagingState()
            globalStorage.setCacheEnabled(false)

            // Builds the input data for the worker. Unique work with APPEND_OR_REPLACE chains this
            // unregister after any queued registration job under the same name, or replaces that
            // chain if it had failed or been cancelled.
            val pairs = mapOf("ACTION_TYPE" to "ACTION_UNREGISTER")
                .map { Pair(it.key, it.value) }
                .toTypedArray()
            val request = OneTimeWorkRequest.Builder(FcmRegistrationWorker::class.java)
                .setInputData(workDataOf(*pairs))
                .build()
            workManager.enqueueUniqueWork(
                "net.evvotec.sip.workers.job_registration", ExistingWorkPolicy.APPEND_OR_REPLACE,
                request
            )

            // Cancels sync for this account and turns off its automatic, periodic and syncable
            // flags, so no sync adapter runs after logout.
            if (account != null) {
                ContentResolver.cancelSync(account, "net.intermedia.mobile_callscape.db")
                ContentResolver.setSyncAutomatically(account, "net.intermedia.mobile_callscape.db", false)
                ContentResolver.removePeriodicSync(account, "net.intermedia.mobile_callscape.db", Bundle.EMPTY)
                ContentResolver.setIsSyncable(account, "net.intermedia.mobile_callscape.db", 0)
            }

            mobileContactsSyncManager.stopSync(account)

            // Dropping these static component holders forces the meeting, calendar and join
            // modules to rebuild them for the next user.
            Component.component = null
            CalendarComponent.instance = null
            JoinComponent.instance = null

            // The logout call runs on the io scheduler and its callbacks on the main thread. The
            // doOnTerminate action runs on both success and error, before the subscriber's
            // callback.
            loginSubscription = loginInteractor
                .logout(this)
                .subscribeOn(RxSchedulers.io())
                .doOnTerminate(LoginResultAction(this, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    LoginSuccessAction(this, 0),
                    LoginResultAction(this, 1)
                )

            // The permission request uses no-op callbacks, so its result does not change the flow
            // here.
            permissionsManager.requestPermissions(this,
                258,
                object : BasePermissionsManager.PermissionAction {
                    override fun onPermissionDenied() {

                    }

                    override fun onPermissionGranted() {

                    }
                }
            )
        } else {
            // Without a pending logout, the activity disconnects and then hands the account to the
            // sync action. Errors go to the result action instead.
            consentSubscription = loginInteractor
                .disconnect()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ConsentAccountSyncAction(this, account),
                    LoginResultAction(this, 2)
                )
        }
    }

    /**
     * Unsubscribing here keeps pending callbacks from reaching a destroyed activity. Either
     * subscription may be null, depending on which branch onCreate took.
     */
    override fun onDestroy() {
        super.onDestroy()

        RxExtensions.unsubscribe(loginSubscription)
        RxExtensions.unsubscribe(consentSubscription)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        logger.info("[LoginActivity.onSaveInstanceState]")

        // On the direct-entry path there is no pager, so nothing is saved.
        if (viewPager != null) {
            outState.putInt("state_page", viewPager!!.currentItem)
        }
    }

    /**
     * The pager adapter shows one page per tour image, followed by a final page that holds
     * entryFragment. Passing behavior 0 to the deprecated constructor is why deprecation warnings
     * are suppressed.
     */
    @Suppress("DEPRECATION")
    inner class TourPagesAdapter(
        fm: FragmentManager,
        val tourImageResIds: IntArray
    ) : FragmentStatePagerAdapter(fm, 0) {

        override fun getItem(position: Int): Fragment {
            return if (position == count - 1) {
                entryFragment
            } else {
                val bundle = Bundle()
                bundle.putInt("argument_tour_layout", tourImageResIds[position])
                // The bottom padding is the indicator's measured height at the moment the page is
                // created, so tour content stays clear of the indicator.
                bundle.putInt("argument_bottom_padding", pagesIndicatorLayout.measuredHeight)
                val fragment = TourPageFragment()
                fragment.arguments = bundle
                fragment
            }
        }

        override fun getCount(): Int {
            return tourImageResIds.size + 1
        }
    }
}
