/*
 * Serializes a recent-activity result in the ips:xmpp:recent:3 namespace. It writes activities
 * first, then four channel categories in a fixed order. print produces the body and is shared by
 * getIQChildElementBuilder and by FederatedRecentExtension, so both emit the same XML. Helpers
 * append to a single builder in sequence, and each section is written only when its data is
 * non-empty. Nested Activity, LastMessage and Channel types hold the data the helpers read.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.recent.elements

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * The collections are vars, so they can be replaced after construction. Any collection left at its
 * empty default adds no section to the output.
 */
class RecentRequestIQResult(
    var activities: Collection<Activity> = emptyList(),
    var localChannels: Collection<LocalChannel> = emptyList(),
    var groupMmsChannels: Collection<GroupMmsChannel> = emptyList(),
    var companySMSChannels: Collection<CompanySMSChannel> = emptyList(),
    var federatedChannels: Collection<FederatedChannel> = emptyList()
) : IQ(ELEMENT, "ips:xmpp:recent:3") {

    init {
        type = Type.result
    }

    /**
     * Skips the activities wrapper entirely when there are no activities, rather than writing an
     * empty wrapper.
     */
    private fun printActivities(builder: XmlStringBuilder) {
        if (activities.isNotEmpty()) {
            builder.openElement(TAG_ACTIVITIES)
            activities.forEach { printActivity(it, builder) }
            builder.closeElement(TAG_ACTIVITIES)
        }
    }

    private fun printActivity(
        activity: Activity,
        builder: XmlStringBuilder
    ) {
        // Attributes can only be appended between halfOpenElement and rightAngleBracket, so this
        // order is required.
        builder.halfOpenElement(TAG_ACTIVITY)
        builder.attribute(ATTR_TYPE, activity.type)
        builder.attribute(ATTR_SUBTYPE, activity.subType)
        builder.attribute(ATTR_CHAT_JID, activity.jid)
        builder.rightAngleBracket()
        // unread and chat_marker are always written, even when zero.
        builder.element(TAG_UNREAD, activity.unread.toString())
        builder.element(TAG_CHAT_MARKER, activity.chatMarkerTimestamp.toString())
        val mentionTs = activity.mentionTimestamp
        // Only a positive timestamp is written. For example, 0 is omitted and 42 gives a
        // mention_ts element containing 42.
        if (mentionTs > 0) builder.element(TAG_MENTION_TS, mentionTs.toString())
        // The last-message fields are written directly inside activity, with no wrapper element. A
        // null lastMessage adds nothing.
        activity.lastMessage?.let { printLastMessage(it, builder) }
        builder.closeElement(TAG_ACTIVITY)
    }

    /**
     * description, room, privacy and hidden are always written. name and members are optional.
     */
    private fun printChannel(channel: Channel, builder: XmlStringBuilder) {
        builder.openElement(TAG_CHANNEL_DESCRIPTION)
        builder.element(TAG_DESCRIPTION, channel.description)
        builder.element(TAG_ROOM, channel.room)
        builder.element(TAG_PRIVACY, channel.privacy)
        builder.element(TAG_HIDDEN, channel.hidden.toString())
        val name = channel.name
        // An empty or whitespace-only name is omitted.
        if (!name.isBlank()) builder.element(TAG_NAME, name)
        val members = channel.members
        if (members.isNotEmpty()) {
            builder.openElement(TAG_MEMBERS)
            members.forEach { builder.element(TAG_MEMBER, it) }
            builder.closeElement(TAG_MEMBERS)
        }
        builder.closeElement(TAG_CHANNEL_DESCRIPTION)
    }

    /**
     * The same routine serves all four channel kinds. Only the wrapper tag differs, and an empty
     * collection writes no wrapper.
     */
    private fun printChannels(tag: String, channels: Collection<Channel>, builder: XmlStringBuilder) {
        if (channels.isNotEmpty()) {
            builder.openElement(tag)
            channels.forEach { printChannel(it, builder) }
            builder.closeElement(tag)
        }
    }

    private fun printLastMessage(lastMessage: LastMessage, builder: XmlStringBuilder) {
        with(lastMessage) {
            builder.element(TAG_SENDER_ID, senderJid)
            builder.element(TAG_XMPP_STANZA_ID, stanzaId)
            builder.element(TAG_TXT, text)
            builder.element(TAG_LAST_MESSAGE_TS, timestamp.toString())
            builder.element(TAG_MARKED_UNREAD, isMarkedAsUnread.toString())
            // A blank editing value writes no editing element. Otherwise, for example, version 2
            // and text edited give an editing element with attribute version 2 and the escaped
            // text edited.
            if (editing.isNotBlank()) {
                builder.halfOpenElement(TAG_EDITING)
                builder.attribute(ATTR_VERSION, version)
                builder.rightAngleBracket()
                // element() cannot be used here because the tag needs an attribute, so the content
                // is escaped by hand.
                builder.escape(editing)
                builder.closeElement(TAG_EDITING)
            }
        }
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        return print(xml)
    }

    /**
     * Expects a builder whose start tag is still open, and closes it with the first call. The
     * caller must close the element itself: IQ serialization does so for this stanza, and
     * FederatedRecentExtension calls closeElement.
     */
    fun print(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.rightAngleBracket()
        printActivities(xml)
        printChannels(TAG_LOCAL_CHANNEL_DESCRIPTIONS, localChannels, xml)
        printChannels(TAG_GROUP_MMS_CHANNELS, groupMmsChannels, xml)
        printChannels(TAG_COMPANY_SMS_CHANNELS, companySMSChannels, xml)
        printChannels(TAG_FEDERATED_CHANNELS, federatedChannels, xml)
        return xml
    }

    data class Activity(
        val type: String,
        val subType: String,
        val jid: String,
        val unread: Int,
        val isMarkedAsUnread: Boolean,
        val chatMarkerTimestamp: Long,
        val mentionTimestamp: Long,
        val lastMessage: LastMessage?
    )

    /**
     * Subclasses pass their jid argument up as room, which printChannel writes as the room
     * element.
     */
    abstract class Channel(
        val room: String,
        val name: String,
        val description: String,
        val privacy: String,
        val hidden: Boolean,
        val members: Collection<String>
    )

    /**
     * The four subclasses add no members. Only the type separates them, so each constructor
     * parameter accepts only its own kind of channel.
     */
    class LocalChannel(
        jid: String,
        name: String,
        description: String,
        privacy: String,
        hidden: Boolean,
        members: Collection<String>
    ) : Channel(jid, name, description, privacy, hidden, members)

    class GroupMmsChannel(
        jid: String,
        name: String,
        description: String,
        privacy: String,
        hidden: Boolean,
        members: Collection<String>
    ) : Channel(jid, name, description, privacy, hidden, members)

    class CompanySMSChannel(
        jid: String,
        name: String,
        description: String,
        privacy: String,
        hidden: Boolean,
        members: Collection<String>
    ) : Channel(jid, name, description, privacy, hidden, members)

    class FederatedChannel(
        jid: String,
        name: String,
        description: String,
        privacy: String,
        hidden: Boolean,
        members: Collection<String>
    ) : Channel(jid, name, description, privacy, hidden, members)

    data class LastMessage(
        val senderJid: String,
        val stanzaId: String,
        val text: String,
        val timestamp: Long,
        val isMarkedAsUnread: Boolean,
        val editing: String,
        val version: Int,
    )

    companion object {
        // Matches the element name used by FederatedRecentExtension, which lets that extension
        // share this class's print output.
        const val ELEMENT = "recent_response"

        const val ACTIVITY_TYPE_GROUPCHAT = "groupchat"
        const val ACTIVITY_TYPE_CHAT = "chat"

        const val ACTIVITY_SUBTYPE_REGULAR = "regular"
        const val ACTIVITY_SUBTYPE_SMS = "sms"
        const val ACTIVITY_SUBTYPE_MMS = "mms"
        const val ACTIVITY_SUBTYPE_DELETED = "deleted"
        const val ACTIVITY_SUBTYPE_ATTACHMENT = "attachment"
        const val ACTIVITY_SUBTYPE_MEETING = "meeting"

        // Element and attribute names read by the print helpers. Renaming one changes the XML that
        // receivers parse.
        const val TAG_ACTIVITIES = "activities"
        const val TAG_ACTIVITY = "activity"
        const val ATTR_TYPE = "type"
        const val ATTR_SUBTYPE = "subtype"
        const val ATTR_CHAT_JID = "chat_jid"
        const val TAG_XMPP_STANZA_ID = "xmpp_stanza_id"
        const val TAG_SENDER_ID = "sender_id"
        const val TAG_TXT = "txt"
        const val TAG_UNREAD = "unread"
        const val TAG_CHAT_MARKER = "chat_marker"
        const val TAG_MENTION_TS = "mention_ts"
        const val TAG_LAST_MESSAGE_TS = "last_message_ts"
        const val TAG_MARKED_UNREAD = "marked_unread"
        const val TAG_EDITING = "editing"
        const val TAG_LOCAL_CHANNEL_DESCRIPTIONS = "local_channel_descriptions"
        const val TAG_GROUP_MMS_CHANNELS = "group_mms_channels"
        const val TAG_COMPANY_SMS_CHANNELS = "company_sms_channels"
        const val TAG_FEDERATED_CHANNELS = "federated_channels"
        const val TAG_CHANNEL_DESCRIPTION = "channel_description"
        const val TAG_ROOM = "room"
        const val TAG_HIDDEN = "hidden"
        const val TAG_DESCRIPTION = "description"
        const val TAG_PRIVACY = "privacy"
        const val TAG_NAME = "name"
        const val TAG_MEMBERS = "members"
        const val TAG_MEMBER = "member"

        const val ATTR_VERSION = "version"

        const val EDITING_TYPE_EDITED = "edited"
        const val EDITING_TYPE_REMOVED = "removed"

        const val PRIVACY_PRIVATE = "private"
        const val PRIVACY_PUBLIC = "public"
        const val PRIVACY_GROUP_MMS = "group_mms"
        const val PRIVACY_COMPANY_NUMBER = "company_number"
    }
}
