/*
 * Pushes an audio status into every upstream subscriber: MUTED or UNMUTED from the manager's mute
 * flow while audio is enabled, and DISABLED otherwise. The returned Unit flow exists only to drive
 * this effect.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal fun Flow<Boolean>.flatMapAudioState(
    manager: VideoInManager,
    upstream: Flow<List<PeerConnectionSubscriber>>
): Flow<Unit> = flatMapLatest { audioEnabled ->
    val audioStatusFlow = if (audioEnabled) {
        manager.audioMute
            .map { muted -> if (muted) AudioStatus.MUTED else AudioStatus.UNMUTED }
    } else {
        flowOf(AudioStatus.DISABLED)
    }
    // Reruns on each new list or status once both have emitted, so newly listed subscribers also
    // get the current status.
    upstream.combine(audioStatusFlow) { sourcesList, audioStatus ->
        sourcesList.forEach { subscriber -> subscriber.audioStatus.value = audioStatus }
    }
}
