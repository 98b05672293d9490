/*
 * Exposes the manager's videoConfig as a plain flow of publisher configs.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.peer.VideoPublisherConfig

internal fun VideoOutManager.videoConfigFlow(): Flow<VideoPublisherConfig> = videoConfig
