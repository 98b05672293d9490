/*
 * A fun interface, so a lambda taking a Session can implement it.
 */
package net.evvotec.sip.sip

fun interface ISessionRejector {
    fun reject(session: Session)
}
