package net.evvotec.anymeeting.calendar.domain.repository

/**
 * The calendar's home-screen widgets.
 */
interface IWidgetRepository {
    /**
     * Makes the widgets reload their lists; signed in, the next reload fetches from the server.
     */
    fun refreshWidgets(isAuthenticated: Boolean)

    /**
     * Has the widgets refreshed at [time] (epoch milliseconds).
     */
    fun scheduleRefresh(time: Long)
}
