/*
 * Reports silent mode state and decides, for each jid, whether a contact is whitelisted, blocked
 * or allowed while silent mode applies.
 */
package net.evvotec.sip.domain.repository.settings.silentmode

import io.reactivex.Observable
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeEvent

interface ISilentModeRepository {
    fun isSilentModeEnabled(): Boolean
    /**
     * The current event, then one on each change.
     */
    fun observeSilentMode(): Observable<SilentModeEvent>
    /**
     * Gives the latest event synchronously, for callers that do not subscribe to
     * observeSilentMode.
     */
    fun getLastSilentModeEvent(): SilentModeEvent
    fun isSilentModeActive(): Boolean
    fun isJidWhitelisted(jid: String): Boolean
    fun isJidBlocked(jid: String): Boolean
    /**
     * A separate check from isJidWhitelisted and isJidBlocked; callers should not assume how the
     * three combine.
     */
    fun isJidAllowedDuringSilentMode(jid: String): Boolean
    fun isSilentModeMuted(): Boolean
}
