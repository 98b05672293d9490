/*
 * Contract for the widget: refresh meetings, then read the display list.
 */
package net.evvotec.anymeeting.calendar.domain.interactors

import java.io.Serializable

interface ICalendarWidgetInteractor {

    suspend fun updateData()

    suspend fun getMeetingsData(): Serializable

}
