package net.evvotec.sip.domain.repository.settings.silentmode

import io.reactivex.internal.operators.observable.ObservableDoOnEach
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeEvent

interface ISilentModeRepository {
    fun isSilentModeEnabled(): Boolean
    /**
     * doOnEach attaches a side effect to every event, and it runs once per subscriber.
     */
    fun observeSilentMode(): ObservableDoOnEach<SilentModeEvent>
    fun getLastSilentModeEvent(): SilentModeEvent
    fun isSilentModeActive(): Boolean
    fun isJidWhitelisted(jid: String): Boolean
    fun isJidBlocked(jid: String): Boolean
    fun isJidAllowedDuringSilentMode(jid: String): Boolean
    fun isSilentModeMuted(): Boolean
}
