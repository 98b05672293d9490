package net.evvotec.anymeeting.janus.data.datasource.network.socket

/** Passes every gateway event. */
internal class JanusAllEventsFilter : JanusEventFilter(JanusAllEventsPredicate)
