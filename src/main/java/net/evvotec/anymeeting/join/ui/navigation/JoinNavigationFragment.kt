/*
 * Hosts the nested navigation graph for joining a meeting and turns join failures into UI events.
 * On first attach it builds the shared Dagger component, taking JoinDependencies from the
 * activity, the application context or the nearest ancestor fragment that provides them.
 * consumeArguments maps a serialized MeetingError from the arguments onto several event streams of
 * the view model, then picks the destination in the child nav host. The observers set up in
 * onViewCreated turn those events into navigation, alert or password dialogs, toasts or closing
 * the flow. Dialog button results return through onDialogPositiveButton, which can join again with
 * a password.
 */
package net.evvotec.anymeeting.join.ui.navigation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import kotlin.jvm.JvmStatic
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.common.di.HasDependencies
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.common.ui.dialog.PasswordDialogFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.common.ui.livedata.EmptyObserver
import net.evvotec.anymeeting.extensions.android.findNavHostFragment
import net.evvotec.anymeeting.extensions.android.isAppInstalled
import net.evvotec.anymeeting.extensions.android.safeNavigate
import net.evvotec.anymeeting.extensions.android.navigateToDestination
import net.evvotec.anymeeting.extensions.android.openPlayStoreListing
import net.evvotec.anymeeting.extensions.android.openUrlInMeetingPro
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.join.api.JoinDependencies
import net.evvotec.anymeeting.join.databinding.FragmentJoinNavigationBinding
import net.evvotec.anymeeting.join.di.Component
import net.evvotec.anymeeting.join.di.DaggerJoinComponent
import net.evvotec.anymeeting.join.di.application.ContextModule
import net.evvotec.anymeeting.join.di.application.JoinDependenciesModule
import net.evvotec.anymeeting.join.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.meeting.api.IJoinCallback
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.model.JoinMeetingException
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper

/**
 * Fragment responsible for navigation and error handling during meeting join process.
 */
class JoinNavigationFragment : BaseFragment() {
    override val binding: FragmentJoinNavigationBinding by FragmentViewBindingProperty(FragmentJoinNavigationBinding::inflate)

    private val viewModel: JoinNavigationViewModel by injectableFragmentViewModels()

    /**
     * Reads navigation flags from the bundle and, if a join error is present, publishes it to the
     * view model before choosing a destination.
     */
    override fun consumeArguments(args: Bundle) {
        super.consumeArguments(args)

        val navHostFragment = findNavHostFragment(childFragmentManager, R.id.joinNavHostFragment)

        // The safe cast yields null both when the key is absent and when the stored value is not a
        // MeetingError, so either case skips the error block.
        val meetingError = args.getSerializable("join_error") as? MeetingError

        // Removing the key keeps a later pass over the same bundle from posting the error again,
        // and keeps it out of the arguments forwarded below.
        args.remove("join_error")

        // The same error is mapped once per stream; each observer then decides whether its value
        // calls for a dialog, a toast or navigation. errorMessageRes receives null for every type
        // except NOT_FOUND.
        meetingError?.let {
            val exception = JoinMeetingException(it)
            val target = NavigationTarget.JOIN
            val mapper = viewModel.meetingDataMapper
            val error = exception.error
            viewModel.joinErrorState.postEvent(StartMeetingDataMapper.resolveNavigationFlag(target, error))
            viewModel.dialogState.postEvent(StartMeetingDataMapper.getPasswordDialogData(error))
            viewModel.retryState.postEvent(mapper.createAlertMessage(exception, target))
            viewModel.lobbyState.postEvent(StartMeetingDataMapper.getNoInternetMessage(exception))
            viewModel.errorMessageRes.postEvent(
                if (error.type == MeetingError.Type.NOT_FOUND) R.string.error_meeting_not_found else null
            )
            viewModel.joinError.postEvent(StartMeetingDataMapper.getEmailErrorResId(exception))
            viewModel.navigationState.postEvent(StartMeetingDataMapper.getErrorPair(error))
            // This flag is read again when retrying from the STARTING_SECOND_MEETING dialog, where
            // it disables direct join.
            viewModel.isJoinHasFailed = error.type == MeetingError.Type.JOIN_BEFORE_HOST_FAILED
        }

        // Without the nav host no navigation happens, but the error events above have already been
        // posted.
        if (navHostFragment == null) return
        // Only the first matching branch runs, so is_single_lobby wins over is_single_lobby_lock,
        // which wins over meeting_code. With none of them the graph stays where it is.
        when {
            args.getBoolean("is_single_lobby") -> {
                val navController = navHostFragment.navController
                // Pop the whole back stack
                while (navController.popBackStack()) {
                }
                navHostFragment.navigateToDestination(R.id.lobbyFragment, args)
            }

            args.getBoolean("is_single_lobby_lock") -> {
                val navController = navHostFragment.navController
                // Pop the whole back stack
                while (navController.popBackStack()) {
                }
                navHostFragment.navigateToDestination(R.id.lobbyLockFragment, args)
            }

            // Only the presence of the key is checked, not its value.
            args.containsKey("meeting_code") -> {
                navHostFragment.navigateToDestination(R.id.joinMeetingFragment, args)
            }
        }
    }

