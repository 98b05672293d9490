/*
 * Rejects a session through the manager's local rejection instead of a remote one.
 */
package net.evvotec.sip.sip.usip

import net.evvotec.sip.sip.ISessionRejector
import net.evvotec.sip.sip.Session

internal class HangupCallLocally(
    private val manager: USipManager
) : ISessionRejector {

    override fun reject(session: Session) {
        manager.rejectSessionLocally(session)
    }
}
