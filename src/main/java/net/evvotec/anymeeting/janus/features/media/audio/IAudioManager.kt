/*
 * Extends IMediaConnectionsManager for audio, with read-only flows of peer state, audio events and
 * status, and plain calls that set muting and the speaker.
 */
package net.evvotec.anymeeting.janus.features.media.audio

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import kotlinx.coroutines.flow.MutableSharedFlow

import net.evvotec.anymeeting.janus.features.IMediaConnectionsManager

internal interface IAudioManager : IMediaConnectionsManager {
    fun getAudioState(): Flow<RtcPeerState>
    fun getAudioEvents(): Flow<Unit>
    fun getAudioStatusState(): Flow<Boolean>

    fun setMuted(mute: Boolean)

    fun observeAudioStatus(): Flow<Boolean>

    fun setSpeakerEnabled(enable: Boolean)
}
