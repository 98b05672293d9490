/*
 * Turns disabled connection infos into null while enabled ones pass through, one output for each
 * input.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal fun Flow<VideoConnectionInfo>.mapEnabledConnection(): Flow<VideoConnectionInfo?> =
    map { connection -> connection.takeIf { info -> info.isEnabled } }
