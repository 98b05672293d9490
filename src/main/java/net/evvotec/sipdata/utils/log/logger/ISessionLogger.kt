package net.evvotec.sipdata.utils.log.logger

/**
 * A platform logger whose lines belong to a log session; the session id changes with
 * [updateSession].
 */
interface ISessionLogger {

    fun log(message: String)

    fun updateSession(session: String)
}
