/*
 * Pairs a temporal value with a substream value for simulcast.
 */
package net.evvotec.anymeeting.janus.data.model.peer

data class VideoSimulcastConfig(
    val temporal: Int,
    val subStream: Int,
) {
    companion object
}
