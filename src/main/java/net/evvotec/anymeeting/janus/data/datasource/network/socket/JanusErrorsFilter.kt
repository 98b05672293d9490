/*
 * Socket event filter that passes Janus events whose error code is in the given list.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

internal class JanusErrorsFilter(private val codes: ArrayList<Int>) : JanusEventFilter(
    JanusErrorsPredicate(codes)
)
