package net.evvotec.anymeeting.janus.data.datasource.network.socket

/** Passes the node events named [message] (the first argument of a "client-event"). */
class NodeMessageFilter(val message: String) : NodeEventFilter({ it.message == message })
