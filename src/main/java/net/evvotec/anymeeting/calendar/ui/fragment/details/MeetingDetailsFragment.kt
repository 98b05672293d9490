/*
 * Shows the details of one meeting, with the state held in MeetingDetailsViewModel.
 * consumeArguments reads the meeting item from the fragment arguments and either starts a load or
 * clears the state. onViewCreated then does three things: it sets the lists and click listeners,
 * it maps the view model's LiveData onto the visibility and text of the content, progress and
 * error layouts, and it handles one-shot events. Clicks post events on the view model instead of
 * acting directly. The matching observeEvent observers at the end do the sharing, open links and
 * navigate.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.domain.model.conference.HistoryMeeting
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingItem
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.calendar.databinding.FragmentMeetingDetailsBinding
import net.evvotec.anymeeting.calendar.ui.fragment.adapter.details.AttendeePreviewAdapter
import net.evvotec.anymeeting.calendar.ui.model.LoadingStatus
import net.evvotec.anymeeting.calendar.ui.model.ViewState
import net.evvotec.anymeeting.calendar.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.calendar.ui.viewmodel.MeetingDetailsViewModel
import net.evvotec.anymeeting.calendar.ui.widgets.RecyclerViewNotFocusable
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.common.ui.livedata.EmptyObserver
import net.evvotec.anymeeting.extensions.android.findNavControllerOrNull
import net.evvotec.anymeeting.extensions.android.isDarkMode
import net.evvotec.anymeeting.extensions.android.safeNavigate
import net.evvotec.anymeeting.extensions.android.shareText
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.data.removeXmlElements
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.setOnClickAction
import net.evvotec.anymeeting.extensions.ui.setTextWrapper
import net.evvotec.logger.Analytics

class MeetingDetailsFragment : BaseFragment() {

    /**
     * This fragment reads and writes the view model's meetingItem and loadJob directly in
     * consumeArguments, so those fields are shared state between the two.
     */
    private val viewModel: MeetingDetailsViewModel by injectableFragmentViewModels()

    override val binding: FragmentMeetingDetailsBinding? by FragmentViewBindingProperty(
        FragmentMeetingDetailsBinding::inflate
    )

    /**
     * The adapter is created once per fragment instance, so it outlives the view. The attendees
     * observer replaces its list each time a new value arrives.
     */
    private val attendeeAdapter = AttendeePreviewAdapter()

    override fun consumeArguments(args: Bundle) {
        super.consumeArguments(args)
        // ARG_ITEM must hold a MeetingItem. Any other or missing value becomes null, which goes to
        // the reset branches below.
        val item = args.getSerializable(ARG_ITEM) as? MeetingItem
        val full = args.getBoolean(ARG_FULL_RELOAD, false)
        // An item equal to the current one falls through every branch, so the same arguments
        // delivered again keep the loaded data without a reload.
        if (item != viewModel.meetingItem && item != null) {
            viewModel.meetingItem = item
            viewModel.loadMeeting()
        } else if (item == null && full) {
            // The pending load is cancelled before the item is cleared, so a load started for the
            // previous item does not keep running.
            viewModel.loadJob?.cancel()
            viewModel.meetingItem = null
            viewModel.viewState.value = ViewState.FULL_RELOAD
        } else if (item == null) {
            viewModel.loadJob?.cancel()
            viewModel.meetingItem = null
            viewModel.viewState.value = ViewState.GONE
        }
        // Analytics runs on every call with a history or scheduled item, even when the item is
        // unchanged and nothing reloads.
        if (item is HistoryMeeting) {
            Analytics.logEvent("Mobile App - Calendar - Open Past Meeting Details")
        } else if (item is ScheduledMeeting) {
            Analytics.logEvent("Mobile App - Calendar - Open Future Meeting Details")
        }
    }

    override fun initToolbar() {
        setTitle(R.string.screen_meeting_details)
        setToolbarTitleVisibility(true)

        // The toolbar is only shown when this screen is hosted by MeetingDetailsHostFragment
        var hostFragment = parentFragment
        // This walks up the parent chain until it finds a MeetingDetailsHostFragment or runs out
        // of parents. With no such ancestor, the toolbar is hidden and its icon is not forced.
        while (hostFragment != null && hostFragment !is MeetingDetailsHostFragment) {
            hostFragment = hostFragment.parentFragment
        }
        val showIcon = hostFragment != null

        setAlwaysShowToolbarIcon(showIcon)
        setToolbarVisible(showIcon)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.meetingContent?.run {

            // A null context or a missing true value gives the phone layout.
            val tablet = context?.resources?.getBoolean(R.bool.isTablet) == true
            attendeesList.run {
                // Tablets get a vertical layout with 2 passed as the first argument. Phones get a
                // horizontal layout with 1.
                layoutManager = if (tablet) {
                    RecyclerViewNotFocusable.LayoutManagerNoScroll(2, RecyclerView.VERTICAL)
                } else {
                    RecyclerViewNotFocusable.LayoutManagerNoScroll(1, RecyclerView.HORIZONTAL)
                }

                adapter = attendeeAdapter
            }

            // This caps the notes preview at four lines after each layout. For example, 7 lines
            // with a lineHeight of 40px fixes the height at 160px. Four lines or fewer returns to
            // wrap content, so shorter notes shrink back.
            notesTextView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                if (v is TextView) {
                    if (v.lineCount > 4) {
                        v.updateLayoutParams {
                            height = v.lineHeight * 4
                        }
                    } else {
                        v.updateLayoutParams {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                }
            }

            attendees.setOnClickListener {
                // The current details value is posted as it stands, which may be null before
                // loading completes.
                viewModel.openAttendeesEvent.postEvent(viewModel.details.value)
            }

            notes.setOnClickListener {
                viewModel.openNotesEvent.postEvent(
                    viewModel.details.value?.notes
                )
            }

            recording.setOnClickListener {

            }

            // A past meeting shares its code and a future meeting shares its URL. The posted value
            // is null when the details or that field are missing.
            share.setOnClickAction {
                viewModel.shareEvent.postEvent(
                    viewModel.details.value?.let {
                        if (it.isHistoryMeeting) {
                            it.code?.let { code ->
                                StringObjectWrapper(code)
                            }
                        } else {
                            it.url?.let { url ->
                                StringObjectWrapper(url)
                            }
                        }
                    }
                )
                // The analytics label comes from the isHistoryMeeting LiveData, not from the
                // details value used above.
                if (viewModel.isHistoryMeeting.isTrue()) {
                    Analytics.logEvent("Mobile App - Past Meeting Details - Tap Share")
                } else {
                    Analytics.logEvent("Mobile App - Future Meeting Details - Tap Share")
                }
            }
        }

        binding?.errorLayout?.run {
            // Retry reloads whatever meetingItem the view model currently holds.
            errorRetry.setOnClickListener {
                viewModel.loadMeeting()
            }
        }

        // An observer that does nothing keeps isHistoryMeeting active for the view's lifetime.
        // Both share paths read it through isTrue().
        viewModel.isHistoryMeeting.observe(viewLifecycleOwner, EmptyObserver())

        // Content, progress and error visibility are each driven by their own LiveData. This code
        // does not enforce that only one of them is shown.
        viewModel.contentVisible.observe(viewLifecycleOwner) {
            binding?.meetingContent?.root?.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.progressVisible.observe(viewLifecycleOwner) {
            binding?.progressLayout?.root?.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.errorVisible.observe(viewLifecycleOwner) {
            binding?.errorLayout?.root?.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.title.observe(viewLifecycleOwner) { title ->
            binding?.meetingContent?.title?.setTextWrapper(title)
        }
        viewModel.info.observe(viewLifecycleOwner) {
            // Each info entry is resolved against the context and placed on its own line. Two
            // entries produce two lines.
            binding?.meetingContent?.info?.text = it.joinToString(separator = "\n") {
                it.resolve(context)
            }
        }

        viewModel.attendees.observe(viewLifecycleOwner) {
            attendeeAdapter.attendees = it
            // The whole list is replaced, so every row is rebound.
            attendeeAdapter.notifyDataSetChanged()
        }

        viewModel.attendeesCount.observe(viewLifecycleOwner) {
            binding?.meetingContent?.attendeesCount?.text = it
        }
        viewModel.hasAttendees.observe(viewLifecycleOwner) {
            binding?.meetingContent?.attendees?.visibility =
                if (it) View.VISIBLE else View.GONE
        }

        viewModel.notesFeatureState.observe(viewLifecycleOwner) { notes ->
            binding?.meetingContent?.run {
                this.notes.visibility = if (notes.exists) View.VISIBLE else View.GONE

                // Style elements are removed before parsing, because Html.fromHtml does not apply
                // them and would otherwise leave their CSS in the text.
                var html = Html.fromHtml(
                    notes.secondaryText.resolve(context)
                        .removeXmlElements(listOf("style")),
                    Html.FROM_HTML_MODE_COMPACT
                )

                // Black note text would be unreadable in dark mode, so it is drawn white
                context?.isDarkMode?.let { isDark ->
                    if (isDark) {
                        html = SpannableString.valueOf(html).apply {
                            for (span in getSpans(0, html.length, ForegroundColorSpan::class.java)) {
                                // Only spans that are exactly Color.BLACK are replaced. Every
                                // other colour is kept, and the white span covers the same start
                                // and end.
                                if (span.foregroundColor == Color.BLACK) {
                                    val start = getSpanStart(span)
                                    val end = getSpanEnd(span)
                                    removeSpan(span)
                                    setSpan(ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                    }
                }

                notesTextView.text = html

                // The arrow appears only when notes are available and loading is READY. The text
                // shows whenever notes are available, and the description follows loadingVisible.
                val visibility =
                    if (notes.available && notes.loadingStatus == LoadingStatus.READY) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                notesArrow.visibility = visibility
                notesTextView.visibility = if (notes.available) View.VISIBLE else View.GONE

                notesDescription.visibility = if (notes.loadingVisible) View.VISIBLE else View.GONE
                notesDescription.text = notes.message.resolve(context)
            }
        }

        viewModel.recordingFeatureState.observe(viewLifecycleOwner) { recording ->
            binding?.meetingContent?.run {

                // Recording uses the same rules as notes, minus the text preview.
                this.recording.visibility = if (recording.exists) View.VISIBLE else View.GONE

                val visibility =
                    if (recording.available && recording.loadingStatus == LoadingStatus.READY) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                recordingArrow.visibility = visibility

                recordingDescription.visibility = if (recording.loadingVisible) View.VISIBLE else View.GONE
                recordingDescription.text = recording.message.resolve(context)
            }
        }

        viewModel.errorMessages.observeEvent(viewLifecycleOwner) {
            // Messages are dropped when the fragment has no context.
            context?.showToast(it)
        }

        viewModel.shareEvent.observeEvent(viewLifecycleOwner) {
            context?.let { context ->
                context.shareText(
                    subject = if (viewModel.isHistoryMeeting.isTrue()) {
                        getString(R.string.meeting_history_share_subject)
                    } else {
                        getString(R.string.meeting_share_subject)
                    },
                    text = it.resolve(context),
                    title = getString(R.string.meeting_share_title)
                )
            }
        }

        viewModel.openLinkEvent.observeEvent(viewLifecycleOwner) { url ->
            context?.let { context ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Apps able to open web links are found through a generic web intent, this app left out
                val dummyIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://dummy.com"))
                // This lists the activities that handle a generic web URL, drops this app's own
                // package, and builds one copy of the real link intent per remaining package. For
                // example, three other browsers give three intents.
                val intents = context.packageManager.queryIntentActivities(dummyIntent, 0)
                    .filter { it.activityInfo.packageName != context.packageName }
                    .mapNotNull { it.activityInfo?.packageName }
                    .map { Intent(intent).setPackage(it) }
                    .toMutableList()
                if (intents.isNotEmpty()) {
                    // The first intent becomes the chooser's target and the others are offered as
                    // initial intents. With three browsers, one is the target and two are extras.
                    // The chooser title is empty.
                    val chooser = Intent.createChooser(intents.removeAt(0), "").apply {
                        if (intents.isNotEmpty()) {
                            putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())
                        }
                    }
                    // This flag keeps the launch from calling onUserLeaveHint on the current
                    // activity.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    context.startActivity(chooser)
                } else {
                    // No other app can open web links, so the user only gets a toast.
                    context.showToast(context.getString(R.string.no_activity_found))
                }
            }
        }

        viewModel.openNotesEvent.observeEvent(viewLifecycleOwner) {
            // Navigation is skipped when no NavController is found. The notes passed along may be
            // null.
            findNavControllerOrNull()?.safeNavigate(
                MeetingDetailsFragmentDirections.actionToMeetingNotesFragment(
                    it
                )
            )
        }

        viewModel.openAttendeesEvent.observeEvent(viewLifecycleOwner) {
            // The whole details value, possibly null, becomes the argument of the attendees
            // screen.
            findNavControllerOrNull()?.safeNavigate(
                MeetingDetailsFragmentDirections.actionToMeetingAttendeesFragment(
                    it
                )
            )
        }
    }

    companion object {
        /**
         * These are read in consumeArguments. ARG_ITEM carries a Serializable MeetingItem, and
         * ARG_FULL_RELOAD carries a boolean that defaults to false.
         */
        const val ARG_ITEM = "arg_item"
        const val ARG_FULL_RELOAD = "arg_full_reload"
    }
}
