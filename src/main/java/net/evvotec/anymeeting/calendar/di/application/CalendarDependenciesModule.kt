package net.evvotec.anymeeting.calendar.di.application

import dagger.Module
import net.evvotec.anymeeting.calendar.api.CalendarDependencies

/**
 * Gives the calendar graph what the host app hands over.
 */
@Module
class CalendarDependenciesModule(val dependencies: CalendarDependencies)
