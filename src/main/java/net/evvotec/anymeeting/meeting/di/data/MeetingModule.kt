package net.evvotec.anymeeting.meeting.di.data

import dagger.Module

/**
 * The meeting sockets, the RTC factories and every janus manager; its factories build them.
 */
@Module
class MeetingModule
