/*
 * Turns the fields of one parsed channel description into a RecentRequestIQResult.Channel subclass
 * picked by the integer type fixed at construction. RecentRequestIQResultProvider builds one
 * factory per channel group and calls create once for each channel that has a non-blank room JID.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.recent.providers

import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult

class ChannelFactory(val channelType: Int) :
    RecentRequestIQResultProvider.ChannelsCreator<RecentRequestIQResult.Channel> {

    /**
     * Type codes accepted by the constructor; each one selects a single Channel subclass in
     * create.
     */
    companion object {
        const val FEDERATED = 3
        const val GROUP_MMS = 1
        const val COMPANY_SMS = 2
        const val LOCAL = 0
    }

    override fun create(
        jid: String,
        name: String,
        description: String,
        privacy: String,
        hidden: Boolean,
        members: Collection<String>,
    ): RecentRequestIQResult.Channel {
        // Any code outside 0 to 3 falls back to FederatedChannel, so ChannelFactory(7) builds
        // federated channels.
        return when (channelType) {
            FEDERATED -> {
                RecentRequestIQResult.FederatedChannel(
                    jid,
                    name,
                    description,
                    privacy,
                    hidden,
                    members
                )
            }
            GROUP_MMS -> RecentRequestIQResult.GroupMmsChannel(
                jid, name, description, privacy, hidden, members
            )
            COMPANY_SMS -> RecentRequestIQResult.CompanySMSChannel(
                jid, name, description, privacy, hidden, members
            )
            LOCAL -> {
                RecentRequestIQResult.LocalChannel(
                    jid, name, description, privacy, hidden, members
                )
            }
            else -> RecentRequestIQResult.FederatedChannel(
                jid, name, description, privacy, hidden, members
            )
        }
    }
}
