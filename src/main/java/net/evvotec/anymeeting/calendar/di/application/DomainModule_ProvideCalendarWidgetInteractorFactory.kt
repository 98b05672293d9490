/*
 * Dagger factory that binds ICalendarWidgetInteractor to CalendarWidgetInteractor by delegating to
 * its generated factory; CalendarComponent exposes the result as calendarWidgetInteractorProvider
 * for the widgets.
 */
package net.evvotec.anymeeting.calendar.di.application

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.calendar.domain.interactors.CalendarWidgetInteractor
import net.evvotec.anymeeting.calendar.domain.interactors.CalendarWidgetInteractor_Factory
import net.evvotec.anymeeting.calendar.domain.interactors.ICalendarWidgetInteractor

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DomainModule_ProvideCalendarWidgetInteractorFactory(
    module: DomainModule,
    interactorProvider: CalendarWidgetInteractor_Factory
) : Factory<ICalendarWidgetInteractor> {
    val module: DomainModule = module

    val interactorProvider: Provider<CalendarWidgetInteractor> = interactorProvider

    override fun get(): ICalendarWidgetInteractor {
        // Each call asks the inner factory again, so whether instances repeat depends on that
        // factory and on scoping.
        val interactor = interactorProvider.get()
        return interactor
    }
}
