/*
 * Supplies the calendar app widget's list with a row factory. On creation it sets up the
 * dependency component from the application context and takes the widget interactor from it; each
 * factory it builds gets that same interactor.
 */
package net.evvotec.anymeeting.calendar.appwidget.service

import android.content.Intent
import android.widget.RemoteViewsService
import net.evvotec.anymeeting.calendar.appwidget.service.adapter.CalendarRemoteViewsFactory
import net.evvotec.anymeeting.calendar.di.Component
import net.evvotec.anymeeting.calendar.domain.interactors.ICalendarWidgetInteractor

class CalendarWidgetService : RemoteViewsService() {

    private lateinit var interactor: ICalendarWidgetInteractor

    override fun onCreate() {
        super.onCreate()

        // Runs before the component is read, because the component is only there after
        // initialisation; if it stays null, the interactor is left unset.
        Component.initFromAppContext(applicationContext)
        Component.calendarComponent?.let {
            interactor = it.calendarWidgetInteractorProvider.get()
        }
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return CalendarRemoteViewsFactory(applicationContext, interactor)
    }
}
