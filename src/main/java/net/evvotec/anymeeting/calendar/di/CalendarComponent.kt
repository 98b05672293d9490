package net.evvotec.anymeeting.calendar.di

import javax.inject.Singleton
import net.evvotec.anymeeting.calendar.di.application.CalendarDependenciesModule
import net.evvotec.anymeeting.calendar.di.application.ContextModule
import net.evvotec.anymeeting.calendar.di.application.DomainModule
import net.evvotec.anymeeting.calendar.di.data.DBModule
import net.evvotec.anymeeting.calendar.di.data.RestApiModule

/**
 * Singleton-scoped bindings live as long as this component instance. Component keeps it in
 * calendarComponent, and each init call replaces it.
 */
@dagger.Component(
    modules = [
        RestApiModule::class,
        DomainModule::class,
        DBModule::class,
        ContextModule::class,
        CalendarDependenciesModule::class
    ]
)
@Singleton
interface CalendarComponent {

}
