/*
 * Shows the join form for a meeting code, display name and e-mail, checks the input and hands
 * valid join data to the enclosing navigation view model. Launch arguments are copied into
 * JoinMeetingViewModel, and text watchers mirror each field back into it while clearing stale
 * errors. joinMeeting runs its checks only after the meeting permissions request succeeds, then
 * posts errors, focus requests or a ready-to-join event that the observers set up in onViewCreated
 * turn into UI changes. The shared JoinNavigationViewModel reports connection progress, which
 * switches between the idle and joining button states and turns the back press into a join cancel.
 */
package net.evvotec.anymeeting.join.ui.join

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import com.google.android.material.textfield.TextInputLayout
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.preparePermissionsRequest
import net.evvotec.anymeeting.common.ui.startMeetingPermissionsRequest
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.startActivityOrToast
import net.evvotec.anymeeting.extensions.data.emailPattern
import net.evvotec.anymeeting.extensions.data.meetingIdPattern
import net.evvotec.anymeeting.extensions.data.personalIdPattern
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.distinct
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.livedata.setEvent
import net.evvotec.anymeeting.extensions.ui.hideKeyboard
import net.evvotec.anymeeting.extensions.ui.setVisible
import net.evvotec.anymeeting.join.databinding.FragmentJoinMeetingBinding
import net.evvotec.anymeeting.join.ui.join.adapter.ShortcutAdapter
import net.evvotec.anymeeting.join.ui.join.adapter.ShortcutViewHolder
import net.evvotec.anymeeting.join.ui.navigation.JoinNavigationFragment
import net.evvotec.anymeeting.join.ui.navigation.JoinNavigationViewModel
import net.evvotec.anymeeting.join.ui.util.CodeInputFormatter
import net.evvotec.anymeeting.join.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.logger.LoggerFactory

/**
 * Form screen for joining a meeting; it also receives clicks from the shortcut list rows through
 * ShortcutViewHolder.Listener.
 */
class JoinMeetingFragment : BaseFragment(), ShortcutViewHolder.Listener {

    private val logger = LoggerFactory.createLogger("JoinMeetingFragment", "UI")

    /**
     * Nullable because the view may not exist; every use below goes through binding?. or returns
     * early when it is null.
     */
    override val binding: FragmentJoinMeetingBinding? by FragmentViewBindingProperty(FragmentJoinMeetingBinding::inflate)

    override val analyticScreenName: String? = "join_screen"

    private val joinViewModel: JoinMeetingViewModel by injectableFragmentViewModels()

    // Shared with the enclosing JoinNavigationFragment, found by walking up the parent chain
    private val rootViewModel: JoinNavigationViewModel by injectableFragmentViewModels {
        var parent = requireParentFragment()
        // requireParentFragment throws IllegalStateException once it reaches a fragment with no
        // parent, so this fragment must sit somewhere below a JoinNavigationFragment.
        while (parent !is JoinNavigationFragment) {
            parent = parent.requireParentFragment()
        }
        parent
    }

    /**
     * Prepared at construction and later passed to startMeetingPermissionsRequest in joinMeeting.
     */
    private val permissionsRequest = preparePermissionsRequest()

    private val shortcutAdapter = ShortcutAdapter(this)

