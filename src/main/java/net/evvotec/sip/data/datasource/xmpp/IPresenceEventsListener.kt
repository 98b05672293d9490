/*
 * Callbacks for a contact's presence becoming available or unavailable, each given the JID and its
 * PresenceEntity.
 */
package net.evvotec.sip.data.datasource.xmpp

import net.evvotec.sip.data.model.messaging.xmpp.PresenceEntity

interface IPresenceEventsListener {
    fun onPresenceAvailable(jid: String, presence: PresenceEntity)
    fun onPresenceUnavailable(jid: String, presence: PresenceEntity)
}
