package net.evvotec.anymeeting.meeting.di.data

import dagger.Module

/**
 * The meeting REST client and its APIs; its factories build them.
 */
@Module
class RestApiModule
