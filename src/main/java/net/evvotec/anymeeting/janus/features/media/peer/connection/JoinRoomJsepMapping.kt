package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventJSEP
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

/**
 * Maps janus events to their JSEP data.
 */
internal fun Flow<JanusEventJSEP>.toJsepFlow(): Flow<JSEP> =
    mapNotNull { it.jsep }
