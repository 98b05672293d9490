/*
 * Callback that receives a MessageUpdateEntity for a message reported as removed.
 */
package net.evvotec.sip.data.datasource.xmpp

import net.evvotec.sip.data.model.messaging.xmpp.MessageUpdateEntity

interface IMessageRemoveEventsListener {
    fun onMessageRemoved(message: MessageUpdateEntity)
}
