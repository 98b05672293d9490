/*
 * Holds an initial simulcast config plus an optional map of further configs keyed by Long.
 */
package net.evvotec.anymeeting.janus.data.model.peer

class VideoSimulcastConfigList(
    val initialVideoConfig: VideoSimulcastConfig,
    val simulcastConfigs: Map<Long, VideoSimulcastConfig>?,
)
