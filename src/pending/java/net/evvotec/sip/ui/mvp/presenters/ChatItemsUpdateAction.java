/*
 * Reacts to chat list changes. Kind 0 receives ChatItemIds, finds the loaded segment holding each
 * item's timestamp, and re-requests messages at that segment's start or end edge when the item
 * sits exactly on it. Any other kind converts the list to UI chat contacts and stores them in the
 * presenter's pendingUploads.
 */
package net.evvotec.sip.ui.mvp.presenters;

import java.util.Iterator;
import java.util.List;

import net.evvotec.sip.ui.mvp.model.chat.ChatItemIds;
import net.evvotec.sip.ui.mvp.model.chat.UiChatItemsSegment;
import net.evvotec.sip.ui.mvp.model.chat.UiChatItemsSegments;
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper;

import rx.functions.Action0;

public final class ChatItemsUpdateAction implements Action0 {
    public final int kind;
    public final ChatPresenter presenter;
    /**
     * Element type depends on kind: ChatItemIds for 0, whatever toUiChatContacts accepts
     * otherwise.
     */
    public final List result;

    public ChatItemsUpdateAction(ChatPresenter chatPresenter, List list, int i) {
        this.kind = i;
        this.presenter = chatPresenter;
        this.result = list;
    }

    @Override
    public final void call() {
        ChatPresenter chatPresenter = this.presenter;
        List list = this.result;
        switch (this.kind) {
            case 0:
                for (ChatItemIds itemIds : (List<ChatItemIds>) list) {
                    long timestamp = itemIds.timestamp;
                    UiChatItemsSegments segments = chatPresenter.chatItemSegments;
                    UiChatItemsSegment segment;
                    // Find the loaded segment whose range contains the updated item.
                    synchronized (segments) {
                        // The segments lock is held only for the search; requestMessages runs
                        // after it is released.
                        Iterator iterator = segments.items.iterator();
                        long startTimestamp;
                        // First match wins, and both bounds are inclusive. With segment 100..200,
                        // item 150 matches but sits on neither edge, so nothing is requested. Item
                        // 100 triggers a start-edge request.
                        do {
                            if (!iterator.hasNext()) {
                                segment = null;
                                break;
                            }
                            segment = (UiChatItemsSegment) iterator.next();
                            startTimestamp = segment.start.timestamp;
                        } while (!(timestamp <= segment.end.timestamp && startTimestamp <= timestamp));
                    }
                    // Reload the segment edge that the updated item sits on.
                    if (segment != null) {
                        UiChatItemsSegment.SegmentPoint segmentPoint = segment.start;
                        // If start and end share the item's timestamp, both requests are made,
                        // start first.
                        if (segmentPoint.timestamp == timestamp) {
                            chatPresenter.requestMessages(segmentPoint.timestamp, false, true);
                        }
                    }
                    if (segment != null) {
                        UiChatItemsSegment.SegmentPoint segmentPoint2 = segment.end;
                        if (segmentPoint2.timestamp == timestamp) {
                            chatPresenter.requestMessages(segmentPoint2.timestamp, false, false);
                        }
                    }
                }
                return;
            default:
                UiChatContactsMapper contactsMapper = chatPresenter.contactsMapper;
                // Null check on the mapper; the conversion itself is a static call.
                contactsMapper.getClass();
                chatPresenter.pendingUploads = UiChatContactsMapper.toUiChatContacts(list);
                return;
        }
    }
}
