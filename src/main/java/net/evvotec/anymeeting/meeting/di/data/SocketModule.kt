package net.evvotec.anymeeting.meeting.di.data

import dagger.Module

/**
 * The HTTP client the meeting sockets use; its factories build it.
 */
@Module
class SocketModule
