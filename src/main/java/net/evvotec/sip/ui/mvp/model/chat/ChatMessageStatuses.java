package net.evvotec.sip.ui.mvp.model.chat;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Statuses kept per message id, plus a displayed timestamp mark. The mark starts at -1.
 */
public class ChatMessageStatuses {

    public final HashMap<String, MessageStatusItem> statusItems = new HashMap<>();
    public long displayedTimestamp = -1;

    public final UiMessageStatus getStatus(long timestamp, String messageId) {
        MessageStatusItem messageStatusItem = this.statusItems.get(messageId);
        UiMessageStatus uiMessageStatus = messageStatusItem != null ? messageStatusItem.status : null;
        if (uiMessageStatus == null) {
            // Without a stored status, messages up to the displayed mark count as displayed.
            return this.displayedTimestamp >= timestamp ? UiMessageStatus.DISPLAYED : UiMessageStatus.SENT;
        }
        return uiMessageStatus;
    }

    /**
     * Entries are added or removed one by one. The displayed mark is raised to the larger value,
     * never lowered.
     */
    public final void merge(ChatMessageStatuses chatMessageStatuses) {
        Iterator it = chatMessageStatuses.statusItems.values().iterator();
        while (it.hasNext()) {
            updateStatus((MessageStatusItem) it.next());
        }
        this.displayedTimestamp = Math.max(this.displayedTimestamp, chatMessageStatuses.displayedTimestamp);
    }

    public final void updateStatus(MessageStatusItem messageStatusItem) {
        String messageId = messageStatusItem.messageId;
        // An item without a message id is ignored.
        if (messageId == null) {
            return;
        }
        UiMessageStatus uiMessageStatus = messageStatusItem.status;
        // status must not be null here.
        boolean displayed = uiMessageStatus.equals(UiMessageStatus.DISPLAYED);
        HashMap hashMap = this.statusItems;
        // Only statuses other than sent and displayed are kept per message.
        if (displayed || uiMessageStatus.equals(UiMessageStatus.SENT)) {
            hashMap.remove(messageId);
        } else {
            hashMap.put(messageId, messageStatusItem);
        }
    }
}
