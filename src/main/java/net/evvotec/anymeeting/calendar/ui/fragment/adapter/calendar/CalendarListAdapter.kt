/*
 * Turns a meeting list and a set of host-set flags into RecyclerView rows: an optional header,
 * then meeting rows, loading placeholders, or one empty/error row. getHeaderCount, getItemCount
 * and getItemViewType all read the same mutable fields, and onCreateViewHolder and
 * onBindViewHolder switch on the type getItemViewType returns, so any change to the row layout has
 * to keep all of them in step. Meeting rows are bound into CalendarMeetingViewHolder using its
 * time format and static styling helpers, and every click is forwarded to the listener passed in.
 * The fields are plain vars that notify nothing, so the host must refresh the adapter itself after
 * changing them.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.FragmentStateErrorBinding
import net.evvotec.anymeeting.calendar.databinding.ListItemCalendarBinding
import net.evvotec.anymeeting.calendar.databinding.ListItemCalendarNotConnectedBinding
import net.evvotec.anymeeting.calendar.databinding.ListItemCalendarPlaceholderBinding
import net.evvotec.anymeeting.calendar.databinding.ListItemCalendarSyncBinding
import net.evvotec.anymeeting.calendar.domain.model.conference.ExternalMeetingType
import net.evvotec.anymeeting.calendar.domain.model.conference.HistoryMeeting
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingItem
import net.evvotec.anymeeting.calendar.domain.model.conference.ScheduledMeeting
import net.evvotec.anymeeting.extensions.ui.applyPadding
import net.evvotec.anymeeting.extensions.ui.setVisible

/**
 * Displays the meetings list, optionally preceded by a header row (calendar sync status or
 * calendar connection prompt). Placeholder rows are shown while loading, a single row when
 * the list is empty or failed to load.
 */
