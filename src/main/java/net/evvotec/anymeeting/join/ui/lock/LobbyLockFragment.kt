/*
 * Shows the waiting screen after a join request is sent and changes its icon and texts when the
 * request is declined or the host sends a message. The back button only sets the view model's exit
 * mediator to true. The exit observer then quits the meeting and either closes the whole join flow
 * or navigates up. All observers are bound to the view lifecycle.
 */
package net.evvotec.anymeeting.join.ui.lock

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController as findNavHostController
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty

import net.evvotec.anymeeting.extensions.android.findNavControllerOrNull
import net.evvotec.anymeeting.extensions.android.isBackStackEmptyExceptStart
import net.evvotec.anymeeting.extensions.livedata.distinct
import net.evvotec.anymeeting.join.databinding.FragmentLockAwaitBinding
import net.evvotec.anymeeting.join.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.meeting.api.IJoinCallback
import net.evvotec.logger.Analytics

class LobbyLockFragment : BaseFragment() {
    override val binding by FragmentViewBindingProperty(FragmentLockAwaitBinding::inflate)

    override var analyticScreenName: String? = "waiting_room_join_request_sent"

    private val viewModel: LobbyLockViewModel by injectableFragmentViewModels()

    /**
     * Back presses are never handled here directly; they go through the same exit observer as
     * exits driven by the meeting.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.exitMediator.value = true
        }
    }

    override fun initToolbar() {
        setToolbarIcon(R.drawable.ic_toolbar_close)
    }

    override fun onResume() {
        super.onResume()
        // Removing the callback first keeps a single registration when onResume runs again, and
        // binding it to viewLifecycleOwner drops it when the view is destroyed.
        backPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    override fun onStart() {
        super.onStart()
        Analytics.logEvent("Mobile App - Lobby - Join Request Sent Shown")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null or false values are ignored, and nothing here reverts the declined layout after it
        // is shown.
        viewModel.joinDeclined.observe(viewLifecycleOwner) {
            if (!it) return@observe
            analyticScreenName = "waiting_room_join_request_declined"
            Analytics.setScreenName("waiting_room_join_request_declined")

            binding?.apply {
                with(progressAnimation) {
                    // Pausing stops the animation before it is hidden, and isInvisible keeps its
                    // layout space while isGone would not.
                    pauseAnimation()
                    isInvisible = true
                }
                with(mainIcon) {
                    setImageResource(R.drawable.ic_lobby_lock_declined)
                }
                with(titleText) {
                    setText(R.string.join_request_declined_title)
                }
                with(descText) {
                    setText(R.string.join_request_declined_subtitle)
                }
                with(messageText) {
                    isGone = true
                }
            }
        }

        viewModel.exitMediator.distinct().observe(viewLifecycleOwner) { closeFlow ->
            if (!closeFlow) return@observe
            // This event is logged before the destination check, so it fires even when this screen
            // is no longer current.
            Analytics.logEvent("Mobile App - Lobby - Close Lobby")
            // A null controller or destination also fails this check, so nothing happens.
            if (findNavControllerOrNull()?.currentDestination?.id != R.id.lobbyLockFragment) return@observe
            // If no connection is bound, nothing is quit, but the navigation below still runs.
            viewModel.conferenceService.value?.quitMeeting(false)
            // When only the start destination remains, the nearest IJoinCallback parent fragment
            // closes the flow instead of navigating up; if there is none, the activity does.
            if (isBackStackEmptyExceptStart()) {
                // Walk up the parent fragments to the first one handling the join flow
                var parent: Fragment? = parentFragment
                while (parent != null && parent !is IJoinCallback) {
                    parent = parent.parentFragment
                }
                ((parent as? IJoinCallback) ?: (activity as? IJoinCallback))?.onCloseJoinFlow()
            } else {
                // Any exception from the first lookup becomes null so the second lookup is tried;
                // if both give null, no navigation happens.
                val navController = try {
                    findNavHostController()
                } catch (e: Exception) {
                    null
                } ?: findNavControllerOrNull()
                navController?.navigateUp()
            }
        }

        viewModel.message.observe(viewLifecycleOwner) { message ->
            message ?: return@observe
            analyticScreenName = "waiting_room_message_from_host"
            Analytics.setScreenName("waiting_room_message_from_host")
            binding?.apply {
                with(descText) {
                    setText(R.string.join_request_host_message_title)
                }
                with(messageText) {
                    text = message
                    isVisible = true
                }
            }
        }
    }
}
