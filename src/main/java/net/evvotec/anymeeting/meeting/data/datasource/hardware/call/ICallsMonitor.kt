package net.evvotec.anymeeting.meeting.data.datasource.hardware.call

import kotlinx.coroutines.flow.Flow

/**
 * Watches the device's phone calls while a meeting runs: true while a call rings or is active.
 */
interface ICallsMonitor {
    fun observeCalls(): Flow<Boolean>
}
