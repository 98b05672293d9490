package net.evvotec.anymeeting.meeting.di.data

import dagger.Module

/**
 * The call connection's audio, Bluetooth, wired-headset and calls-monitor parts; its factories build them.
 */
@Module
class ConnectionServiceModule
