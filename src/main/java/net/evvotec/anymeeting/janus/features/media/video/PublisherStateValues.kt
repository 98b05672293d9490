/*
 * Follows the stateFlow of the latest publisher, switching whenever a new one is emitted, and
 * emits null while there is no publisher.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher

internal fun Flow<PeerConnectionPublisher?>.stateValues(): Flow<Long?> =
  flatMapLatest { publisher -> publisher?.stateFlow ?: flowOf(null) }
