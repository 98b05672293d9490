package net.evvotec.sip.ui.viewmodel.callstatistics.state

import net.evvotec.sip.domain.model.sip.CallStats

/** What a call-statistics dialog shows: the latest sample, or nothing more once the call ended. */
sealed class CallStatisticsState {
    data class Content(val statistics: CallStats) : CallStatisticsState()

    object Terminal : CallStatisticsState()
}
