/*
 * Checks synchronously whether a jid is a conference jid.
 */
package net.evvotec.sip.domain.usecase

interface IsConferenceJidUseCase {
    fun isConferenceJid(jid: String): Boolean
}
