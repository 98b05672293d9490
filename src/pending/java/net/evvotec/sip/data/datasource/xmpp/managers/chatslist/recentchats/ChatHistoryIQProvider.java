/*
 * Parses the reply to the chat-history request into a ChatHistoryResultIQ holding recent-chat rows
 * and mention entries. parse walks the reply's children. A mention element becomes an entry only
 * when both chat and timestamp are present. A row element goes to parseRow, which collects fields
 * from the row's children and builds a row only with a stanza id, text and user. An error child
 * inside a row aborts that row, and the error element is then parsed and set on the result. The
 * static sharedChat value is set from outside and shared by all instances, and it takes part in
 * the group-chat decision for rows not typed groupchat.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.chatslist.recentchats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.evvotec.sip.common.xmpp.parsing.exceptions.ChatHistoryParseException;
import net.evvotec.sip.data.datasource.xmpp.managers.editing.elements.MessageEditElement;
import net.evvotec.sip.data.datasource.xmpp.managers.editing.providers.MsgHistoryExtensionProvider;
import net.evvotec.sip.data.datasource.xmpp.managers.format.providers.DeltaFormatExtensionProvider;
import net.evvotec.sip.data.datasource.xmpp.managers.models.reply.ReplyExtension;
import net.evvotec.sip.data.datasource.xmpp.managers.reply.providers.ReplyExtensionProvider;
import net.evvotec.sip.domain.repository.features.FeaturesRepository;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

public final class ChatHistoryIQProvider extends IQProvider {
    /**
     * Static, so one value applies to every provider instance; it is read at the end of each row.
     */
    private static String sharedChat;
    private final FeaturesRepository featuresRepository;

    public ChatHistoryIQProvider(FeaturesRepository featuresRepository) {
        this.featuresRepository = featuresRepository;
    }

    public static final String getSharedChat() {
        return sharedChat;
    }

    public static final void setSharedChat(String str) {
        sharedChat = str;
    }

    // Event codes: 2 = START_TAG, 3 = END_TAG
    @Override // org.jivesoftware.smack.provider.Provider
    public Element parse(XmlPullParser xmlPullParser, int i) throws Exception {
        String name = xmlPullParser.getName();
        String namespace = xmlPullParser.getNamespace();
        // The result takes the reply's own element name and namespace, read before the parser
        // moves on.
        ChatHistoryResultIQ chatHistoryResultIQ = new ChatHistoryResultIQ(name, namespace);
        while (true) {
            int next = xmlPullParser.next();
            if (next != 2) {
                // The loop ends only at the end tag at the starting depth i, so end tags of deeper
                // elements pass through.
                if (next == 3 && xmlPullParser.getDepth() == i) {
                    return chatHistoryResultIQ;
                }
            } else {
                String name2 = xmlPullParser.getName();
                if (name2 != null) {
                    // A start tag is handled only when its name equals mention or row; the hash
                    // test narrows the choice and the equals check confirms it.
                    int hashCode = name2.hashCode();
                    if (hashCode != 113114) {
                        if (hashCode == 950345194 && name2.equals("mention")) {
                            // The first end tag returned by next closes the mention entry and
                            // leaves the inner loop.
                            int depth = xmlPullParser.getDepth();
                            ChatHistoryResultIQ.MentionEntry mentionEntry = null;
                            String chat = null;
                            Long timestamp = null;
                            while (xmlPullParser.getDepth() >= depth) {
                                int next2 = xmlPullParser.next();
                                if (next2 == 2) {
                                    String name3 = xmlPullParser.getName();
                                    if (name3 != null) {
                                        int hashCode2 = name3.hashCode();
                                        if (hashCode2 != 3052376) {
                                            if (hashCode2 == 55126294 && name3.equals("timestamp")) {
                                                Number timestampValue = h.d0.a.d(xmlPullParser.nextText());
                                                // Microseconds become milliseconds, so 1700000
                                                // becomes 1700; when the parsed value is null,
                                                // timestamp stays null.
                                                timestamp = timestampValue != null ? Long.valueOf(TimeUnit.MICROSECONDS.toMillis(timestampValue.longValue())) : null;
                                            }
                                        } else if (name3.equals("chat")) {
                                            chat = xmlPullParser.nextText();
                                        }
                                    }
                                } else if (next2 == 3) {
                                    // An entry needs both chat and timestamp; a mention missing
                                    // either is skipped without error.
                                    if (chat != null && timestamp != null) {
                                        mentionEntry = new ChatHistoryResultIQ.MentionEntry(chat, timestamp.longValue());
                                    }
                                    break;
                                }
                            }
                            if (mentionEntry != null) {
                                chatHistoryResultIQ.addMention(mentionEntry);
                            }
                        }
                    } else if (name2.equals("row")) {
                        try {
                            // Passing the row's depth makes parseRow stop at the row's own end
                            // tag; a null result means required fields were missing.
                            ChatHistoryResultIQ.ChatHistoryRow parseRow = parseRow(xmlPullParser, xmlPullParser.getDepth());
                            if (parseRow != null) {
                                chatHistoryResultIQ.addRow(parseRow);
                            }
                        } catch (ChatHistoryParseException e) {
                            // A row with an error child is dropped, the error element where
                            // parseRow stopped is parsed and recorded on the result, and the loop
                            // carries on.
                            chatHistoryResultIQ.setError(PacketParserUtils.parseError(xmlPullParser));
                        }
                    }
                }
            }
        }
    }

    private final ChatHistoryResultIQ.ChatHistoryRow parseRow(XmlPullParser xmlPullParser, int i) throws Exception {
        // Defaults used when a child is absent: no edits, no formats, zero unread, regular
        // subtype, not a group chat and zero max time.
        ArrayList<MessageEditElement> editHistory = new ArrayList<>();
        List formats = Collections.emptyList();
        int unreadCount = 0;
        boolean isGroupChat = false;
        String subtype = "regular";
        String user = null;
        String senderId = null;
        String stanzaId = null;
        long maxTime = 0L;
        String text = null;
        ReplyExtension replyExtension = null;
        while (true) {
            int next = xmlPullParser.next();
            if (next != 2) {
                if (next == 3 && xmlPullParser.getDepth() == i) {
                    // A row is kept only with a stanza id, non-empty text and a non-empty user;
                    // otherwise returning null drops it.
                    if (stanzaId != null && text != null && text.length() != 0
                            && user != null && user.length() != 0) {
                        if (!isGroupChat) {
                            // A row whose user matches the shared chat counts as a group chat
                            String chat = sharedChat;
                            isGroupChat = chat != null && h.d0.a.a(user, chat, false, 2, null);
                        }
                        return new ChatHistoryResultIQ.ChatHistoryRow(user, senderId, stanzaId, unreadCount, maxTime, text,
                                replyExtension, isGroupChat, subtype, formats, editHistory, null, null, null);
                    }
                    return null;
                }
                continue;
            }
            String name = xmlPullParser.getName();
            if (name == null) {
                continue;
            }
            switch (name) {
                case "msg_history": {
                    xmlPullParser.getDepth();
                    // Each msg_history child adds one edit entry in document order; a null result
                    // adds nothing.
                    MessageEditElement editElement = MsgHistoryExtensionProvider.parseMsgHistory(xmlPullParser);
                    if (editElement != null) {
                        editHistory.add(editElement);
                    }
                    break;
                }
                case "subtype":
                    subtype = xmlPullParser.nextText();
                    break;
                case "format":
                    // A later format child replaces the formats of an earlier one rather than
                    // adding to them.
                    formats = new DeltaFormatExtensionProvider(this.featuresRepository).parse(xmlPullParser, xmlPullParser.getDepth()).getFormats();
                    break;
                case "unread":
                    unreadCount = 0;
                    try {
                        // Non-numeric unread text is ignored and leaves the count at zero.
                        unreadCount = Integer.parseInt(xmlPullParser.nextText());
                    } catch (NumberFormatException e) {
                    }
                    break;
                case "txt":
                    text = xmlPullParser.nextText();
                    break;
                case "type":
                    // A type other than groupchat resets the flag to false, even after an earlier
                    // groupchat; the sharedChat test may still set it at the end.
                    isGroupChat = "groupchat".equals(xmlPullParser.nextText());
                    break;
                case "user":
                    user = xmlPullParser.nextText();
                    break;
                case "sender_id":
                    senderId = xmlPullParser.nextText();
                    break;
                case "error":
                    // Throwing abandons the row at once; parse catches this and records the error.
                    throw new ChatHistoryParseException("Error tag in row");
                case "reply":
                    replyExtension = ReplyExtensionProvider.ReplyExtensionParser.parseReply(xmlPullParser, xmlPullParser.getDepth());
                    break;
                case "max_time":
                    try {
                        String maxTimeText = xmlPullParser.nextText();
                        // Null text counts as zero, so maxTime stays zero and no fallback id is
                        // set.
                        long parseLong = maxTimeText != null ? Long.parseLong(maxTimeText) : 0L;
                        // Dividing by 1000 turns 1500000 into 1500; the undivided value is the one
                        // that may become the stanza id.
                        maxTime = parseLong / 1000L;
                        // Without a stanza id the raw max_time value serves as one
                        if (parseLong > 0L && (stanzaId == null || h.d0.a.b((CharSequence) stanzaId))) {
                            // A stanza_id child that comes after max_time overwrites this value.
                            stanzaId = String.valueOf(parseLong);
                        }
                    } catch (NumberFormatException e) {
                        // Unparseable max_time leaves maxTime at zero and sets no fallback stanza
                        // id.
                        maxTime = 0L;
                    }
                    break;
                case "stanza_id":
                    stanzaId = xmlPullParser.nextText();
                    break;
                default:
                    break;
            }
        }
    }
}
