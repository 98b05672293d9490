/*
 * Declares the Dagger graph for the calendar feature, assembled from five modules; Component.init
 * builds it with an application context and the host's CalendarDependencies. Callers either pass a
 * FragmentViewModelFactory to inject so its fields get filled, or read the exposed providers to
 * create repositories, preference storage and the widget interactor on demand.
 */
package net.evvotec.anymeeting.calendar.di

import javax.inject.Provider
import javax.inject.Singleton
import net.evvotec.anymeeting.calendar.domain.interactors.ICalendarWidgetInteractor
import net.evvotec.anymeeting.calendar.domain.repository.IAuthRepository
import net.evvotec.anymeeting.calendar.domain.repository.ICalendarApiRepository
import net.evvotec.anymeeting.calendar.domain.repository.IDBRepository
import net.evvotec.anymeeting.calendar.domain.repository.IWidgetRepository
import net.evvotec.anymeeting.calendar.ui.util.FragmentViewModelFactory
import net.evvotec.anymeeting.common.data.cache.PrefsStorage
import net.evvotec.anymeeting.calendar.di.application.CalendarDependenciesModule
import net.evvotec.anymeeting.calendar.di.application.ContextModule
import net.evvotec.anymeeting.calendar.di.application.DomainModule
import net.evvotec.anymeeting.calendar.di.data.DBModule
import net.evvotec.anymeeting.calendar.di.data.RestApiModule

@dagger.Component(
    modules = [
        RestApiModule::class,
        DomainModule::class,
        DBModule::class,
        ContextModule::class,
        CalendarDependenciesModule::class
    ]
)
/**
 * Singleton scope means bindings scoped this way are shared for the life of one built component,
 * and a new component from Component.init starts with fresh ones.
 */
@Singleton
interface CalendarComponent {
    fun inject(viewModelFactory: FragmentViewModelFactory)

    /** The widgets build their interactor from these. */
    val authRepositoryProvider: Provider<IAuthRepository>
    val calendarApiRepositoryProvider: Provider<ICalendarApiRepository>
    val dbRepositoryProvider: Provider<IDBRepository>
    val widgetRepositoryProvider: Provider<IWidgetRepository>
    val userPrefsStorageProvider: Provider<PrefsStorage>
    val calendarWidgetInteractorProvider: Provider<ICalendarWidgetInteractor>
}
