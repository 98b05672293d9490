/*
 * Parses the g2s reply into a GroupChatsListResult by walking pull-parser events until the end tag
 * at initialDepth. For each row element it collects room, subject, description, privacy, owners,
 * formats and reply, and adds an item only when a room was read. Format and reply children are
 * handed to their own providers, and featuresRepository is passed only to the format parser.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.chatslist.grouplist;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import net.evvotec.sip.data.datasource.xmpp.managers.format.providers.DeltaFormatExtensionProvider;
import net.evvotec.sip.data.datasource.xmpp.managers.message.elements.ReplyExtension;
import net.evvotec.sip.data.datasource.xmpp.managers.reply.providers.ReplyExtensionProvider;
import net.evvotec.sip.domain.repository.features.FeaturesRepository;

import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public final class GroupChatsListIQProvider extends IQProvider<GroupChatsListResult> {
    private final FeaturesRepository featuresRepository;

    public GroupChatsListIQProvider(FeaturesRepository featuresRepository) {
        this.featuresRepository = featuresRepository;
    }

    @Override
    public GroupChatsListResult parse(XmlPullParser parser, int initialDepth) throws Exception {
        String name = parser.getName();
        String namespace = parser.getNamespace();
        // The result takes its element name and namespace from the start tag the parser is
        // positioned on.
        GroupChatsListResult groupChatsListResult = new GroupChatsListResult(name, namespace);
        while (true) {
            // 2 = START_TAG, 3 = END_TAG
            int next = parser.next();
            if (next != 2) {
                // Only the end tag at initialDepth finishes parsing; text events and deeper end
                // tags are skipped.
                if (next == 3 && parser.getDepth() == initialDepth) {
                    return groupChatsListResult;
                }
                continue;
            }
            // A row start tag is recognised at any depth, because the loop does not skip over the
            // children of other elements.
            if ("row".equals(parser.getName())) {
                int depth = parser.getDepth();
                // LinkedHashSet keeps owners in document order and drops repeated owner names.
                HashSet<String> owners = new LinkedHashSet<>();
                GroupChatsListResult.GroupChatsListItem groupChatsListItem = null;
                // When a row has no format element, the item gets an empty list.
                List formats = Collections.emptyList();
                String room = null;
                String subject = null;
                ReplyExtension replyExtension = null;
                String description = null;
                String privacy = null;
                while (true) {
                    int next2 = parser.next();
                    if (next2 != 2) {
                        // The row ends only at the end tag at the row's own depth. nextText leaves
                        // the parser on a child's end tag, which is one level deeper and so does
                        // not end the row.
                        if (next2 != 3 || parser.getDepth() != depth) {
                            continue;
                        }
                        // Rows without a room element are dropped; for example, a row with only a
                        // subject adds nothing.
                        if (room != null) {
                            groupChatsListItem = new GroupChatsListResult.GroupChatsListItem(room, subject, owners, formats, replyExtension, description, privacy);
                        }
                        if (groupChatsListItem != null) {
                            groupChatsListResult.getItems().add(groupChatsListItem);
                        }
                        break;
                    }
                    String name2 = parser.getName();
                    if (name2 == null) {
                        continue;
                    }
                    // A repeated child overwrites the earlier value, except owner, which
                    // accumulates. Unknown elements are ignored, but their children are still
                    // visited.
                    switch (name2) {
                        case "subject":
                            subject = parser.nextText();
                            continue;
                        case "description":
                            description = parser.nextText();
                            continue;
                        case "format":
                            // The delegate is given the current depth so it can read through the
                            // format element before control returns here.
                            formats = new DeltaFormatExtensionProvider(this.featuresRepository).parse(parser, parser.getDepth()).getFormats();
                            continue;
                        case "privacy":
                            privacy = parser.nextText();
                            continue;
                        case "room":
                            room = parser.nextText();
                            continue;
                        case "owner":
                            {
                                String owner = parser.nextText();
                                owners.add(owner);
                                continue;
                            }
                        case "reply":
                            // Reply parsing is delegated in the same way as formats, starting from
                            // the reply element's depth.
                            replyExtension = ReplyExtensionProvider.Companion.parse(parser, parser.getDepth());
                            continue;
                        default:
                            continue;
                    }
                }
            }
        }
    }
}
