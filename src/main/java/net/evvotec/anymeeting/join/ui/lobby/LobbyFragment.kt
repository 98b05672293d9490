/*
 * Shows a waiting screen for a meeting that may not have started yet, then lets the user join once
 * it has. LobbyViewModel does the checking and countdown; this fragment turns its LiveData and
 * one-shot events into bell animations, texts, dialogs and toasts. Joining goes through the shared
 * JoinNavigationViewModel after a permissions request, and its connecting state switches the join
 * button and spinner. onResume starts the view model's screen job and onPause cancels it, so that
 * work runs only while the screen is in front. Every exit, whether back press, dialog dismissal,
 * toast or retry, goes through closeLobby.
 */
package net.evvotec.anymeeting.join.ui.lobby

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController as findFragmentNavController
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.common.ui.preparePermissionsRequest
import net.evvotec.anymeeting.common.ui.startMeetingPermissionsRequest
import net.evvotec.anymeeting.extensions.android.findNavControllerOrNull
import net.evvotec.anymeeting.extensions.android.isAppInstalled
import net.evvotec.anymeeting.extensions.android.isBackStackEmptyExceptStart
import net.evvotec.anymeeting.extensions.android.openPlayStoreListing
import net.evvotec.anymeeting.extensions.android.openUrlInMeetingPro
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.setVisible
import net.evvotec.anymeeting.join.databinding.FragmentLobbyBinding
import net.evvotec.anymeeting.join.ui.navigation.JoinNavigationFragment
import net.evvotec.anymeeting.join.ui.navigation.JoinNavigationViewModel
import net.evvotec.anymeeting.join.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.meeting.api.IJoinCallback
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper
import net.evvotec.logger.Analytics

internal class LobbyFragment : BaseFragment() {
    /**
     * Nullable backing binding: every view access below goes through binding?.run, so callbacks
     * arriving after the view is destroyed do nothing.
     */
    override val binding by FragmentViewBindingProperty(FragmentLobbyBinding::inflate)

    override val analyticScreenName: String
        get() = screenName

    /**
     * Mutable so analyticScreenName reports the current state; the meetingStarted observer
     * switches it to the started name.
     */
    private var screenName = "lobby_meeting_not_started"

    private val lobbyViewModel: LobbyViewModel by injectableFragmentViewModels()

    // The navigation view model is owned by the closest JoinNavigationFragment ancestor
    private val navigationViewModel: JoinNavigationViewModel by injectableFragmentViewModels {
        // Walks up parent by parent; requireParentFragment throws IllegalStateException if the
        // chain ends before a JoinNavigationFragment is found, so this fragment must be nested
        // under one.
        var root: Fragment = this
        do {
            root = root.requireParentFragment()
        } while (root !is JoinNavigationFragment)
        root
    }

    /**
     * Created as a field, at construction, so it exists before startJoin hands it to
     * startMeetingPermissionsRequest.
     */
    private val permissionsRequest = preparePermissionsRequest()

    /**
     * Enabled from the start, so while registered every back press closes the lobby instead of the
     * default back handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeLobby()
        }
    }

    override fun initToolbar() {
        setToolbarIcon(R.drawable.ic_toolbar_close)
    }

    override fun onDialogPositiveButton(id: String, data: Bundle) {
        super.onDialogPositiveButton(id, data)
        // Only a positive answer on the "MCU_MEETING" dialog does anything here: if isAppInstalled
        // is true, the join data is built into a URL and opened in the external app; otherwise its
        // store listing is opened.
        lobbyViewModel.also { viewModel ->
            activity?.let { activity ->
                when (id) {
                    "MCU_MEETING" -> {
                        if (activity.isAppInstalled) {
                            val url = StartMeetingDataMapper.buildMeetingUrl(viewModel.joinData)
                            activity.openUrlInMeetingPro(url)
                        } else {
                            activity.openPlayStoreListing("com.anymeeting.meetingpro", null)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Dismissing any dialog shown by this fragment, including the meeting error alert, leaves the
     * lobby.
     */
    override fun onDismiss(id: String, data: Bundle) {
        super.onDismiss(id, data)
        closeLobby()
    }

    override fun onPause() {
        super.onPause()
        // Stops the onScreenOpened work started in onResume while the screen is not in front.
        lobbyViewModel.screenJob?.cancel(null)
    }