    /**
     * Builds Component.instance only when it is still null, so later attaches reuse the existing
     * component.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (Component.instance == null) {
            val appContext = requireContext()
            // A failed lookup via the activity falls back to the parent fragments
            val dependencies = try {
                getActivity()?.let {
                    // A throw inside the try is caught and turned into null, and so is an absent
                    // activity, so both fall through to the ancestor search.
                    it.findDependencies() ?: it.applicationContext.findDependencies()
                    ?: throw IllegalArgumentException(
                        "Dependencies not found for ${JoinDependencies::class.java}"
                    )
                }
            } catch (e: IllegalArgumentException) {
                null
            }
                ?: generateSequence(parentFragment) { it.parentFragment }
                    .mapNotNull { it.findDependencies() }
                    .firstOrNull()
                ?: throw IllegalArgumentException(
                    "Dependencies not found for ${JoinDependencies::class.java}"
                )

            // The app name is stored globally before the component is built from the same
            // dependencies.
            EnvConfig.appName = dependencies.appName
            Component.instance = DaggerJoinComponent.builder()
                .contextModule(ContextModule(appContext.applicationContext))
                .joinDependenciesModule(JoinDependenciesModule(dependencies))
                .build()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navHostFragment =
            findNavHostFragment(childFragmentManager, R.id.joinNavHostFragment)
        val navController = navHostFragment?.findNavController()

        // The observer exists only to keep the mediator active, because MediatorLiveData listens
        // to its sources only while it has an active observer.
        viewModel.meetingConnectingMediator.observe(viewLifecycleOwner, EmptyObserver())
        viewModel.connectionObserver.observe(this)

        // Relaunches the current activity class with the MEETING target passed as its ordinal, so
        // the receiver must read it as an int.
        viewModel.meetingCodeState.observeEvent(viewLifecycleOwner) {
            val activity = getActivity()
            if (activity != null) {
                val intent = Intent()
                intent.component = ComponentName(activity, activity::class.java)
                intent.putExtra(
                    "target_meeting_fragment",
                    NavigationTarget.MEETING.ordinal,
                )
                startActivity(intent)
            }
        }

        // Once connected, a join screen found in the back stack is returned to and kept. Otherwise
        // the nearest ancestor fragment implementing IJoinCallback, or failing that the activity,
        // closes the flow. If neither implements it, nothing happens.
        viewModel.isMeetingConnected.observe(viewLifecycleOwner) {
            if (it) {
                val isOnJoinScreen = navController?.currentBackStack?.value?.any { entry ->
                    entry.destination.id == R.id.joinMeetingFragment
                } ?: false
                if (isOnJoinScreen) {
                    navController?.popBackStack(R.id.joinMeetingFragment, false)
                } else {
                    val callback = generateSequence(parentFragment) { fragment -> fragment.parentFragment }
                        .firstOrNull { fragment -> fragment is IJoinCallback } as? IJoinCallback
                        ?: getActivity() as? IJoinCallback
                    callback?.onCloseJoinFlow()
                }
            }
        }

        // Only a true event with a controller navigates. Entries above joinMeetingFragment are
        // popped, and launchSingleTop avoids stacking a second lobby lock screen.
        viewModel.joinErrorState.observeEvent(viewLifecycleOwner) { error ->
            if (error && navController != null) {
                navController.safeNavigate(
                    R.id.lobbyLockFragment,
                    navOptions = navOptions {
                        popUpTo(R.id.joinMeetingFragment) {
                            inclusive = false
                        }
                        launchSingleTop = true
                    },
                )
            }
        }

        // A missing id becomes an empty string and a missing accept button becomes the platform OK
        // label.
        viewModel.retryState.observeEvent(viewLifecycleOwner) {
            context?.let { context ->
                val alertDialog = AlertDialogFragment.newInstance(
                    context = context,
                    id = it.id.orEmpty(),
                    title = it.title,
                    message = it.message,
                    acceptButton = it.acceptButton ?: StringResourceWrapper(android.R.string.ok),
                    cancelButton = it.cancelButton,
                    data = it.data
                )
                alertDialog.showDialog(this)
            }

            // Runs even when no dialog could be shown, returning the stack to the join screen
            // while keeping it.
            navController?.popBackStack(R.id.joinMeetingFragment, false)
        }

        viewModel.navigationState.observeEvent(viewLifecycleOwner) {
            // The pair's first value is passed as lobby_hostname and its second as
            // lobby_logindata.
            val bundle = bundleOf(
                "lobby_hostname" to it.first,
                "lobby_logindata" to it.second
            )
            navController?.safeNavigate(
                R.id.lobbyFragment,
                bundle,
                navOptions {
                    popUpTo(R.id.joinMeetingFragment) {
                        inclusive = false
                    }
                    launchSingleTop = true
                }
            )
        }

        viewModel.dialogState.observeEvent(viewLifecycleOwner) {
            // The id given here is the one onDialogPositiveButton matches to handle the entered
            // password.
            val dialogFragment = PasswordDialogFragment.newInstance(
                "dialog_meeting_secured",
                R.string.dialog_meeting_secured_title,
                it.initialText,
                it.error
            )
            dialogFragment.showDialog(this)
        }

        viewModel.lobbyState.observeEvent(viewLifecycleOwner) {
            context?.showToast(it)
        }
    }

    /**
     * Dispatches on the id of the dialog whose positive button was pressed; ids not listed are
     * ignored.
     */
    override fun onDialogPositiveButton(id: String, data: Bundle) {
        super.onDialogPositiveButton(id, data)
        val activity = getActivity() ?: return
        when (id) {
            "MCU_MEETING" -> {
                // With isAppInstalled true the meeting URL built from joinData is opened
                // externally; otherwise the store listing for the named package is opened.
                when (activity.isAppInstalled) {
                    true -> activity.openUrlInMeetingPro(
                        StartMeetingDataMapper.buildMeetingUrl(viewModel.joinData)
                    )

                    false -> activity.openPlayStoreListing("com.anymeeting.meetingpro", null)
                }
            }

            "STARTING_SECOND_MEETING" -> {
                // The password comes back from the dialog under the string_arg key.
                val password = data.getString("string_arg")
                val currentJoinData = viewModel.joinData
                // If the password or the current join data is missing, the method returns without
                // joining. The same meeting, user and options are joined again with the password.
                if (password == null || currentJoinData == null) return
                // allowDirectJoin is the inverse of the failure flag; after a
                // JOIN_BEFORE_HOST_FAILED error, for example, it becomes false.
                val joinData = currentJoinData.copy(
                    password = password,
                    allowDirectJoin = !viewModel.isJoinHasFailed,
                )
                viewModel.joinMeeting(activity, joinData)
            }

            "JOINING_SECOND_MEETING" -> viewModel.meetingCodeState.postEvent(Unit)

            "dialog_meeting_secured" -> {
                // A null or blank password re-posts dialogState with an error message, which the
                // observer shows as the password dialog again. This repeats until a non-blank
                // password is entered.
                val password = data.getString("ARG_PASSWORD")
                if (password.isNullOrBlank()) {
                    viewModel.dialogState.postEvent(
                        StartMeetingDataMapper.createPasswordDialogData(
                            R.string.dialog_error_enter_password,
                            viewModel.joinData,
                        )
                    )
                } else {
                    // The password is stored on viewModel.joinData before the call, which receives
                    // null rather than explicit join data.
                    viewModel.joinData = viewModel.joinData?.copy(password = password)
                    viewModel.joinMeeting(activity, null)
                }
            }
        }
    }

    /**
     * Returns null unless the receiver implements HasDependencies and its map holds a
     * JoinDependencies entry under that class.
     */
    private fun Any.findDependencies(): JoinDependencies? {
        return (this as? HasDependencies)?.dependencies?.get(JoinDependencies::class.java) as? JoinDependencies
    }

    companion object {
        @JvmStatic
        @Keep
        fun newInstance(args: Bundle): JoinNavigationFragment {
            return JoinNavigationFragment().apply {
                arguments = args
            }
        }
    }
}
