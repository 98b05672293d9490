/*
 * Tells synchronously whether a jid string is an SMS jid.
 */
package net.evvotec.sip.domain.usecase

interface IsSmsJidUseCase {
    fun isSmsJid(jid: String): Boolean
}
