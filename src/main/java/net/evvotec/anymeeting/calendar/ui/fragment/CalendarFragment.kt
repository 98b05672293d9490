package net.evvotec.anymeeting.calendar.ui.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.api.ICalendarFragmentCallback
import net.evvotec.anymeeting.calendar.di.Component
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingItem
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar.CalendarAdapterListener
import net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar.CalendarListAdapter
import net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector.DateSelectorAdapter
import net.evvotec.anymeeting.calendar.ui.fragment.adapter.dateselector.DateSelectorMode
import net.evvotec.anymeeting.calendar.ui.fragment.details.MeetingDetailsFragment
import net.evvotec.anymeeting.calendar.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.calendar.ui.viewmodel.CalendarFragmentViewModel
import net.evvotec.anymeeting.calendar.ui.viewmodel.StartNewMeetingAction
import net.evvotec.anymeeting.common.ui.BaseNestedFragment
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.anymeeting.common.ui.dialog.AlertDialogFragment
import net.evvotec.anymeeting.common.ui.dialog.PasswordDialogData
import net.evvotec.anymeeting.common.ui.dialog.PasswordDialogFragment
import net.evvotec.anymeeting.common.ui.livedata.EmptyObserver
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.android.startActivityOrToast
import net.evvotec.anymeeting.extensions.data.getAndRemoveBoolean
import net.evvotec.anymeeting.extensions.data.getAndRemoveString
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.showDialog
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError
import net.evvotec.anymeeting.meeting.domain.model.JoinMeetingException
import net.evvotec.anymeeting.meeting.domain.model.conference.MeetingJoinData
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper

/**
 * The meetings of the day picked in the week or month picker above them, listed by
 * [CalendarListAdapter]; the hosting screen (a parent fragment or the activity) hears when
 * scheduling becomes available and opens a meeting's details, for a tapped row or a details link.
 */
class CalendarFragment : BaseNestedFragment(), CalendarAdapterListener {

    private val viewModel by injectableFragmentViewModels<CalendarFragmentViewModel>()

