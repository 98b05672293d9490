package net.evvotec.anymeeting.janus.data.model.fireflow

import net.evvotec.anymeeting.janus.data.model.SocketMessage

/** A message for the stats socket. */
abstract class FireFlowMessage : SocketMessage()
