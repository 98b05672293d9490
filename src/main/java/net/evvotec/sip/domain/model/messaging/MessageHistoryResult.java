/*
 * Collects the results of a message history fetch for one chat type: messages, status, typing,
 * reaction, subject and affiliation updates, plus the JIDs and mention ids seen. addMessage()
 * appends a message and, through addJid(), records its valid sender, chat and reply-sender JIDs.
 * getLatestTimestamp() combines baseTimestamp with the reaction updates. All collections are
 * public and mutable, so callers may also fill them directly.
 */
package net.evvotec.sip.domain.model.messaging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.evvotec.sip.utils.messaging.JidUtils;

public class MessageHistoryResult {
    public List<Message> messages = new ArrayList<>();
    public List<MessageStatusUpdate> statusUpdates = new ArrayList<>();
    public long lastTimestamp = 0;
    public List<MessageStatusUpdate> statuses = new ArrayList<>();
    public List typingEvents = new ArrayList<>();
    public List<MessageReactionUpdate> reactionUpdates = new ArrayList<>();
    public List<MessageSubjectUpdate> subjectUpdates = new ArrayList<>();
    public List<MessageAffiliationUpdate> affiliationUpdates = new ArrayList<>();
    public Set<String> jids = new HashSet<>();
    public long baseTimestamp = -1;
    public final int chatType;
    public final HashSet<String> mentionIds = new HashSet<>();

    public MessageHistoryResult(int chatType, List<Message> messages) {
        this.chatType = chatType;
        // A null list keeps the empty default list, so addMessage() can append without a null
        // check.
        if (messages != null) {
            this.messages = messages;
        }
    }

    public MessageHistoryResult(
        List<Message> messages,
        List<MessageStatusUpdate> statusUpdates,
        List<MessageStatusUpdate> statuses,
        List typingEvents,
        List<MessageReactionUpdate> reactions,
        Set<String> jids,
        long lastTimestamp,
        int chatType
    ) {
        // Every argument is stored as given, nulls included. Subject and affiliation updates,
        // mention ids and baseTimestamp keep their defaults.
        this.messages = messages;
        this.statusUpdates = statusUpdates;
        this.statuses = statuses;
        this.typingEvents = typingEvents;
        reactionUpdates = reactions;
        this.jids = jids;
        this.chatType = chatType;
        this.lastTimestamp = lastTimestamp;
    }

    public final void addJid(String jid) {
        // JIDs that JidUtils rejects are dropped without notice, and repeats collapse because jids
        // is a set.
        if (JidUtils.isValidJid(jid)) {
            jids.add(jid);
        }
    }

    public final void addMessage(Message message) {
        MessageReply reply = message.getReply();
        messages.add(message);
        addJid(message.getSenderJid());
        addJid(message.getChatJid());
        if (reply != null) {
            addJid(reply.getSenderJid());
        }
        // getMentions() is iterated with no null check. Mention values go into a set, so a
        // repeated mention is kept once.
        for (MessageMention mention : message.getMentions()) {
            mentionIds.add(mention.getValue());
        }
    }

    /**
     * Returns the largest of baseTimestamp (0 when unset) and the reaction update timestamps;
     * messages and lastTimestamp are not read. Example: base -1 with reactions at 50 and 80 gives
     * 80, while base 100 with the same reactions gives 100.
     */
    public final long getLatestTimestamp() {
        // -1 marks an unset base timestamp
        long lastTimestamp = baseTimestamp == -1 ? 0L : baseTimestamp;
        long timestamp = lastTimestamp;
        for (MessageReactionUpdate reactionUpdate : reactionUpdates) {
            timestamp = Math.max(reactionUpdate.getTimestamp(), timestamp);
        }
        return timestamp;
    }
}