    private val listAdapter = CalendarListAdapter(this).apply { isLoading = true }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_calendar, container, false).apply {
            findViewById<RecyclerView>(R.id.calendarList).apply {
                layoutManager = LinearLayoutManager(inflater.context)
                adapter = listAdapter
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Component.initFromFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The meeting service is bound while the list is shown: its Start and Join run through it.
        viewModel.serviceConnectionObserver.observe(this)
        viewModel.showScheduleButton.observe(viewLifecycleOwner) { available ->
            ((parentFragment ?: activity) as? ICalendarFragmentCallback)?.onScheduleAvailabilityChanged(available)
        }
        viewModel.meetingsMediator.observe(viewLifecycleOwner) { meetings ->
            listAdapter.meetings = meetings.orEmpty()
            listAdapter.isLoading = false
            listAdapter.notifyDataSetChanged()
        }
        viewModel.hasCalendarError.observe(viewLifecycleOwner) { hasError ->
            listAdapter.hasError = hasError == true
            listAdapter.notifyDataSetChanged()
        }
        viewModel.calendarConnectedData.observe(viewLifecycleOwner) { connected ->
            listAdapter.showConnectPrompt = connected == false
            listAdapter.notifyDataSetChanged()
        }
        // A meeting scheduled on the schedule form joins the list.
        viewModel.profileInteractor.getMeetingScheduledLiveData().observe(viewLifecycleOwner) { viewModel.reloadData() }
        viewModel.selectedMeeting.observe(viewLifecycleOwner) { meeting ->
            listAdapter.selectedMeeting = meeting
            listAdapter.notifyDataSetChanged()
        }
        viewModel.selectedDateData.observeEvent(viewLifecycleOwner) { viewModel.selectedMeeting.value = it as? MeetingItem }

        // The day picker: a page per week or per month, swiped; a tapped day is the list's day.
        val dateSelector = view.findViewById<RecyclerView>(R.id.dateSelector)
        val dateSelectorAdapter = DateSelectorAdapter(viewModel.dateSelectorMode.value, viewModel.selectedDate.value) {
            viewModel.setSelectedDate(it.date)
        }
        dateSelector.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        dateSelector.adapter = dateSelectorAdapter
        PagerSnapHelper().attachToRecyclerView(dateSelector)
        val month = view.findViewById<TextView>(R.id.dateSelectorMonth)
        // The month's name switches the picker between a week and the whole month.
        month.setOnClickListener {
            viewModel.setDateSelectorMode(if (viewModel.dateSelectorMode.value == DateSelectorMode.WEEK) DateSelectorMode.MONTH else DateSelectorMode.WEEK)
        }
        viewModel.dateSelectorMode.observe(viewLifecycleOwner) { mode ->
            dateSelectorAdapter.dateSelectorMode = mode
            dateSelector.scrollToPosition(dateSelectorAdapter.indexOfDate(dateSelectorAdapter.selectedDate))
        }
        viewModel.selectedDate.observe(viewLifecycleOwner) { date ->
            dateSelectorAdapter.selectedDate = date
            dateSelector.scrollToPosition(dateSelectorAdapter.indexOfDate(date))
            month.text = DateUtils.formatDateTime(view.context, date.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY)
            viewModel.reloadData()
        }

        // The calendar's sign-up page, or a phone meeting's dial string.
        viewModel.connectCalendarData.observeEvent(viewLifecycleOwner) { url ->
            val uri = Uri.parse(url)
            context?.startActivityOrToast(
                if (uri.scheme == null) Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", url, null)) else Intent(Intent.ACTION_VIEW, uri)
            )
        }
        viewModel.startMeetingUrlEvent.observeEvent(viewLifecycleOwner) { url ->
            url?.let { context?.startActivityOrToast(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
        // The meeting the user is in, which Start and Join check, is followed while the list shows;
        // when the user is in it already, its screen comes back, as the meeting service opens it.
        viewModel.meetingsState.observe(viewLifecycleOwner, EmptyObserver())
        viewModel.openedMeetingCode.observe(viewLifecycleOwner, EmptyObserver())
        viewModel.alreadyInMeetingEvent.observeEvent(viewLifecycleOwner) {
            activity?.let {
                startActivity(Intent().setComponent(ComponentName(it, it::class.java)).putExtra("target_meeting_fragment", NavigationTarget.MEETING.ordinal))
            }
        }

        viewModel.errorData.observeEvent(viewLifecycleOwner) { message -> message?.let { context?.showToast(it) } }
        viewModel.errorMessageData.observe(viewLifecycleOwner) { context?.showToast(getString(it)) }
        viewModel.snackbarData.observeEvent(viewLifecycleOwner) { Snackbar.make(view, it.resolve(view.context), Snackbar.LENGTH_LONG).show() }
        viewModel.loadingData.observeEvent(viewLifecycleOwner) { AlertDialogFragment.newInstance(view.context, it).showDialog(this) }
        val showPasswordDialog = { data: PasswordDialogData ->
            PasswordDialogFragment.newInstance("dialog_meeting_secured", R.string.dialog_meeting_secured_title, data.initialText, data.error)
                .showDialog(this)
        }
        viewModel.dialogData.observeEvent(viewLifecycleOwner, showPasswordDialog)
        viewModel.passwordErrorData.observeEvent(viewLifecycleOwner, showPasswordDialog)
    }

    override fun onDialogPositiveButton(id: String, data: Bundle) {
        context?.let { viewModel.onDialogAction(it, id, data) }
    }

    override fun consumeArguments(args: Bundle) {
        super.consumeArguments(args)
        // A details link (as a widget row sends it) names a stored meeting by its event id or code.
        if (args.getAndRemoveBoolean("meeting_details")) {
            val code = args.getString("meeting_code")
            val eventId = args.getString("external_event_id")
            lifecycleScope.launch { viewModel.profileInteractor.cacheMeetingDetails(code, eventId)?.let(::openDetails) }
        }
        // The sign-up page's way back, with the state and code that confirm the calendar.
        args.getAndRemoveString("calendar_confirm_url")?.let { viewModel.confirmCalendarSignUp(Uri.parse(it)) }
        if (args.getAndRemoveBoolean("calendar_signup")) viewModel.connectCalendar()
        // A Join's error, as the meeting service hands it here: the password dialog, an alert or a message, as the join screen shows them.
        (args.getSerializable("join_error") as? MeetingError)?.let { error ->
            args.remove("join_error")
            val exception = JoinMeetingException(error)
            viewModel.dialogData.postEvent(StartMeetingDataMapper.getPasswordDialogData(error))
            viewModel.loadingData.postEvent(viewModel.startMeetingDataMapper.createAlertMessage(exception, NavigationTarget.HOME))
            viewModel.errorData.postEvent(StartMeetingDataMapper.getNoInternetMessage(exception))
        }
        // A start link starts its meeting; without a code (the widget's New), the user's own.
        if (args.getAndRemoveBoolean("start_meeting")) {
            val context = context ?: return
            val code = args.getString("meeting_code")
            if (code != null) {
                viewModel.onStartMeeting(context, code, viewModel.meetingIntentParser.getStartMeetingUrl(code, args.getString("external_event_id")))
            } else {
                viewModel.serviceConnectionObserver.runWithService(StartNewMeetingAction(context, viewModel, null, true))
            }
        }
    }

    override fun onMeetingClick(meeting: MeetingItem) {
        viewModel.selectedMeeting.value = meeting
        openDetails(meeting)
    }

    private fun openDetails(meeting: MeetingItem) {
        val host = generateSequence(parentFragment) { it.parentFragment }.firstOrNull { it is ICalendarFragmentCallback } ?: activity
        (host as? ICalendarFragmentCallback)?.onOpenMeetingDetailsFragment(bundleOf(MeetingDetailsFragment.ARG_ITEM to meeting))
    }

    override fun onStartMeeting(meeting: ScheduledMeeting) {
        context?.let { viewModel.doStartScheduledMeeting(it, meeting) }
    }

    // Joined under the user's name and e-mail. Another service's meeting has no code here: its link opens outside the app.
    override fun onJoinMeeting(meeting: ScheduledMeeting) {
        val context = context ?: return
        val code = meeting.meetingCode
        if (code != null) {
            val user = viewModel.userInfoData.value
            viewModel.doJoinScheduledMeeting(context, MeetingJoinData(code, user?.name, user?.email, password = meeting.meetingPassword))
        } else {
            meeting.meetingUrl?.let { context.startActivityOrToast(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
    }

    override fun onRetry() = viewModel.reloadData()

    override fun onConnectCalendar() = viewModel.connectCalendar()

    override fun onResume() {
        super.onResume()
        viewModel.reloadData()
    }

    fun reloadMeetings() {
        viewModel.reloadData()
    }

    // A finished meeting moves from the scheduled list to the history of its day.
    fun onMeetingFinished(uid: String) {
        viewModel.reloadData()
    }
}
