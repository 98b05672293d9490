/*
 * Declares the navigation actions a channel properties screen delegates; the invite dialog accepts
 * a null channel name and link.
 */
package net.evvotec.sip.ui.mvp.transitions.managechat

interface ChannelPropertiesScreenTransitions {
    fun close()
    fun openMembers()
    fun openUserProfile(userId: String)
    fun openChannelLink(link: String)
    fun openInviteDialog(channelId: String, channelName: String?, inviteLink: String?)
}
