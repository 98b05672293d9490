/*
 * A plain width and height pair that gets value equality from being a data class.
 */
package net.evvotec.anymeeting.janus.data.model.peer

data class VideoSize(
    val width: Int,
    val height: Int,
)
