/*
 * Hosts the meeting screen. It takes a meeting-scoped component from the user session, injects
 * itself, and on first creation places a MeetingHostFragment tagged "meeting_fragment" into
 * meetings_root, using the launch intent's extras as arguments. Unhandled back presses, minimise
 * requests and leaving the app go through the presenter's view state to either picture-in-picture
 * or closing the screen. Before the activity closes, a task whose base intent is ACTION_MAIN is
 * brought to the front. Fragments look up MeetingDependencies through getDependencies.
 */
package net.evvotec.sip.ui

import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.arellomobile.mvp.presenter.InjectPresenter
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.di.HasDependencies
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.meeting.api.IMeetingCallback
import net.evvotec.anymeeting.meeting.api.MeetingDependencies
import net.evvotec.anymeeting.meeting.ui.features.MeetingHostFragment
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.main.MeetingsDependenciesProvider
import net.evvotec.sip.di.application.user.meeting.MeetingComponent
import net.evvotec.sip.ui.mvp.presenters.meeting.MeetingActivityPresenter
import net.evvotec.sip.ui.mvp.views.meeting.IMeetingView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.lazyLogger

class MeetingActivity : BaseActivity(), IMeetingView, HasDependencies, IMeetingCallback,
    HasComponent<MeetingComponent> {

    @InjectPresenter
    lateinit var presenter: MeetingActivityPresenter

    @Inject
    lateinit var meetingsDependenciesProvider: MeetingsDependenciesProvider

    private val logger by lazyLogger(this, AppSoftwareLevel.UI.View, AppFeature.User.Meetings)
    /**
     * Cached after the first successful getComponent call; it stays null while the session check
     * fails, so each later call checks again.
     */
    private var meetingComponent: MeetingComponent? = null

    /**
     * Does nothing unless the tagged fragment exists and is attached, the activity is not in
     * multi-window mode, and the device has the picture-in-picture feature. The pendingPipAction
     * event is posted only when no handset switch is pending, no recording is running, the meeting
     * is not finished, no dismiss time was requested and no E2EE key is required.
     */
    override fun setPictureInPictureEnabled() {
        logger.trace("[MeetingActivity.setPictureInPictureEnabled()]")
        val meetingHostFragment =
            supportFragmentManager.findFragmentByTag("meeting_fragment") as? MeetingHostFragment
        val activity = meetingHostFragment?.activity
        if (meetingHostFragment != null &&
            activity != null &&
            !activity.isInMultiWindowMode &&
            activity.packageManager.hasSystemFeature(FEATURE_PICTURE_IN_PICTURE)
        ) {
            val viewModel = meetingHostFragment.viewModel
            val handsetSwitchIsInProgress = viewModel.handsetSwitchPending
            val meetingInteractor = viewModel.meetingInteractor
            if (!handsetSwitchIsInProgress &&
                !meetingInteractor.isRecordingInProgress &&
                !viewModel.isMeetingFinished.isTrue() &&
                !viewModel.configInteractor.requestedDateTimeToDismiss.isTrue() &&
                !viewModel.e2eeKeyRequired.isTrue()
            ) {
                viewModel.pendingPipAction.postEvent(Unit)
            }
            // Runs even when no PiP event was posted. For example, during a recording no event is
            // posted, yet video is still turned off and the handset-switch flag is cleared.
            meetingInteractor.setVideoEnabled(false)
            viewModel.handsetSwitchPending = false
        }
    }

    override fun closeMeetingScreen() {
        logger.trace("[MeetingActivity.closeMeetingScreen()]")
        finish()
    }

    /**
     * When the session check fails, logoutHelper handles it and this returns null, so onCreate
     * skips injection. The !! assumes a passed check always yields a user component.
     */
    override fun getComponent(): MeetingComponent? {
        if (meetingComponent == null) {
            setupUserSessionManager()
            if (userSessionManager.checkSession()) {
                meetingComponent = userSessionManager.getUserComponent()!!.meetingComponent
            } else {
                logoutHelper.handleSessionCheckFailed(this)
            }
        }
        return meetingComponent
    }

    /**
     * On API 29+ this calls unsafeCheckOpNoThrow, and on older versions checkOpNoThrow. If
     * AppOpsManager is unavailable, mode is null and the result is false. Any mode other than
     * MODE_ALLOWED also gives false.
     */
    private fun isPictureInPictureAllowed(): Boolean {
        val appOps = getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps?.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                android.os.Process.myUid(),
                packageName
            )
        } else {
            appOps?.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                android.os.Process.myUid(),
                packageName
            )
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }

    override fun finish() {
        // Bring the app's main task back to the front when leaving the meeting
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            getSystemService(ActivityManager::class.java)
                ?.appTasks
                ?.firstOrNull {
                    // Tasks with no taskInfo or base intent are skipped, and only the first
                    // ACTION_MAIN match is moved.
                    it.taskInfo?.baseIntent?.action == Intent.ACTION_MAIN
                }
                ?.moveToFront()
        }
        super.finish()
    }

    /**
     * Reads the provider's current value at call time, keyed by the MeetingDependencies class that
     * consumers look up.
     */
    override fun getDependencies(): Map<Class<out Any>, Any> {
        return mapOf(
            MeetingDependencies::class.java to
                meetingsDependenciesProvider.meetingDependencies.value
        )
    }

    override fun openMeetingScreen(args: Bundle?) {
        logger.trace("[MeetingActivity.openMeetingScreen(), args:$args]")
        updateOrCreateAndReplaceFragment("meeting_fragment", args) { MeetingHostFragment() }
    }

    /**
     * An existing fragment is kept and only gets new arguments, and only when args is non-null.
     * For example, a new intent with no extras changes nothing. Otherwise a fresh fragment is
     * created and swapped in.
     */
    private fun updateOrCreateAndReplaceFragment(
        fragmentTag: String,
        args: Bundle?,
        createFragment: () -> Fragment
    ) {
        logger.trace("[MeetingActivity.updateOrCreateAndReplaceFragment(), fragmentTag:$fragmentTag, args:$args]")
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment != null) {
            if (args != null) fragment.arguments = args
        } else {
            replaceFragment(createFragment(), fragmentTag, args)
        }
    }

    private fun replaceFragment(fragment: Fragment, fragmentTag: String, args: Bundle?) {
        logger.trace("[MeetingActivity.replaceFragment(), fragmentTag:$fragmentTag, args:$args]")
        val transaction = supportFragmentManager.beginTransaction()
        if (args != null) fragment.arguments = args
        transaction.replace(R.id.meetings_root, fragment, fragmentTag)
        // commit is asynchronous, so the fragment becomes findable by tag only after the
        // transaction executes.
        transaction.commit()
    }

    override fun onBackPressed() {
        // Enabled dispatcher callbacks, such as those registered by fragments, take priority. The
        // PiP-or-close choice applies only when none is enabled.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            // For example, in multi-window mode this is false and the screen closes instead of
            // entering PiP.
            val requestPip =
                !isInMultiWindowMode &&
                        packageManager.hasSystemFeature(FEATURE_PICTURE_IN_PICTURE) &&
                        isPictureInPictureAllowed()
            presenter.logger.trace("[MeetingActivityPresenter.onBackPressed()]")
            if (requestPip) {
                presenter.viewState.setPictureInPictureEnabled()
            } else {
                presenter.viewState.closeMeetingScreen()
            }
        }
    }

    override fun onCloseMeetingFragment(fragment: Fragment) {
        logger.trace("[MeetingActivity.onCloseMeetingFragment()]")
        presenter.logger.trace("[MeetingActivityPresenter.onCloseMeetingScreenEvent()]")
        presenter.viewState.closeMeetingScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logger.trace("[MeetingActivity.onCreate()]")
        // Runs before super.onCreate so meetingsDependenciesProvider is set before restored
        // fragments, created during super.onCreate, can call getDependencies.
        getComponent()?.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meeting)
        // On recreation the fragment manager restores the fragment itself, so the screen is opened
        // only on a fresh start.
        if (savedInstanceState == null) openMeetingScreen(intent?.extras)
    }

    /**
     * Makes the same choice as an unhandled back press, but does not consult back-press callbacks.
     */
    override fun onMinimiseMeeting() {
        logger.trace("[MeetingActivity.onMinimiseMeeting()]")
        val requestPip =
            !isInMultiWindowMode &&
                    packageManager.hasSystemFeature(FEATURE_PICTURE_IN_PICTURE) &&
                    isPictureInPictureAllowed()
        presenter.logger.trace("[MeetingActivityPresenter.onMinimiseMeeting()]")
        if (requestPip) {
            presenter.viewState.setPictureInPictureEnabled()
        } else {
            presenter.viewState.closeMeetingScreen()
        }
    }

    override fun onNewIntent(intent: Intent) {
        logger.trace("[MeetingActivity.onNewIntent(), intent.extras:${intent?.extras}]")
        super.onNewIntent(intent)
        val args = intent?.extras
        presenter.logger.trace("[MeetingActivityPresenter.onOpenMeetingScreenEvent(), args:$args]")
        // If the meeting fragment already exists, the new extras only replace its arguments; no
        // new fragment is created.
        presenter.viewState.openMeetingScreen(args)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Treats the toolbar Up button exactly like a back press.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        logger.trace("[MeetingActivity.onUserLeaveHint()]")
        presenter.logger.trace("[MeetingActivityPresenter.requestPip()]")
        // Skips the app-op check used by back and minimise and relies on the checks inside
        // setPictureInPictureEnabled.
        presenter.viewState.setPictureInPictureEnabled()
    }

    companion object
}
