package net.evvotec.anymeeting.meeting.di.modules

import dagger.Module

/**
 * The meeting's notification manager and mapper; its factories build them.
 */
@Module
class NotificationsModule
