/*
 * Shows and edits a meeting-scheduling form whose state lives in a ScheduleNavigationViewModel
 * shared with the enclosing ScheduleNavigationFragment. Text watchers, click listeners and the
 * date picker write edits into that view model and set hasChanges. The observers registered in
 * onViewCreated render its LiveData back into the views and raise snackbars, alert and progress
 * dialogs, and a calendar-insert chooser. The BaseFragment dialog callbacks feed the duration
 * choice and the discard confirmation back into the view model. Validation flags set in the
 * watchers drive applyValidationState, which reuses the input background captured when the view is
 * created.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.CalendarContract
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.DialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.TimeZone
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.FragmentScheduleBinding
import net.evvotec.anymeeting.calendar.di.Component
import net.evvotec.anymeeting.calendar.ui.model.mapper.DateMapper
import net.evvotec.anymeeting.calendar.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.calendar.ui.viewmodel.ScheduleNavigationViewModel
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.common.ui.dialog.ProgressDialogFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.dpIntToPx
import net.evvotec.anymeeting.extensions.android.startActivitySafely
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.extensions.ui.showSnackbar

internal class ScheduleFragment : BaseFragment() {

    // the view model is shared with the enclosing ScheduleNavigationFragment
    private val viewModel by injectableFragmentViewModels<ScheduleNavigationViewModel>(ownerProducer = {
        var parent = requireParentFragment()
        while (parent !is ScheduleNavigationFragment) {
            // Walks up through any number of intermediate parents until it reaches a
            // ScheduleNavigationFragment. If the chain runs out first, requireParentFragment
            // throws IllegalStateException, so this fragment must sit somewhere beneath one.
            parent = parent.requireParentFragment()
        }
        parent
    })

    /**
     * Holds the progress dialog currently shown, so the isLoading observer can dismiss it before
     * it shows another.
     */
    private var progressDialog: ProgressDialogFragment? = null
    private var dialog: DialogFragment? = null

    override val binding by FragmentViewBindingProperty(FragmentScheduleBinding::inflate)
    private lateinit var dateMapper: DateMapper

    /**
     * This is the title input's original background. It is removed from both inputs at startup and
     * put back only while a field is in its error state.
     */
    private var defaultTitleBackground: Drawable? = null
    /**
     * These paddings are captured once in onViewCreated and reapplied when a field leaves its
     * error state, because swapping a view's background drawable can change its padding.
     */
    private var titlePaddingTop = 0
    private var titlePaddingBottom = 0
    private var passwordPaddingTop = 0
    private var passwordPaddingBottom = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // dateMapper is assigned only when Component.instance is non-null; the duration observer
        // reads it.
        if (Component.instance != null) {
            dateMapper = DateMapper
        }
    }

    override fun initToolbar() {
        setToolbarTitleVisibility(true)
        setAlwaysShowToolbarIcon(true)
        setToolbarIcon(R.drawable.ic_toolbar_close_gray)
        setTitle(R.string.schedule_meeting_screen_title)
        setToolbarPaddings(end = context?.dpIntToPx(8)?.toInt())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.schedule, menu)
        menu.findItem(R.id.done_schedule)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The discard alert lists "discard" as its cancel button, so a negative click on that dialog
     * id is what closes the screen.
     */
    override fun onDialogNegativeButton(id: String, data: Bundle) {
        super.onDialogNegativeButton(id, data)
        if (id == "dialog_discard_schedule") {
            viewModel.closeScreen.postEvent(true)
        }
    }

    override fun onDialogPositiveButton(id: String, data: Bundle) {
        super.onDialogPositiveButton(id, data)
        // The duration dialog returns its choice as an Int under KEY_DURATION. Posting it also
        // marks the form as changed.
        if (id == "dialog_duration") {
            viewModel.duration.postValue(data.getInt("KEY_DURATION"))
            viewModel.hasChanges = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.done_schedule -> {
                viewModel.scheduleMeeting()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            with(it.titleInput) {
                setHint(R.string.home_calendar_untitled_meeting)
                // The default title is read back from the hint set just above, so the view model
                // receives the localized "untitled meeting" string.
                viewModel.defaultTitle = binding?.titleInput?.hint.toString()
                defaultTitleBackground = background

                // Both inputs start without a background, matching the non-error state that
                // applyValidationState produces.
                it.passwordInput.background = null
                background = null

                titlePaddingTop = paddingTop
                titlePaddingBottom = paddingBottom

                passwordPaddingTop = it.passwordInput.paddingTop
                passwordPaddingBottom = it.passwordInput.paddingBottom
            }
        }
        with(binding) {
            this?.run {
                titleInput.addTextChangedListener(afterTextChanged = {
                    viewModel.run {
                        it.toString().let { titleValue ->
                            if (title != titleValue) {
                                hasChanges = true
                            }
                            title = titleValue
                            // A title counts as invalid only above 200 characters. For example,
                            // 201 characters flags an error, while an empty title does not.
                            isTitleInvalid.postValue(titleValue.length > 200)
                        }
                    }
                })
                date.setOnClickListener {
                    showDatePicker()
                }
                time.setOnClickListener {
                    viewModel.goToTimePickerPage()
                }
                durationValue.setOnClickListener {
                    viewModel.onDurationClick()
                }
                // Hiding the password field also clears any error shown on it. The text colour is
                // dimmed when the switch is off.
                passwordSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                    passwordInputLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
                    passwordInputLayout.isErrorEnabled = false
                    passwordInput.setTextColor(
                        if (isChecked) {
                            requireContext().getColor(R.color.text_primary)
                        } else {
                            requireContext().getColor(R.color.text_secondary)
                        }
                    )
                }
                passwordInput.addTextChangedListener(afterTextChanged = {
                    viewModel.run {
                        it.toString().let { newPassword ->
                            if (password != newPassword) {
                                hasChanges = true
                            }
                            password = newPassword
                            isPasswordInvalid.postValue(
                                if (newPassword.isEmpty()) {
                                    false
                                } else {
                                    // A non-empty password is invalid if it is longer than 16
                                    // characters or contains no ASCII letter or digit. For
                                    // example, "ab!" passes, "!!!" fails, and any 17-character
                                    // value fails.
                                    newPassword.length !in 1..16 || !Regex("[a-zA-Z0-9]").containsMatchIn(
                                        newPassword
                                    )
                                }
                            )
                        }
                    }
                })
                attendeesClickArea.setOnClickListener {
                    viewModel.onAttendeesClick()
                }
                agendaTitle.setOnClickListener {
                    viewModel.onAgendaClick()
                }
            }
        }
        with(viewModel) {
            creatingError.observeEvent(viewLifecycleOwner) {
                view.showSnackbar(R.string.schedule_meeting_creating_error, R.dimen.snackbar_bottom_margin)
            }
            alertMessage.observeEvent(viewLifecycleOwner) {
                context?.let { context ->
                    AlertDialogFragment.newInstance(
                        context = context,
                        id = it.id.orEmpty(),
                        message = it.message,
                        acceptButton = it.acceptButton,
                        cancelButton = it.cancelButton,
                        style = it.style
                    ).showDialog(this@ScheduleFragment)
                }
            }
            // A null value is ignored. Otherwise any existing progress dialog is dismissed first,
            // and a new one is shown only for true, so at most one is tracked at a time.
            isLoading.observe(viewLifecycleOwner) { shouldShow ->
                if (shouldShow != null) {
                    progressDialog?.dismiss()
                    if (shouldShow) {
                        progressDialog = ProgressDialogFragment.newInstance(getString(R.string.dialog_progress_loading_text))
                                .also { dialog -> dialog.show(parentFragmentManager, "DIALOG_TAG") }
                    }
                }
            }
            addToCalendar.observeEvent(viewLifecycleOwner) { meeting ->
                val intent = Intent(Intent.ACTION_INSERT).apply {
                    data = CalendarContract.Events.CONTENT_URI
                    putExtra(CalendarContract.Events.TITLE, meeting.title?.resolve(context))
                    putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, meeting.startTime)
                    // The event's end is start plus duration, with both passed as epoch
                    // milliseconds. For example, a start of 1,000,000 and a 3,600,000 ms duration
                    // give an end of 4,600,000.
                    putExtra(CalendarContract.EXTRA_EVENT_END_TIME, meeting.startTime + meeting.duration)
                    putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                    putExtra(CalendarContract.Events.EVENT_LOCATION, meeting.location)
                }
                // Wrapping the intent in a chooser lets the user pick which calendar app receives
                // the event.
                val chooseCalendarAppIntent = Intent.createChooser(
                    intent,
                    getString(R.string.schedule_meeting_choose_calendar_app_title)
                )
                context?.startActivitySafely(chooseCalendarAppIntent)
            }
        }
        with(viewModel) {
            agenda.observe(viewLifecycleOwner) {
                // An empty agenda falls back to the generic agenda label, so the row is never
                // blank.
                binding?.agendaTitle?.text = it.ifEmpty {
                    getString(R.string.schedule_meeting_agenda_title)
                }
            }
            duration.observe(viewLifecycleOwner) {
                binding?.durationValue?.text = dateMapper.formatDuration(it).resolve(context)
            }
            dateText.observe(viewLifecycleOwner) {
                binding?.date?.text = getDateTitle(it)
            }
            timeText.observe(viewLifecycleOwner) {
                binding?.time?.text = it
            }
            passwordHint.observe(viewLifecycleOwner) {
                binding?.passwordInput?.hint = it
            }
            isTitleInvalid.observe(viewLifecycleOwner) { isError ->
                binding?.run {
                    // The padding reset happens only on the valid path, after applyValidationState
                    // has removed the background.
                    applyValidationState(isError, titleInputLayout, titleInput, R.string.schedule_meeting_title_error)
                    if (!isError) {
                        titleInput.setPaddingRelative(
                            titleInput.paddingStart,
                            titlePaddingTop,
                            titleInput.paddingEnd,
                            titlePaddingBottom
                        )
                    }
                }
            }
            isPasswordInvalid.observe(viewLifecycleOwner) { isError ->
                binding?.run {
                    applyValidationState(isError, passwordInputLayout, passwordInput, R.string.schedule_meeting_password_error)
                    if (!isError) {
                        passwordInput.setPaddingRelative(
                            passwordInput.paddingStart,
                            passwordPaddingTop,
                            passwordInput.paddingEnd,
                            passwordPaddingBottom
                        )
                    }
                }
            }
            attendeeEmails.observe(viewLifecycleOwner) { emails ->
                binding?.run {
                    // The plain "attendees" title and the chip area are mutually exclusive: the
                    // title shows only when the list is empty.
                    attendeesTitle.visibility = if (emails.isEmpty()) View.VISIBLE else View.GONE
                    emailsLayout.visibility = if (emails.isNotEmpty()) View.VISIBLE else View.GONE
                    if (emails.isNotEmpty()) {
                        // The old chips are removed first, so each new emission fully redraws the
                        // list instead of appending to it.
                        chipsLayout?.removeAllViews()
                        (0..emails.size.minus(1).coerceAtMost(2)).forEach {
                            chipsLayout?.addView(createChip().apply {
                                text = emails[it]
                                isEnabled = false
                            })
                        }
                        // Emails beyond the first three collapse into one counter chip. For
                        // example, five emails show three chips plus a counter reading 2.
                        if (emails.size > 3) {
                            chipsLayout?.addView(createChip().apply {
                                text = getString(R.string.schedule_meeting_hided_emails_counter, emails.size.minus(3))
                                isEnabled = false
                            })
                        }
                    }
                }
            }
            // The discard request is turned into an alert posted back through the same view model.
            // Its answer comes back through onDialogNegativeButton, using the same id.
            discardRequest.observeEvent(viewLifecycleOwner) {
                with(viewModel) {
                    alertMessage.postEvent(
                        AlertMessage(
                            id = "dialog_discard_schedule",
                            style = R.style.AppDialogBase_RedNegativeButton,
                            message = R.string.schedule_meeting_discard_warning_text,
                            acceptButton = R.string.label_keep_editing,
                            cancelButton = R.string.label_discard
                        )
                    )
                }
            }
        }
    }

    private fun showDatePicker() {
        // The picker is kept in the dialog field, and only its positive click changes the start
        // date.
        dialog = MaterialDatePicker.Builder.datePicker().build().apply {
            addOnPositiveButtonClickListener { timeInMillis ->
                with(viewModel) {
                    // get current date
                    val currentDate: Calendar? = startDate.value
                    // initialize date from datepicker (its selection is the picked day's midnight in UTC)
                    val newDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    // The picker's selection is read in a UTC calendar, so its year, month and day
                    // match the picked day whatever the device's time zone is.
                    newDate.timeInMillis = timeInMillis
                    // update only date in current, keep time value
                    currentDate?.set(Calendar.YEAR, newDate.get(Calendar.YEAR))
                    currentDate?.set(Calendar.MONTH, newDate.get(Calendar.MONTH))
                    currentDate?.set(Calendar.DATE, newDate.get(Calendar.DATE))
                    // post new update date value
                    startDate.postValue(currentDate)

                    // Picking a date marks the form as changed even if the same day is chosen
                    // again.
                    hasChanges = true
                }
            }
        }
        dialog?.showDialog(this)
    }

    /**
     * The chip is inflated against chipsLayout for its layout params but not attached; the caller
     * adds it.
     */
    private fun createChip() =
        (layoutInflater.inflate(R.layout.view_chip, binding?.chipsLayout, false) as Chip)

    /**
     * This uses the view model's start time rather than the given text to decide the label. The
     * text is returned only when the start is neither today nor tomorrow.
     */
    private fun getDateTitle(date: String): String {
        return when {
            DateUtils.isToday(viewModel.getStartTime()) ->
                getString(R.string.schedule_meeting_today_title)
            // Subtracting one day and testing for today detects tomorrow. For example, a start at
            // 10:00 tomorrow becomes 10:00 today, which yields the "tomorrow" title.
            DateUtils.isToday(viewModel.getStartTime() - DateUtils.DAY_IN_MILLIS) ->
                getString(R.string.schedule_meeting_tomorrow_title)
            else ->
                date
        }
    }

    /**
     * This is shared by the title and password fields. Both use the title's captured background as
     * their error backdrop.
     */
    private fun applyValidationState(isError: Boolean, layout: TextInputLayout, editText: TextInputEditText, @StringRes error: Int) {
        val backgroundDrawable = if (isError) {
            defaultTitleBackground
        } else {
            null
        }
        // A valid field is painted transparent instead of having its tint cleared, although with a
        // null background the tint is never applied.
        val errorColor = if (isError) {
            R.color.text_error
        } else {
            android.R.color.transparent
        }

        // Without a context, nothing is changed, including the error text on the layout.
        context?.let {
            editText.run {
                background = backgroundDrawable
                // Only the error path has a background here. It is tinted with SRC_ATOP, which
                // recolours its drawn pixels in the error colour while keeping its shape.
                background?.run {
                    colorFilter = PorterDuffColorFilter(
                        it.getColor(errorColor),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
                layout.run {
                    isErrorEnabled = isError
                    // The error message is cleared on the valid path so that the layout does not
                    // keep stale text.
                    this.error = if (isError) getString(error) else null
                }
            }
        }
    }
}
