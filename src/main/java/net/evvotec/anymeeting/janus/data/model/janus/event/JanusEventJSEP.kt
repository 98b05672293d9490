package net.evvotec.anymeeting.janus.data.model.janus.event

import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

/** A gateway event of a request, with the session description it carries (none on a plain event). */
@Serializable
internal data class JanusEventJSEP(
    val janus: String? = null,
    val jsep: JSEP? = null
)