class CalendarListAdapter(
    private val listener: CalendarAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var currentDateLabel: String? = null

    /**
     * Row order after the header follows this list; selection, dividers and ids are all found by
     * indexing into it with the header offset removed.
     */
    var meetings: List<MeetingItem> = listOf()

    /**
     * Produces a header only while hasError is false, and only if showSyncStatus is not set, since
     * the sync header wins when both are true.
     */
    var showConnectPrompt: Boolean = false

    var showSyncStatus: Boolean = false

    /**
     * Read only when meetings is empty, or for the extra row that follows the meetings when
     * hasError is set.
     */
    var isLoading = false

    /**
     * With meetings present it adds one trailing row after them; with no meetings it picks the
     * error message over the empty message, unless isLoading is set.
     */
    var hasError = false

    /**
     * Compared with == against each bound item; it drives the tablet highlight and hides the
     * separator of the row just above it.
     */
    var selectedMeeting: MeetingItem? = null

    /** Rows that fit the list while loading; 0 until the host measures it. */
    var placeholderCount = 0

    /**
     * Example: one header, three meetings and hasError gives 1 + 1 + 3 = 5 rows, the last being an
     * error row, or a placeholder if isLoading. With no meetings, loading always yields five rows
     * whatever placeholderCount says; otherwise a single empty or error row.
     */
    override fun getItemCount(): Int = getHeaderCount() + if (meetings.isNotEmpty() && hasError) {
        1 + meetings.size
    } else if (meetings.isNotEmpty()) {
        meetings.size
    } else if (isLoading) {
        5
    } else {
        1
    }

    init {
        // Stable ids let RecyclerView match rows across refreshes, so getItemId must return the
        // same id for the same row content.
        setHasStableIds(true)
    }

    /**
     * Meeting rows take their id from the item's hashCode. Placeholder rows take a negative id from
     * their position. Other rows use their view type as id, so changing the TYPE_ constants changes
     * those ids.
     */
    override fun getItemId(position: Int): Long {
        // An item whose hashCode changes between refreshes gets a new id, so RecyclerView treats
        // it as a different row. A missing item falls back to 0.
        return when (getItemViewType(position)) {
            TYPE_MEETING_LIST,
            TYPE_MEETING_MUTED -> meetings.getOrNull(position - getHeaderCount())
                ?.hashCode()
                ?.toLong()
                ?: 0

            // Position 0 gives -2, position 4 gives -6, so placeholder ids stay negative and apart
            // from the view-type ids 1 to 6 used by other rows.
            TYPE_PLACEHOLDER -> -2L - position

            else -> getItemViewType(position).toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Header checks come first and use the same condition as getHeaderCount, so position 0
            // is a header exactly when the count is 1.
            position < getHeaderCount() && showSyncStatus -> TYPE_HEADER_SYNC
            position < getHeaderCount() && !hasError && showConnectPrompt -> TYPE_HEADER_NOT_CONNECTED
            // A MeetingItem that is neither ScheduledMeeting nor HistoryMeeting, and the index
            // just past the list, fall through to the placeholder or error type.
            meetings.isNotEmpty() && meetings.getOrNull(position - getHeaderCount()) is ScheduledMeeting -> TYPE_MEETING_LIST
            meetings.isNotEmpty() && meetings.getOrNull(position - getHeaderCount()) is HistoryMeeting -> TYPE_MEETING_MUTED
            isLoading -> TYPE_PLACEHOLDER
            else -> TYPE_ERROR_LIST
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_MEETING_LIST,
            TYPE_MEETING_MUTED -> {
                // The next item is read to see whether the row below is selected; on the last row
                // it is null.
                val meetingItem = meetings.getOrNull(position - getHeaderCount())
                val nextItem = meetings.getOrNull(position + 1 - getHeaderCount())
                (holder as? CalendarMeetingViewHolder)?.run {
                    val isSelected = meetingItem == selectedMeeting
                    // This does not check for a tablet, so on phones the separator above a
                    // selected meeting is hidden as well.
                    val showLowerDivider = nextItem != null && nextItem == selectedMeeting
                    meetingItem?.run {
                        binding.meetingTitle.text = meetingTitle?.resolve(binding.root.context)
                        // Reset first because holders are reused; only the branches below that
                        // show a title icon make it visible again.
                        binding.titleIcon.visibility = View.GONE
                        binding.name.text = organizerName
                        val date = Date(this@run.startTime)
                        val time: String = timeFormat.format(date)
                        binding.time.text = time
                        // duration is in milliseconds. 5_400_000 gives 1 h 30 min.
                        val durationHours: Long = duration / (1000 * 60 * 60)
                        // Minutes wrap at 60. With 2_700_000 ms the hours are 0 and the minutes
                        // 45, giving the minutes-only string; 3_600_000 gives the hour-only
                        // string; anything under a minute shows as 1.
                        val durationMinutes: Long = duration / (1000 * 60) % 60
                        binding.duration.text = when {
                            durationHours > 0 && durationMinutes > 0 -> itemView.context.getString(
                                R.string.home_calendar_duration_short_hour_min,
                                durationHours,
                                durationMinutes
                            )

                            durationHours > 0 -> itemView.context.getString(
                                R.string.home_calendar_duration_short_hour,
                                durationHours
                            )

                            else -> itemView.context.getString(
                                R.string.home_calendar_duration_short_min,
                                Math.max(
                                    durationMinutes,
                                    1L
                                )
                            )
                        }
                        // A missing Resources object counts as a phone.
                        val isTablet = binding.root.resources?.getBoolean(R.bool.isTablet) == true
                        // The selection is highlighted on tablets only
                        val isHighlighted = isTablet && isSelected
                        binding.container.isSelected = isHighlighted
                        // Example: a highlighted row, or a row whose next item is selected, hides
                        // its bottom line.
                        binding.itemSeparatorBottom.visibility =
                            if (!isHighlighted && !showLowerDivider) View.VISIBLE else View.GONE
                        val buttons = binding.buttons
                        // Past meetings get muted text styles, a greyed crown and logo, no action
                        // buttons, and the arrow instead.
                        if (this@run is HistoryMeeting) {
                            setHostIcon(
                                binding.name,
                                if (isOrganizer) R.drawable.ic_calendar_host_crown else null
                            )
                            CalendarMeetingViewHolder.setTextAppearanceFromAttr(
                                binding.time,
                                R.attr.calendarListItemMutedTimeStyle
                            )
                            CalendarMeetingViewHolder.setTextAppearanceFromAttr(
                                binding.meetingTitle,
                                R.attr.calendarListItemMutedMeetingTitleStyle
                            )
                            // Index 2 is the right-hand drawable, where setHostIcon put the crown;
                            // it is absent when the user is not the organizer.
                            binding.name.compoundDrawables
                                .getOrNull(2)
                                ?.run { CalendarMeetingViewHolder.setDrawableSaturation(this, 0f) }

                            binding.titleIcon.run {
                                visibility = View.VISIBLE
                                setImageResource(R.drawable.ic_past_meeting_logo)
                                CalendarMeetingViewHolder.setDrawableSaturation(drawable, 0f)
                            }
                            buttons.root.visibility = View.GONE
                            binding.arrow.visibility = View.VISIBLE
                        } else if (this@run is ScheduledMeeting) {
                            val meeting: ScheduledMeeting = this@run
                            // An organizer's phone-call meeting shows the phone marker and skips
                            // the service icon, leaving the title icon hidden.
                            val showPhoneCall = isOrganizer && isPhoneCall
                            binding.phoneCallType.setVisible(showPhoneCall)

                            if (!showPhoneCall) {
                                meetingService?.icon?.also {
                                    binding.titleIcon.run {
                                        visibility = View.VISIBLE
                                        setImageResource(it)
                                    }
                                }
                            }

                            // Only meetings with no external type or the ANYMEETING type get the
                            // crown and the start/enter buttons.
                            val isAnyMeeting =
                                externalMeetingType == null || externalMeetingType == ExternalMeetingType.ANYMEETING
                            setHostIcon(
                                binding.name,
                                if (isOrganizer && isAnyMeeting) R.drawable.ic_calendar_host_crown else null
                            )

                            // Exactly one of join, enter and start ends up visible; the other two
                            // are set invisible and disabled, so the row keeps its space.
                            var visibleButton: View = buttons.enterBtn
                            // Example: organizer of a started meeting gets enter, before it starts
                            // gets start, and both call onStartMeeting; everyone else gets join,
                            // which calls onJoinMeeting. All three are enabled only if
                            // canBeStarted.
                            val clickListener = if (isOrganizer && isAnyMeeting) {
                                if (isStarted) {
                                    buttons.joinBtn.run {
                                        visibility = View.INVISIBLE
                                        isEnabled = false
                                    }
                                    visibleButton = buttons.enterBtn
                                    buttons.enterBtn.run {
                                        visibility = View.VISIBLE
                                        isEnabled = canBeStarted
                                    }
                                    buttons.startBtn.run {
                                        visibility = View.INVISIBLE
                                        isEnabled = false
                                    }
                                    View.OnClickListener { listener.onStartMeeting(meeting) }
                                } else {
                                    buttons.joinBtn.run {
                                        visibility = View.INVISIBLE
                                        isEnabled = false
                                    }
                                    buttons.enterBtn.run {
                                        visibility = View.INVISIBLE
                                        isEnabled = false
                                    }
                                    visibleButton = buttons.startBtn
                                    buttons.startBtn.run {
                                        visibility = View.VISIBLE
                                        isEnabled = canBeStarted
                                    }
                                    View.OnClickListener { listener.onStartMeeting(meeting) }
                                }
                            } else {
                                buttons.enterBtn.run {
                                    visibility = View.INVISIBLE
                                    isEnabled = false
                                }
                                buttons.startBtn.run {
                                    visibility = View.INVISIBLE
                                    isEnabled = false
                                }
                                visibleButton = buttons.joinBtn
                                buttons.joinBtn.run {
                                    visibility = View.VISIBLE
                                    isEnabled = canBeStarted
                                }
                                View.OnClickListener { listener.onJoinMeeting(meeting) }
                            }

                            // Only the visible button gets the listener; the hidden ones keep
                            // whatever listener a previous bind set, but are disabled.
                            visibleButton.setOnClickListener(clickListener)
                            // While the meeting is loading, the button ignores taps and the
                            // progress bar is shown.
                            visibleButton.isClickable = !meeting.isLoading
                            buttons.progressBar.visibility = if (meeting.isLoading) View.VISIBLE else View.GONE

                            // Restores the normal styles and full colour that the past-meeting
                            // branch mutes.
                            CalendarMeetingViewHolder.setTextAppearanceFromAttr(
                                binding.time,
                                R.attr.calendarListItemTimeStyle
                            )
                            CalendarMeetingViewHolder.setTextAppearanceFromAttr(
                                binding.meetingTitle,
                                R.attr.calendarListItemMeetingTitleStyle
                            )
                            // Saturation 1 leaves colours unchanged, so any greying applied
                            // earlier is undone.
                            binding.meetingTitle.compoundDrawables
                                .getOrNull(2)
                                ?.run { CalendarMeetingViewHolder.setDrawableSaturation(this, 1f) }
                            binding.name.compoundDrawables
                                .getOrNull(2)
                                ?.run { CalendarMeetingViewHolder.setDrawableSaturation(this, 1f) }
                            CalendarMeetingViewHolder.setDrawableSaturation(binding.titleIcon.drawable, 1f)

                            visibleButton.visibility = View.VISIBLE
                            binding.arrow.visibility = View.GONE
                        }

                        // The whole row opens the meeting for both kinds, alongside the buttons
                        // for scheduled ones.
                        binding.root.setOnClickListener { listener.onMeetingClick(this@run) }
                    }
                }
            }

            TYPE_PLACEHOLDER -> {
                (holder as? CalendarShimmerViewHolder)?.run {
                    // Example: five placeholders with no header give offsets 0 to 4 and alphas 1,
                    // 0.8, 0.6, 0.4 and 0.2; with placeholderCount 10, the same rows fade only to
                    // 0.6.
                    val offset: Int = Math.max(0, position - getHeaderCount())
                    val visibleItems = when {
                        placeholderCount > 0 -> placeholderCount
                        else -> 5
                    }
                    binding.root.alpha = Math.max(0f, 1f - (offset / visibleItems.toFloat()))
                }
            }

            TYPE_ERROR_LIST -> {
                (holder as? CalendarEmptyViewHolder)?.run {
                    // hasError is read at bind time, so switching between error and empty needs a
                    // rebind.
                    val isError = hasError
                    binding.root.applyPadding(
                        R.dimen.space_64,
                        left = R.dimen.space_64
                    )
                    // Retry is shown only for the error state; the empty state just shows a
                    // different image and text.
                    binding.errorRetry.visibility = if (isError) View.VISIBLE else View.GONE
                    val errorText = binding.errorText
                    val errorImage = binding.errorImage
                    if (isError) {
                        errorImage.setImageResource(R.drawable.ic_calendar_error)
                        errorText.text =
                            errorText.context.getString(R.string.error_loading_failed)
                    } else {
                        errorImage.setImageResource(R.drawable.ic_calendar_empty)
                        errorText.text =
                            errorText.context.getString(R.string.home_calendar_empty_for_date_title)
                    }
                    // The click goes to the listener's onRetry; in the empty state the button is
                    // gone and cannot be tapped.
                    binding.errorRetry.setOnClickListener { listener.onRetry() }
                }
            }

            // The sync header has nothing to bind.
            TYPE_HEADER_SYNC -> {}
            // The whole header row is the tap target for connecting a calendar.
            TYPE_HEADER_NOT_CONNECTED -> {
                (holder as? CalendarNotConnectedViewHolder)?.run {
                    binding.root.setOnClickListener {
                        listener.onConnectCalendar()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both meeting types share one layout and holder class; keeping them as separate types
        // only keeps their holders in separate recycling pools.
        return when (viewType) {
            TYPE_MEETING_LIST -> CalendarMeetingViewHolder(
                ListItemCalendarBinding.inflate(LayoutInflater.from(parent.context), parent),
                listener
            )

            TYPE_MEETING_MUTED -> CalendarMeetingViewHolder(
                ListItemCalendarBinding.inflate(LayoutInflater.from(parent.context), parent),
                listener
            )

            TYPE_PLACEHOLDER -> CalendarShimmerViewHolder(
                ListItemCalendarPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            TYPE_HEADER_SYNC -> CalendarSyncViewHolder(
                ListItemCalendarSyncBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            TYPE_HEADER_NOT_CONNECTED -> CalendarNotConnectedViewHolder(
                ListItemCalendarNotConnectedBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener
            )

            // This layout is inflated from its resource and then bound, unlike the other rows,
            // which use the binding's inflate.
            TYPE_ERROR_LIST -> CalendarEmptyViewHolder(
                FragmentStateErrorBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.fragment_state_error,
                        parent,
                        false
                    )
                ),
                listener
            )

            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    /**
     * Example: hasError with showConnectPrompt and no sync status gives 0, so the connect prompt
     * disappears while the error row is shown.
     */
    fun getHeaderCount(): Int {
        return if (showSyncStatus || (!hasError && showConnectPrompt)) 1 else 0
    }

    /**
     * These values double as stable ids for header and error rows.
     */
    companion object {
        /**
         * Changing these values changes the stable ids of header, error and fallback meeting rows.
         */
        private const val TYPE_MEETING_MUTED = 1
        private const val TYPE_MEETING_LIST = 2
        private const val TYPE_PLACEHOLDER = 3
        private const val TYPE_HEADER_SYNC = 4
        private const val TYPE_HEADER_NOT_CONNECTED = 5
        private const val TYPE_ERROR_LIST = 6
    }
}
