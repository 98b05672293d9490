/*
 * True only while connecting and the SIP peer state reports connected, false otherwise.
 */
package net.evvotec.anymeeting.meeting.data.repository

import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.meeting.data.model.mapper.ApiDataMapper

internal fun ApiDataMapper.transformConnectionInitState(
    connecting: Boolean,
    sipState: RtcPeerState
) = connecting && sipState.isConnected()