    override fun onResume() {
        super.onResume()
        val viewModel = lobbyViewModel
        // Cancel any job left from an earlier resume so only one onScreenOpened job runs at a
        // time.
        viewModel.screenJob?.cancel(null)
        // A true meetingChecked skips exactly one start check, because the flag is reset to false
        // right after.
        if (!viewModel.meetingChecked) {
            viewModel.configurationHolder.runWithService(viewModel.checkMeetingStarted())
        }
        viewModel.meetingChecked = false
        viewModel.screenJob = viewModel.viewModelScope.launch { viewModel.onScreenOpened() }
        // Removing first keeps repeated resumes from registering the same callback more than once;
        // the view lifecycle owner then removes it with the view.
        backPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = lobbyViewModel
        // A hostname and join data passed as arguments replace whatever the view model already
        // holds.
        arguments?.also { bundle ->
            bundle.getString("lobby_hostname")?.also { hostname ->
                viewModel.hostname = StringObjectWrapper(hostname)
            }
            (bundle.getSerializable("lobby_logindata") as? MeetingJoinData)?.also { data ->
                viewModel.joinData = data
            }
        }
        // Without join data nothing can be joined, so the lobby closes before any observer is
        // attached.
        if (viewModel.joinData == null) {
            closeLobby()
            return
        }

        viewModel.refreshCountdown
            .observe(viewLifecycleOwner, Observer { seconds ->
                binding?.run {
                    descText.text = getString(R.string.lobby_description_refresh, seconds.toString())
                    // Fills the bell as the countdown falls: 5 seconds gives 0, 2 gives 0.6, 0
                    // gives 1.
                    bellAnimation.progress = 1f - seconds.toFloat() / 5
                }
            })

        viewModel.inProgress
            .observe(viewLifecycleOwner, Observer { inProgress ->
                binding?.run {
                    if (inProgress) {
                        bellAnimation.playAnimation()
                    } else {
                        bellAnimation.cancelAnimation()
                    }
                }
            })

        viewModel.meetingStarted
            .observe(viewLifecycleOwner, Observer { started ->
                if (started) {
                    // The screen name is set and also sent right away, because the screen was
                    // already reported under the not-started name.
                    screenName = "lobby_meeting_started"
                    Analytics.setScreenName(screenName)
                    binding?.run {
                        joinLayout.setVisible(true)
                        titleText.text = getString(R.string.lobby_meeting_started_title)
                        descText.text = getString(R.string.lobby_meeting_started_description, viewModel.hostname.resolve(context))
                        bellAnimation.progress = 1f
                        bellProgress.run {
                            progress = 1f
                            playAnimation()
                        }
                    }
                } else {
                    Analytics.logEvent("Mobile App - Lobby - Meeting Not Started Shown")
                    // Back in the not-started state, the join button is restored and the join
                    // layout hidden.
                    resetJoinUi()
                    binding?.run {
                        joinLayout.setVisible(false)
                        titleText.text = getString(R.string.error_meeting_not_hosting)
                        bellProgress.run {
                            progress = 0f
                            cancelAnimation()
                        }
                    }
                }
            })

        viewModel.joinRequested
            .observeEvent(viewLifecycleOwner) {
                if (it) {
                    // Same path as a button tap, so a join requested by the view model also asks
                    // for permissions first.
                    startJoin()
                }
            }

        viewModel.alertEvent
            .observeEvent(viewLifecycleOwner) { data ->
                binding?.run {
                    // An alert ends any join attempt on screen, so the loading text, button and
                    // spinner are all hidden before the dialog shows.
                    loadingText.run { visibility = View.INVISIBLE }
                    joinBtn.setVisible(false)
                    joinProgress.setVisible(false)
                }
                context?.also { context ->
                    val dialog = AlertDialogFragment.newInstance(
                        context = context,
                        id = data.id ?: "dialog_meeting_error",
                        title = data.title,
                        message = data.message,
                        acceptButton = data.acceptButton ?:
                        StringResourceWrapper(android.R.string.ok),
                        cancelButton = data.cancelButton,
                        data = data.data
                    )
                    // Shown with this fragment as owner, so its buttons and dismissal come back
                    // through onDialogPositiveButton and onDismiss.
                    dialog.showDialog(this@LobbyFragment)
                }
            }

        viewModel.toastEvent
            .observeEvent(viewLifecycleOwner) { resource ->
                context?.let { context ->
                    context.showToast(resource)
                }
                // A toast always ends the lobby, even when there is no context to show it in.
                closeLobby()
            }

        val navigationViewModel = navigationViewModel
        navigationViewModel.retryState
            .observe(viewLifecycleOwner, Observer { handler ->
                handler?.handleIfNotHandled {
                    closeLobby()
                    false
                }
            })

        // The shared connecting state drives the join UI: true shows the spinner and loading text,
        // false brings the join button back.
        navigationViewModel.meetingConnectingMediator
            .observe(viewLifecycleOwner, Observer { connecting ->
                if (connecting) {
                    showJoinProgress()
                } else {
                    resetJoinUi()
                }
            })

        binding?.run {
            joinBtn.setOnClickListener {
                startJoin()
            }
        }
    }

    private fun resetJoinUi() {
        binding?.run {
            loadingText.run { visibility = View.INVISIBLE }
            joinBtn.setVisible(true)
            joinProgress.setVisible(false)
        }
    }

    private fun closeLobby() {
        Analytics.logEvent("Mobile App - Lobby - Close Lobby")
        // With nothing before this screen but the start destination, navigateUp has no screen to
        // return to.
        if (isBackStackEmptyExceptStart()) {
            // Nothing to go back to: let the closest join callback close the whole flow
            var parent = parentFragment
            while (parent != null && parent !is IJoinCallback) {
                parent = parent.parentFragment
            }
            val callback = parent as? IJoinCallback
                ?: (activity as? IJoinCallback)
            callback?.onCloseJoinFlow()
            return
        }
        // findFragmentNavController throws when no NavController is attached, so the exception is
        // turned into null and the extension lookup is tried next; if both fail, nothing happens.
        val navController = try {
            findFragmentNavController()
        } catch (e: Exception) {
            null
        } ?: findNavControllerOrNull()
        navController?.navigateUp()
    }

    private fun showJoinProgress() {
        binding?.run {
            loadingText.setVisible(true)
            // INVISIBLE rather than hidden keeps the button's space so the layout does not shift
            // while the spinner shows.
            joinBtn.visibility = View.INVISIBLE
            joinProgress.setVisible(true)
        }
    }

    private fun startJoin() {
        // Progress shows before the permission prompt; the second callback puts the join button
        // back if the request does not go on to join.
        showJoinProgress()
        startMeetingPermissionsRequest(
            permissionsRequest,
            {
                // joinData may be null here; it is passed to joinMeeting unchanged.
                context?.let { context -> navigationViewModel.joinMeeting(context, lobbyViewModel.joinData) }
            },
            { resetJoinUi() }
        )
    }
}
