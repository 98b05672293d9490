package net.evvotec.anymeeting.calendar.di.application

import dagger.Module

/**
 * Binds the calendar's interactors and mappers.
 */
@Module
class DomainModule
