package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.serialization.Serializable

/** Data of a node event that refuses the join ("meeting-full"). */
@Serializable
internal class JoinError(val message: String? = null)
