/*
 * Supplies the CalendarDependencies object held by CalendarDependenciesModule to the Dagger graph
 * each time get is called.
 */
package net.evvotec.anymeeting.calendar.di.application

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import net.evvotec.anymeeting.calendar.api.CalendarDependencies

@DaggerGenerated
class CalendarDependenciesModule_ProvideCalendarDependenciesFactory(
    val module: CalendarDependenciesModule
) : Factory<CalendarDependencies> {
    /**
     * Returns the module's stored object itself, not a copy; checkNotNullFromProvides throws if it
     * is null.
     */
    override fun get(): CalendarDependencies = Preconditions.checkNotNullFromProvides(module.dependencies)
}
