package net.evvotec.anymeeting.calendar.di.data

import dagger.Module

/**
 * Provides the meetings database, its DAO and mapper.
 */
@Module
class DBModule
