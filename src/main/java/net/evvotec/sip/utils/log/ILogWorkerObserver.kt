package net.evvotec.sip.utils.log

/** Starts following the app state that schedules or cancels the log upload work. */
interface ILogWorkerObserver {

    fun observe()
}