    /**
     * Starts disabled; the connecting observer enables it only while a join is in progress, so
     * back cancels the join instead of leaving the screen.
     */
    private val meetingQuitBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            rootViewModel.cancelJoin()
        }
    }

    /**
     * Copies the launch arguments into the view model before the form is shown; missing keys fall
     * through to null or to profile defaults.
     */
    override fun consumeArguments(args: Bundle) {
        super.consumeArguments(args)

        // Posted as an event; the placeCodeWithPassword observer later writes it into the code
        // field and moves the cursor to its end.
        args.getString(PARAM_MEETING_CODE)?.let { code ->
            joinViewModel.placeCodeWithPassword.postEvent(code)
        }

        val hash = args.getString(PARAM_MEETING_PASSWORD_HASH)
        val pass = args.getString(PARAM_MEETING_PASSWORD)
        val name = args.getString(PARAM_NAME)
        val email = args.getString(PARAM_EMAIL)
        // Logs only whether a password or hash was passed, never their values.
        joinViewModel.logger.d("Intent parameters hash=${hash != null} pass=${pass != null} name=$name email=$email")
        // A hash takes precedence over a plain password; with both present, password holds the
        // hash and isPasswordHash becomes true.
        joinViewModel.password = hash ?: pass
        joinViewModel.isPasswordHash = hash != null
        val profileInteractor = joinViewModel.profileInteractor
        // Profile data wins over the intent parameters
        joinViewModel.name = joinViewModel.userName ?: name ?: profileInteractor.defaultName
        joinViewModel.email = joinViewModel.userEmail ?: email ?: profileInteractor.defaultEmail
        // Bundle.getBoolean returns false when the key is absent, so auto-join happens only when
        // it is explicitly requested.
        val autoJoin = args.getBoolean(PARAM_AUTO_JOIN)
        if (autoJoin) {
            joinViewModel.autoJoinTriggered.postEvent(true)
        }
    }

    override fun initToolbar() {
        setAlwaysShowToolbarIcon(true)
    }

    override fun onResume() {
        super.onResume()

        // Shortcuts are reloaded on every resume so that entries saved by an earlier join appear.
        with(shortcutAdapter) {
            items = joinViewModel.profileInteractor.shortcuts
            notifyDataSetChanged()
        }
        // Removing first keeps the callback from being registered twice across repeated resumes;
        // tying it to viewLifecycleOwner drops it when the view is destroyed.
        meetingQuitBackPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, meetingQuitBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            codeHint.adapter = shortcutAdapter
            // The shortcut list is hidden whenever the adapter reports no items for the current
            // filter.
            shortcutAdapter.isEmpty.distinct().observe(viewLifecycleOwner) { isEmpty ->
                binding?.codeHint?.isVisible = !isEmpty
            }

            setUpAlwaysOnClearIcon(codeLayout)
            setUpAlwaysOnClearIcon(emailLayout)
            setUpAlwaysOnClearIcon(nameLayout)

            // TextView calls watchers in the order they were added, so the formatter runs before
            // the watcher that stores the code.
            codeEditText.addTextChangedListener(CodeInputFormatter())
            // Stores each edit in joinViewModel.code, whose observer also re-filters the
            // shortcuts. The error is cleared only when the text really changed, so re-setting the
            // same value keeps a shown error.
            codeEditText.addTextChangedListener(afterTextChanged = { text ->
                val newCode = text.toString()
                val code = joinViewModel.code
                if (newCode != code.value) {
                    joinViewModel.codeError.postValue(null)
                }
                code.value = newCode
            })
            // Done on the keyboard submits the form; returning false for other actions leaves them
            // to the default handling.
            codeEditText.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        joinMeeting()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

            // Mirrors the e-mail into the view model, clears its error on a real change, and
            // refreshes the code field's keyboard action.
            emailEditText.addTextChangedListener(afterTextChanged = { text ->
                val newEmail = text.toString()
                val currentEmail = joinViewModel.displayEmail
                if (newEmail != currentEmail) {
                    joinViewModel.emailError.postValue(null)
                }
                joinViewModel.email = newEmail
                updateImeAction()
            })
            // Same pattern as the e-mail watcher, applied to the display name.
            nameEditText.addTextChangedListener(afterTextChanged = { text ->
                val newName = text.toString()
                val currentName = joinViewModel.displayName
                if (newName != currentName) {
                    joinViewModel.nameError.postValue(null)
                }
                joinViewModel.name = newName
                updateImeAction()
            })
            // Both watchers are already attached, so these setText calls store the same values
            // back and update the keyboard action without clearing any errors.
            nameEditText.setText(joinViewModel.displayName)
            emailEditText.setText(joinViewModel.displayEmail)
            emailEditText.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        joinMeeting()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            nameEditText.clearFocus()
            joinBtn.setOnClickListener {
                joinMeeting()
            }
            cancelBtn.setOnClickListener {
                rootViewModel.cancelJoin()
            }
        }

        joinViewModel.hideKeyboard.observeEvent(viewLifecycleOwner) {
            view.hideKeyboard()
        }
        // Forwards validated join data to the shared view model; nothing happens if the fragment
        // has no context at that moment.
        joinViewModel.readyToJoinEvent.observeEvent(viewLifecycleOwner) { data ->
            context?.let { ctx -> rootViewModel.joinMeeting(ctx, data) }
        }
        joinViewModel.code.observe(viewLifecycleOwner) { code ->
            with(shortcutAdapter) {
                filter = code
                notifyDataSetChanged()
            }
        }
        // Shared by launch arguments and shortcut clicks; placing the cursor at the end lets the
        // user keep typing after the inserted code.
        joinViewModel.placeCodeWithPassword.observeEvent(viewLifecycleOwner) { code ->
            binding?.codeEditText?.run {
                setText(code)
                setSelection(text?.length ?: 0)
            }
        }
        // A non-null string id shows the error and restores the idle buttons that joinMeeting hid;
        // null clears the error and leaves the buttons as they are.
        joinViewModel.codeError.observe(viewLifecycleOwner) { errorStringId ->
            binding?.codeLayout?.error = errorStringId?.let {
                resetJoinUi()
                getString(it)
            }
        }
        joinViewModel.emailError.observe(viewLifecycleOwner) { errorStringId ->
            binding?.emailLayout?.error = errorStringId?.let {
                resetJoinUi()
                getString(it)
            }
        }
        joinViewModel.nameError.observe(viewLifecycleOwner) { errorStringId ->
            binding?.nameLayout?.error = errorStringId?.let {
                resetJoinUi()
                getString(it)
            }
        }
        // Text fields take focus directly; any other view, such as the cancel button after a
        // successful check, is scrolled into view inside the scroll view.
        joinViewModel.showErrorForView.observeEvent(viewLifecycleOwner) { viewId ->
            val target = view.findViewById<View>(viewId) ?: return@observeEvent
            if (target is EditText) {
                target.requestFocus()
            } else {
                binding?.scrollview?.requestChildFocus(target, target)
            }
        }
        joinViewModel.openLauncher.observeEvent(viewLifecycleOwner) { intent ->
            activity?.let { act ->
                act.startActivityOrToast(intent)
            }
        }
        // Refreshes the name and e-mail fields from the view model, then joins only when the code
        // field already holds text.
        joinViewModel.autoJoinTriggered.observeEvent(viewLifecycleOwner) {
            binding?.nameEditText?.setText(joinViewModel.displayName)
            binding?.emailEditText?.setText(joinViewModel.displayEmail)
            if (binding?.codeEditText?.text?.isNotEmpty() == true) {
                joinMeeting()
            }
        }
        joinViewModel.logoDisabled.observe(viewLifecycleOwner) { logoDisabled ->
            with(binding ?: return@observe) {
                // The hidden fields carry the profile's name and e-mail that the join sends.
                if (logoDisabled) {
                    nameEditText.setText(joinViewModel.displayName)
                    emailEditText.setText(joinViewModel.displayEmail)
                }
                emailLayout.setVisible(!logoDisabled)
                nameLayout.setVisible(!logoDisabled)
            }
        }

        // Drives the back callback, the button states and whether the three inputs accept edits,
        // all from one connecting flag.
        rootViewModel.meetingConnectingMediator.observe(viewLifecycleOwner) { isConnecting ->
            meetingQuitBackPressedCallback.isEnabled = isConnecting
            if (isConnecting) {
                showJoiningState()
            } else {
                resetJoinUi()
            }
            with(binding ?: return@observe) {
                codeLayout.isEnabled = !isConnecting
                emailLayout.isEnabled = !isConnecting
                nameLayout.isEnabled = !isConnecting
            }
        }
        // Connection failures are shown under the code field using a string resource id.
        rootViewModel.connectingState.observeEvent(viewLifecycleOwner) { errorStringId ->
            binding?.codeLayout?.error = getString(errorStringId)
        }
        // Retry messages appear under the e-mail field; if the message is null, the error is
        // cleared.
        rootViewModel.retryState.observeEvent(viewLifecycleOwner) { errorString ->
            binding?.emailLayout?.error = errorString.message?.resolve(context)
        }
        // Resource id 0 clears the error icon on all three layouts.
        binding?.apply {
            codeLayout.setErrorIconDrawable(0)
            emailLayout.setErrorIconDrawable(0)
            nameLayout.setErrorIconDrawable(0)
        }
    }

    /**
     * Puts the chosen shortcut into the code field through the same event as a code passed at
     * launch.
     */
    override fun onShortcutClicked(code: String) {
        joinViewModel.placeCodeWithPassword.setEvent(code)
    }

    /**
     * Picks the keyboard action for the code field. With logoDisabled true it is Done. Otherwise
     * it is Next while e-mail or name is blank. For example, with an e-mail filled in but an empty
     * name the action is Next, and with both filled it is Done.
     */
    private fun updateImeAction() {
        binding?.codeEditText?.imeOptions =
            if (joinViewModel.logoDisabled.isTrue()) {
                EditorInfo.IME_ACTION_DONE
            } else {
                when {
                    binding?.emailEditText?.text.isNullOrBlank() -> EditorInfo.IME_ACTION_NEXT
                    binding?.nameEditText?.text.isNullOrBlank() -> EditorInfo.IME_ACTION_NEXT
                    else -> EditorInfo.IME_ACTION_DONE
                }
            }
    }

    /**
     * Swaps the join button for the progress indicator, loading text and cancel button.
     */
    fun showJoiningState() {
        with(binding ?: return) {
            loadingText.setVisible(true)
            cancelBtn.setVisible(true)
            joinProgress.setVisible(true)
            joinBtn.isInvisible = true
        }
    }

    /**
     * Undoes showJoiningState; isInvisible hides the loading text and cancel button but keeps the
     * space they take up.
     */
    fun resetJoinUi() {
        with(binding ?: return) {
            loadingText.isInvisible = true
            cancelBtn.isInvisible = true
            joinBtn.setVisible(true)
            joinProgress.setVisible(false)
        }
    }

    /**
     * The end icon works as a clear button, shown only while the field has text. Clearing sets the
     * text to null, which fires the field's other watchers as well.
     */
    private fun setUpAlwaysOnClearIcon(textInputLayout: TextInputLayout) {
        textInputLayout.isEndIconVisible = !textInputLayout.editText?.text.isNullOrEmpty()
        textInputLayout.editText?.addTextChangedListener(afterTextChanged = { editable ->
            textInputLayout.isEndIconVisible = editable.toString().isNotEmpty()
        })
        textInputLayout.setEndIconOnClickListener {
            textInputLayout.editText?.text = null
        }
    }

    /**
     * Shows the joining state at once. The first callback runs the checks once permissions are
     * granted, and the second one restores the idle buttons.
     */
    fun joinMeeting() {
        showJoiningState()
        startMeetingPermissionsRequest(permissionsRequest, {
            val code = binding?.codeEditText?.text.toString().trim()
            val name = binding?.nameEditText?.text.toString().trim()
            val email = binding?.emailEditText?.text.toString().trim()

            joinViewModel.hideKeyboard.postEvent(true)
            joinViewModel.logger.d("Join validation [$code, $email, $name]")
            val mapper = joinViewModel.startMeetingDataMapper
            // A code passes if it matches any one of the three patterns: the mapper's code
            // pattern, a meeting id or a personal id.
            val codeError = if (code.isBlank()) {
                R.string.validation_code_empty
            } else if (!(mapper.codePattern.matcher(code).matches() ||
                    meetingIdPattern.matcher(code).matches() ||
                    personalIdPattern.matcher(code).matches())
            ) {
                R.string.validation_code_invalid
            } else {
                null
            }
            val emailError = if (email.isBlank()) {
                R.string.validation_email_empty
            } else if (!emailPattern.matcher(email).matches()) {
                R.string.validation_email_invalid
            } else {
                null
            }
            // The name is checked only for being blank, with no format check.
            val nameError = if (name.isBlank()) R.string.validation_username_invalid else null

            // Focus the first invalid field
            val showErrorForView = joinViewModel.showErrorForView
            // The order checked is code, then name, then e-mail. For example, a valid code, a
            // blank name and a bad e-mail put focus on the name field while both errors are shown.
            if (codeError != null) {
                showErrorForView.postValue(Event(R.id.codeEditText))
            } else if (nameError != null) {
                showErrorForView.postValue(Event(R.id.nameEditText))
            } else if (emailError != null) {
                showErrorForView.postValue(Event(R.id.emailEditText))
            }
            // A null value clears the field's error. Any non-null value also calls resetJoinUi in
            // its observer, undoing the joining state shown at the start.
            joinViewModel.codeError.postValue(codeError)
            joinViewModel.nameError.postValue(nameError)
            joinViewModel.emailError.postValue(emailError)
            // On success, focus moves to the cancel button, the entered values are saved through
            // the profile interactor, and the join data goes to the shared view model.
            if (codeError == null && emailError == null && nameError == null) {
                joinViewModel.logger.i("Join meeting: code = $code, name = $name, email = $email")
                showErrorForView.postValue(Event(R.id.cancelBtn))
                joinViewModel.profileInteractor.saveJoinData(code, name, email)
                joinViewModel.readyToJoinEvent.postEvent(
                    MeetingJoinData(code, name, email, joinViewModel.password, joinViewModel.isPasswordHash)
                )
                // The password is used for a single join only
                joinViewModel.password = null
                joinViewModel.isPasswordHash = false
            }
        }, {
            resetJoinUi()
        })
    }

    companion object {
        /**
         * Argument keys read by consumeArguments; callers must use these exact strings.
         */
        const val PARAM_MEETING_CODE = "meeting_code"
        const val PARAM_MEETING_PASSWORD = "meeting_password"
        const val PARAM_MEETING_PASSWORD_HASH = "meeting_password_hash"
        const val PARAM_NAME = "name"
        const val PARAM_EMAIL = "email"
        const val PARAM_AUTO_JOIN = "auto_join"
    }
}
