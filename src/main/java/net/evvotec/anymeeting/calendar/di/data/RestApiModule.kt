package net.evvotec.anymeeting.calendar.di.data

import dagger.Module

/**
 * Provides the calendar's REST clients.
 */
@Module
class RestApiModule
