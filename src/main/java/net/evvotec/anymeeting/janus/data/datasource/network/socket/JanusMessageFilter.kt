package net.evvotec.anymeeting.janus.data.datasource.network.socket

/** Passes the gateway events whose "janus" field is [janus] (e.g. "slowlink"). */
internal class JanusMessageFilter(val janus: String) : JanusEventFilter({ it.janus == janus })
