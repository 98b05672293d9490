package net.evvotec.sip.sip

import io.reactivex.internal.operators.observable.ObservableInterval

interface SipStatisticsTimerProvider {

    /**
     * Supplies the interval source that drives the periodic call statistics.
     */
    fun getTimer(): ObservableInterval
}
