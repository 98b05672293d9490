package net.evvotec.sip.utils.log

/** Logs crashes before the previous default handler gets them. */
interface IUncaughtExceptionHandler {

    fun install()
}
