package net.evvotec.anymeeting.meeting.di.data

import dagger.Module

/**
 * The camera and the hardware/socket/annotation mappers; its factories build them.
 */
@Module
class JanusModule
