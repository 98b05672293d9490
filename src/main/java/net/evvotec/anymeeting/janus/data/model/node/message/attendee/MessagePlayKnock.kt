/*
 * The "play-knock-sound" event carries no payload, so toJson returns null instead of a JSON body.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.attendee

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class MessagePlayKnock : NodeClientEvent<Any>("play-knock-sound", null) {

    override fun toJson(): String? = null

}
