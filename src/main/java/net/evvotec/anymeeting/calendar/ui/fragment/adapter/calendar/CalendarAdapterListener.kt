package net.evvotec.anymeeting.calendar.ui.fragment.adapter.calendar

/**
 * Everything the meetings list reports to its host: the meeting rows and their buttons, retry on
 * the error row and the connect-calendar header.
 */
interface CalendarAdapterListener :
    CalendarMeetingViewHolder.Listener,
    CalendarEmptyViewHolder.Listener,
    CalendarNotConnectedViewHolder.Listener
