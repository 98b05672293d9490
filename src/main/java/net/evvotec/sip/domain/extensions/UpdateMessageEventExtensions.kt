@file:JvmName("UpdateMessageEventExtensions")

package net.evvotec.sip.domain.extensions

import net.evvotec.sip.domain.model.messaging.UpdateMessageEvent

/** A plain message change: neither a status nor a reactions update. */
fun isSimpleEvent(event: UpdateMessageEvent): Boolean = event.updateType == UpdateMessageEvent.UpdateMessageType.SIMPLE
