package net.evvotec.sip.utils.log

import io.reactivex.Flowable

/** The id of the current log session, which a reset replaces. */
interface ILogSessionProvider {

    fun getSessionId(): String

    /** Emits each new session id. */
    fun observeSession(): Flowable<String>

    fun resetSession()
}
