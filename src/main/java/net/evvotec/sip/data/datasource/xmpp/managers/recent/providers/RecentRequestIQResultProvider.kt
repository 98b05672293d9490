/*
 * Parses a recent-activity response into a RecentRequestIQResult by walking the pull parser
 * forward once while tracking element depth. The top-level parse recognises four channel-group
 * elements, each handed to parseChannels with a ChannelFactory fixed to the matching type, and an
 * activities element parsed inline into Activity objects with an optional LastMessage. Each nested
 * loop records the depth of its opening tag and ends at the closing tag of the same depth, leaving
 * through a labelled continue, break or return. Any other way out of a loop raises
 * XmlPullParserException. Activities without a chat JID and channels without a room JID are logged
 * and left out, and the rest of the response is still parsed.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.recent.providers

import net.evvotec.sip.data.datasource.xmpp.managers.recent.elements.RecentRequestIQResult
import net.evvotec.sip.data.datasource.xmpp.utils.parseTimestampToMillis
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser
import org.jivesoftware.smack.xml.XmlPullParserException

class RecentRequestIQResultProvider : IQProvider<RecentRequestIQResult>() {

    /**
     * Builds one channel from the fields collected for a channel_description. parseChannels calls
     * it only when jid is non-blank, and passes defaults for any fields that were absent.
     */
    interface ChannelsCreator<Channel> {

        fun create(
            jid: String,
            name: String,
            description: String,
            privacy: String,
            hidden: Boolean,
            members: Collection<String>,
        ): Channel
    }

    /**
     * Used to record activities and channels that are dropped for missing identifiers.
     */
    private val logger by lazyLogger(
        software = AppSoftwareLevel.DataSource.Network.Protocol.XMPP,
        feature = AppFeature.User.Messaging
    )

    /**
     * Expects the parser on the response element's start tag, with initialDepth equal to that
     * tag's depth. Child elements with names it does not recognise get no special handling; the
     * loop keeps reading through their content. If a group element appears twice, the later one
     * replaces the earlier one's list.
     */
    @Suppress("LongMethod")
    override fun parse(
        parser: XmlPullParser?,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): RecentRequestIQResult {
        // Filled in by assigning its properties as each known child element is parsed.
        val recentRequestIQResult = RecentRequestIQResult()

        if (parser != null) {
            // The label lets the activities branch resume this outer loop once its closing tag has
            // been consumed.
            parsing@ while (parser.depth >= initialDepth) {
                // Only start tags yield a name to dispatch on; every other event moves straight to
                // the next one.
                val tagName = when (parser.next()) {
                    XmlPullParser.Event.START_ELEMENT -> {
                        parser.name
                    }

                    XmlPullParser.Event.END_ELEMENT -> {
                        // The closing tag at initialDepth is the response element's own end tag
                        // and the only normal return.
                        if (parser.depth == initialDepth) {
                            return recentRequestIQResult
                        }
                        continue
                    }

                    else -> {
                        continue
                    }
                }

                // Each factory is fixed to one type, so create always returns the subclass named
                // in filterIsInstance. The filter narrows the list's element type and drops
                // nothing.
                when (tagName) {
                    "group_mms_channels" ->
                        recentRequestIQResult.groupMmsChannels = parseChannels(
                            parser,
                            ChannelFactory(ChannelFactory.GROUP_MMS)
                        ).filterIsInstance<RecentRequestIQResult.GroupMmsChannel>()

                    "company_sms_channels" ->
                        recentRequestIQResult.companySMSChannels = parseChannels(
                            parser,
                            ChannelFactory(ChannelFactory.COMPANY_SMS)
                        ).filterIsInstance<RecentRequestIQResult.CompanySMSChannel>()

                    "local_channel_descriptions" ->
                        recentRequestIQResult.localChannels = parseChannels(
                            parser,
                            ChannelFactory(ChannelFactory.LOCAL)
                        ).filterIsInstance<RecentRequestIQResult.LocalChannel>()

                    "federated_channels" ->
                        recentRequestIQResult.federatedChannels = parseChannels(
                            parser,
                            ChannelFactory(ChannelFactory.FEDERATED)
                        ).filterIsInstance<RecentRequestIQResult.FederatedChannel>()

                    "activities" -> {
                        // Depth of the activities start tag; the matching closing tag ends this
                        // list.
                        val activitiesDepth = parser.depth
                        val activities = mutableListOf<RecentRequestIQResult.Activity>()

                        while (parser.depth >= activitiesDepth) {
                            when (parser.next()) {
                                XmlPullParser.Event.START_ELEMENT -> {
                                    val activityName = parser.name

                                    if (activityName == "activity") {
                                        // Defaults used when the activity omits the matching
                                        // attribute or child element.
                                        var type = "chat"
                                        var subtype = "regular"
                                        var unread = 0
                                        var chatjid: String? = null
                                        var lastmessagets = 0L
                                        var mentionTs = 0L
                                        var senderId: String? = null
                                        var text: String? = null
                                        var chatMarkerTs: Long = 0L
                                        var editingText = ""
                                        var version = 0
                                        var markedUnread = false
                                        // Carries the text value of marked_unread into
                                        // LastMessage, while markedUnread above goes into the
                                        // Activity itself.
                                        var hadMarkedUnreadTag = false
                                        var activity: RecentRequestIQResult.Activity? = null

                                        var xmppStanzaIdValue: String? = null
                                        var lastMessage: RecentRequestIQResult.LastMessage? =
                                            null

                                        // Only chat_jid, type and subtype are read from the
                                        // activity start tag; other attributes are ignored.
                                        for (i in 0 until parser.attributeCount) {
                                            val attributeName = parser.getAttributeName(i)

                                            when (attributeName) {
                                                "chat_jid" ->
                                                    chatjid = parser.getAttributeValue(i)

                                                "type" ->
                                                    type = parser.getAttributeValue(i)

                                                "subtype" ->
                                                    subtype = parser.getAttributeValue(i)
                                            }
                                        }

                                        // Activities without a chat JID are skipped
                                        if (!chatjid.isNullOrEmpty()) {
                                            // When chatjid is missing this branch is skipped
                                            // without consuming the activity's children. The
                                            // activities loop then reads past them and ignores
                                            // every start tag not named activity.
                                            val activityDepth = parser.depth

                                            while (parser.depth >= activityDepth) {
                                                when (parser.next()) {
                                                    XmlPullParser.Event.START_ELEMENT -> {
                                                        when (parser.name) {
                                                            "txt" ->
                                                                text = parser.nextText()

                                                            "sender_id" ->
                                                                senderId = parser.nextText()

                                                            "xmpp_stanza_id" ->
                                                                xmppStanzaIdValue =
                                                                    parser.nextText()

                                                            "marked_unread" -> {
                                                                // An empty element sets markedUnread, while an
                                                                // element with text sets hadMarkedUnreadTag from
                                                                // that text. For example, an empty marked_unread
                                                                // makes markedUnread true, and one containing true
                                                                // sets only hadMarkedUnreadTag. In the text case its
                                                                // closing tag is read later, deeper than
                                                                // activityDepth, so it is ignored.
                                                                val next = parser.next()
                                                                if (next === XmlPullParser.Event.END_ELEMENT) {
                                                                    markedUnread = true
                                                                } else if (next === XmlPullParser.Event.TEXT_CHARACTERS) {
                                                                    // toBoolean is true only for "true" in any letter
                                                                    // case, so "1" or "yes" give false.
                                                                    hadMarkedUnreadTag =
                                                                        parser.text.toBoolean()
                                                                }
                                                            }

                                                            "editing" -> {
                                                                // Only the version attribute is read. A missing or
                                                                // non-numeric value gives 0, so version="3" gives 3
                                                                // and version="x" gives 0.
                                                                var versionString: String? = null
                                                                for (i in 0 until parser.attributeCount) {
                                                                    if (parser.getAttributeName(i) == VERSION) {
                                                                        versionString =
                                                                            parser.getAttributeValue(i)
                                                                        break
                                                                    }
                                                                }
                                                                version = versionString?.toIntOrNull() ?: 0
                                                                editingText = parser.nextText()
                                                            }

                                                            "last_message_ts" -> {
                                                                // A null result from parseTimestampToMillis falls
                                                                // back to 0, as it does for mention_ts and
                                                                // chat_marker below.
                                                                lastmessagets =
                                                                    parser.parseTimestampToMillis() ?: 0L
                                                            }

                                                            "mention_ts" -> {
                                                                mentionTs =
                                                                    parser.parseTimestampToMillis() ?: 0L
                                                            }

                                                            "unread" -> {
                                                                val next = parser.nextText()
                                                                // Unparseable counts become 0; "5" gives 5, and ""
                                                                // or "five" give 0.
                                                                unread = next.toIntOrNull() ?: 0
                                                            }

                                                            "chat_marker" -> {
                                                                chatMarkerTs =
                                                                    parser.parseTimestampToMillis() ?: 0L
                                                            }
                                                        }
                                                    }

                                                    XmlPullParser.Event.END_ELEMENT -> {
                                                        // The activity's own closing tag, where the
                                                        // collected values are assembled.
                                                        if (parser.depth == activityDepth) {

                                                            // A LastMessage needs a non-empty sender id and
                                                            // stanza id and a txt element, which may be empty.
                                                            // If any of these is missing, the activity carries a
                                                            // null lastMessage.
                                                            if (!senderId.isNullOrEmpty() &&
                                                                !xmppStanzaIdValue.isNullOrEmpty() &&
                                                                text != null
                                                            ) {
                                                                lastMessage = RecentRequestIQResult
                                                                    .LastMessage(
                                                                        senderId,
                                                                        xmppStanzaIdValue,
                                                                        text,
                                                                        lastmessagets,
                                                                        hadMarkedUnreadTag,
                                                                        editingText,
                                                                        version
                                                                    )
                                                            }

                                                            // chatjid is known to be non-empty here because of
                                                            // the check that guards this branch.
                                                            activity = RecentRequestIQResult.Activity(
                                                                type,
                                                                subtype,
                                                                chatjid,
                                                                unread,
                                                                markedUnread,
                                                                chatMarkerTs,
                                                                mentionTs,
                                                                lastMessage
                                                            )
                                                            // Leaves only the per-activity loop; the activities
                                                            // loop continues with the next event.
                                                            break
                                                        }
                                                    }

                                                    // otherwise we don't care even to look
                                                    else -> {}
                                                }
                                            }

                                            // A null activity means the loop ended without meeting
                                            // the activity's closing tag, so the whole response
                                            // fails.
                                            if (activity == null) {
                                                throw XmlPullParserException("Recent activity parsing error")
                                            }
                                        } else {
                                            // Only reached when chat_jid is missing or empty;
                                            // activity stays null and nothing is added.
                                            logger.errorWithMessage(null, "Insufficient activity data. jid:$chatjid", null)
                                        }

                                        // Adds the activity only when one was built; skipped
                                        // activities leave it null.
                                        activity?.let { activities += it }
                                    }
                                }

                                XmlPullParser.Event.END_ELEMENT -> {
                                    // The closing tag of activities stores the list and resumes
                                    // the outer loop. That loop then reads the next sibling of
                                    // activities.
                                    if (parser.depth == activitiesDepth) {
                                        recentRequestIQResult.activities = activities
                                        continue@parsing
                                    }
                                }
                                // otherwise we don't care even to look
                                else -> {}
                            }
                        }

                        // Reached only if the activities loop ends without its closing tag.
                        throw XmlPullParserException("Recent activities parsing error")
                    }

                    else -> {
                    }
                }
            }
        }

        // Reached when the parser is null or when the outer loop ends without the response's
        // closing tag, so no partial result is ever returned.
        throw XmlPullParserException("Recent response parsing error")
    }

    /**
     * Expects the parser on a channel group's start tag and returns the group's channels when its
     * closing tag is reached. Each channel_description is read into local fields and passed to
     * channelFactory. Start tags with other names directly under the group are read past without
     * effect.
     */
    private fun parseChannels(
        parser: XmlPullParser,
        channelFactory: ChannelFactory
    ): List<RecentRequestIQResult.Channel> {
        val channelsInitialDepth = parser.depth
        val channels = mutableListOf<RecentRequestIQResult.Channel>()

        channelsParsing@ while (parser.depth >= channelsInitialDepth) {
            when (parser.next()) {
                XmlPullParser.Event.START_ELEMENT -> {
                    if (parser.name == "channel_description") {
                        val channelInitialDepth = parser.depth
                        var jid: String? = null
                        var name = ""
                        var description = ""
                        // Defaults apply when a field's element is absent: privacy "private", not
                        // hidden, and no members.
                        var privacy = "private"
                        var hidden = false
                        var members = emptyList<String>()

                        // Nested loops leave through labelled continues, so the members block can
                        // hand control straight back to this loop.
                        channelParsing@ while (parser.depth >= channelInitialDepth) {
                            when (parser.next()) {
                                XmlPullParser.Event.START_ELEMENT -> {
                                    val tagName = parser.name

                                    when (tagName) {
                                        "room" ->
                                            jid = parser.nextText()

                                        "name" ->
                                            name = parser.nextText()

                                        "description" ->
                                            description = parser.nextText()

                                        "privacy" ->
                                            privacy = parser.nextText()

                                        "hidden" ->
                                            hidden = parser.nextText().toBoolean()

                                        "members" -> {
                                            // Depth of the members start tag; its closing tag ends
                                            // the member list.
                                            val membersInitialDepth = parser.depth
                                            val membersList = mutableListOf<String>()

                                            while (parser.depth >= membersInitialDepth) {
                                                when (parser.next()) {
                                                    XmlPullParser.Event.START_ELEMENT -> {
                                                        // Skips start tags other than member and continues
                                                        // the members loop.
                                                        if (parser.name != "member") {
                                                            continue
                                                        }
                                                        // Blank member texts are dropped, so a member
                                                        // element holding only spaces adds nothing.
                                                        parser.nextText()
                                                            .takeIf { it.isNotBlank() }
                                                            ?.let { membersList.add(it) }
                                                    }

                                                    XmlPullParser.Event.END_ELEMENT -> {
                                                        if (parser.depth == membersInitialDepth) {
                                                            // Replaces any list from an earlier members element
                                                            // in the same channel, then resumes the channel
                                                            // loop.
                                                            members = membersList
                                                            continue@channelParsing
                                                        }
                                                    }
                                                    // otherwise we don't care even to look
                                                    else -> {}
                                                }
                                            }

                                            // Reached only if the members loop ends without
                                            // meeting its closing tag.
                                            throw XmlPullParserException("Recent channel members parsing error")
                                        }
                                    }
                                }

                                XmlPullParser.Event.END_ELEMENT -> {
                                    if (parser.depth == channelInitialDepth) {
                                        // A channel without a room JID is logged and dropped, and
                                        // the group's remaining channels are still read.
                                        if (jid.isNullOrBlank()) {
                                            logger.errorWithMessage(null, "Insufficient channel data. jid:$jid", null)
                                        } else {
                                            channels.add(
                                                channelFactory.create(
                                                    jid,
                                                    name,
                                                    description,
                                                    privacy,
                                                    hidden,
                                                    members
                                                )
                                            )
                                        }
                                        // Returns to the group loop to look for the next
                                        // channel_description.
                                        continue@channelsParsing
                                    }
                                }
                                // otherwise we don't care even to look
                                else -> {}
                            }
                        }

                        // Reached only if the channel loop ends without the channel_description
                        // closing tag.
                        throw XmlPullParserException("Recent channel parsing error")
                    }
                }

                XmlPullParser.Event.END_ELEMENT -> {
                    // The group element's closing tag, the only normal return.
                    if (parser.depth == channelsInitialDepth) {
                        return channels
                    }
                }
                // otherwise we don't care even to look
                else -> {}
            }
        }

        // Reached only if the group loop ends without meeting its closing tag.
        throw XmlPullParserException("Recent channels parsing error")
    }

    companion object {
        /**
         * Attribute name that carries the editing version number.
         */
        private const val VERSION = "version"
    }
}
