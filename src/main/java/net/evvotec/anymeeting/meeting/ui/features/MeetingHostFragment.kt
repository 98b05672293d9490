/*
 * Hosts a meeting screen whose nested navigation host switches between the regular meeting view,
 * an end-to-end attendee view and a picture-in-picture view according to the view model's screen
 * mode. Attaching initializes the meeting component and starts the conference connection service.
 * Start and stop switch the window's display-cutout mode and report visibility to the view model.
 * View creation wires view-model live data to picture-in-picture entry, sending the task to the
 * back, the proximity sensor's earpiece mode, and closing the meeting. Picture-in-picture state
 * lives in the view model and is read and written from several of these callbacks.
 */
package net.evvotec.anymeeting.meeting.ui.features

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.findNavHostFragment
import net.evvotec.anymeeting.extensions.android.mergeArguments
import net.evvotec.anymeeting.extensions.android.navigateToDestination
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.distinct
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.meeting.databinding.FragmentMeetingBinding
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification
import net.evvotec.anymeeting.meeting.ui.features.common.model.MeetingScreenMode
import net.evvotec.anymeeting.meeting.ui.features.pager.view.NotificationsContainer
import net.evvotec.anymeeting.meeting.ui.service.conference.ConferenceConnectionService
import net.evvotec.anymeeting.meeting.ui.util.ProximitySensorObserver
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.meeting.api.IMeetingCallback
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory
import java.lang.ref.WeakReference

internal class MeetingHostFragment : BaseFragment(), NotificationsContainer.Listener {

    private val logger: AppLogger = LoggerFactory.createLogger(LOG_TAG, LOG_PROVIDER)

    override val binding: FragmentMeetingBinding by FragmentViewBindingProperty(FragmentMeetingBinding::inflate)

    val viewModel: MeetingHostViewModel by injectableFragmentViewModels()

    private val proximitySensorObserver = ProximitySensorObserver()

    /**
     * Looked up again on every access and may be null, so every caller uses safe calls.
     */
    private val navHostFragment: NavHostFragment?
        get() = findNavHostFragment(childFragmentManager, R.id.meetingNavHostFragment)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on each attach, before any view is created.
        Component.initialize(context)
        context.startService(Intent(context, ConferenceConnectionService::class.java))
    }

    override fun consumeArguments(args: Bundle) {
        super.consumeArguments(args)

        // New arguments are merged into whichever destination the nested host currently shows; if
        // it has none, only the base class consumes them.
        val destinationFragment = navHostFragment?.childFragmentManager?.primaryNavigationFragment
        destinationFragment?.mergeArguments(args)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        viewModel.setPipActive(isInPictureInPictureMode)
    }

    override fun onStart() {
        super.onStart()

        activity?.let {
            it.window.attributes = it.window.attributes.apply {
                // Lets content draw into the short-edge cutout area while the fragment is started;
                // onStop restores the default mode.
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        viewModel.onFragmentVisible(true)
    }

    override fun onStop() {
        super.onStop()

        activity?.let {
            it.window.attributes = it.window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            }

            // True only for a stop caused by a configuration change, with valueChanged false and
            // picture-in-picture inactive; for example, rotating in full screen with no change
            // gives true, while any stop in picture-in-picture gives false.
            viewModel.handsetSwitchPending = it.isChangingConfigurations
                    && !viewModel.valueChanged
                    && !viewModel.pipActive.isTrue()
        }

        viewModel.onFragmentVisible(false)
    }

    @Suppress("MagicNumber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer follows the fragment lifecycle and holds the activity weakly; it gets null
        // when the activity is not an AppCompatActivity.
        lifecycle.addObserver(proximitySensorObserver.apply {
            activityReference = (this@MeetingHostFragment.activity as? AppCompatActivity)?.let { WeakReference(it) }
        })

        // Seeds the current picture-in-picture state, since onPictureInPictureModeChanged fires
        // only on later changes.
        activity?.let { viewModel.setPipActive(it.isInPictureInPictureMode) }

        // Tied to the fragment's own lifecycle rather than the view's.
        viewModel.connectionObserver.observe(this)

        viewModel.pendingPipAction.observeEvent(viewLifecycleOwner) {
            try {
                activity?.let {
                    // Requests a window twice as wide as it is tall; enterPictureInPictureMode can
                    // throw IllegalStateException when the activity does not support it, hence the
                    // catch and log.
                    val result = it.enterPictureInPictureMode(
                        PictureInPictureParams.Builder()
                            .setAspectRatio(Rational(2, 1))
                            .build()
                    )
                    logger.v("Entering to pip result:$result")
                }
            } catch (e: Exception) {
                logger.e("Entering to pip failed", e)
            }
        }

        viewModel.pipExitEvent.observeEvent(viewLifecycleOwner) {
            this.activity?.moveTaskToBack(false)
        }

        // distinct drops repeated modes so the same destination is not navigated to twice. Popping
        // up to meetingFragment is inclusive except for the attendee view, so that view stacks
        // above the meeting fragment while the others replace it.
        viewModel.screenModeMediator.distinct().observe(viewLifecycleOwner) { screenMode ->
            val destinationId = when (screenMode) {
                MeetingScreenMode.END_TO_END_ATTENDEE -> R.id.endToEndAttendeeFragment
                MeetingScreenMode.PICTURE_IN_PICTURE -> R.id.pictureInPictureFragment
                else -> R.id.meetingFragment
            }
            navHostFragment?.navigateToDestination(
                resId = destinationId,
                popupTo = R.id.meetingFragment,
                inclusive = destinationId != R.id.endToEndAttendeeFragment
            )
        }
        viewModel.isHandsetOn.observe(viewLifecycleOwner) { toEarpiece ->
            proximitySensorObserver.setEarpiece(toEarpiece)
        }
        viewModel.isMeetingFinished.observe(viewLifecycleOwner) { isFinished ->
            if (isFinished) {
                // Pops everything above meetingFragment but keeps it, removing any attendee or
                // picture-in-picture destination.
                navHostFragment?.findNavController()?.popBackStack(
                    destinationId = R.id.meetingFragment,
                    inclusive = false
                )

                // Nearest IMeetingCallback among the parent fragments, otherwise the activity
                var parent = parentFragment
                while (parent != null && parent !is IMeetingCallback) {
                    parent = parent.parentFragment
                }
                // A matching parent fragment takes precedence over the activity; if neither
                // implements the callback, nothing is notified.
                val callback = parent as? IMeetingCallback ?: activity as? IMeetingCallback

                callback?.onCloseMeetingFragment(this)
            }
        }
    }

    /**
     * Notification actions are received but deliberately ignored here.
     */
    override fun onNotificationAction(
        notificationType: MeetingNotification.Type,
        notificationId: Int,
        recipient: ChatRecipient?
    ) {
        // No-op
    }

    companion object {
        private const val LOG_TAG = "MeetingHostFragment"
        private const val LOG_PROVIDER = "UI"
    }
}
