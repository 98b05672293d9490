/*
 * Keeps a chat's items in one list together with the per-message statuses that go with them. Items
 * arrive through addItems or merge. A known item is replaced where it sits, and a new one goes in
 * before the first item with an older timestamp, which keeps a newest-first list in that order.
 * After every batch, consecutive repeated affiliation updates are dropped across the whole list.
 * Item equality, as used by indexOf and the hash set, decides what counts as a known item.
 */
package net.evvotec.sip.ui.mvp.model.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class ChatItemsList {
    public final ArrayList<ChatItem> items = new ArrayList<>();
    public final ChatMessageStatuses statuses = new ChatMessageStatuses();

    public ChatItemsList() {
    }

    /**
     * Status entries go through updateStatus, so sent and displayed ones are not stored, and the
     * displayed mark is assigned after them.
     */
    public ChatItemsList(long displayedTimestamp, List list, ArrayList arrayList) {
        addItems(list);
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                this.statuses.updateStatus((MessageStatusItem) it.next());
            }
        }
        this.statuses.displayedTimestamp = displayedTimestamp;
    }

    public final void addItem(ChatItem chatItem) {
        int index;
        ArrayList arrayList = this.items;
        int indexOf = arrayList.indexOf(chatItem);
        if (indexOf >= 0) {
            // A known item is replaced in place, unless its view type is 4 or 5.
            int viewType = chatItem.getViewType();
            index = indexOf;
            if (viewType != 4) {
                if (chatItem.getViewType() != 5) {
                    arrayList.remove(indexOf);
                }
            }
        } else {
            // New items go before the first item that is not newer than them.
            int position = 0;
            // Example: with timestamps 30, 20, 10 and a new item at 20, the loop skips the 30 and
            // the equal 20 and stops at index 2, giving 30, 20, new 20, 10.
            for (; position < arrayList.size() && chatItem.getTimestamp() <= ((ChatItem) arrayList.get(position)).getTimestamp(); position++) {
            }
            index = position;
        }
        // For a replaced item the old copy is gone, so the slot holds a different item and the new
        // one goes in at the same index. For view type 4 or 5 the slot still holds an equal item
        // and nothing is added. When index equals size, the item is appended.
        if (arrayList.size() <= index || arrayList.get(index) == null || !((ChatItem) arrayList.get(index)).equals(chatItem)) {
            arrayList.add(index, chatItem);
        }
    }

    public final void addItems(List newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        ArrayList<ChatItem> arrayList = this.items;
        if (arrayList.isEmpty()) {
            // On an empty list the input is sorted in place by ChatItem's own ordering, which also
            // changes the caller's list, and the hash set then keeps the first of any equal items.
            Collections.sort(newItems);
            arrayList.addAll(new ArrayList(new LinkedHashSet(newItems)));
        } else if (newItems.size() == 1) {
            addItem((ChatItem) newItems.get(0));
        } else {
            Iterator it = newItems.iterator();
            while (it.hasNext()) {
                addItem((ChatItem) it.next());
            }
        }
        // Drop affiliation updates that repeat the one directly before them.
        ChatAffiliationUpdateItem chatAffiliationUpdateItem = null;
        Iterator<ChatItem> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            ChatItem next = it2.next();
            if (next instanceof ChatAffiliationUpdateItem) {
                // An affiliation update counts as a repeat only if the item right before it is
                // also an affiliation update with the same view type and a first contact with the
                // same jid.
                boolean duplicate = (chatAffiliationUpdateItem == null || next == null || chatAffiliationUpdateItem.getFirstContact() == null || next.getFirstContact() == null || chatAffiliationUpdateItem.getViewType() != next.getViewType() || !next.getFirstContact().getJid().equals(chatAffiliationUpdateItem.getFirstContact().getJid())) ? false : true;
                // The tracker moves on even when the item is removed, so in a run of three equal
                // updates only the first stays.
                chatAffiliationUpdateItem = (ChatAffiliationUpdateItem) next;
                if (duplicate) {
                    it2.remove();
                }
            } else {
                chatAffiliationUpdateItem = null;
            }
        }
    }

    /**
     * Linear search that returns the first item whose id matches, or null.
     */
    public final ChatItem findItem(String itemId) {
        Iterator<ChatItem> it = this.items.iterator();
        while (it.hasNext()) {
            ChatItem next = it.next();
            if (next.getItemId().equals(itemId)) {
                return next;
            }
        }
        return null;
    }

    public final void merge(ChatItemsList chatItemsList) {
        ChatMessageStatuses chatMessageStatuses = chatItemsList.statuses;
        // Statuses merge only when the other list has a displayed mark or entries. The merge then
        // keeps the larger mark.
        if (chatMessageStatuses != null && (chatMessageStatuses.displayedTimestamp != -1 || !chatMessageStatuses.statusItems.isEmpty())) {
            this.statuses.merge(chatMessageStatuses);
        }
        // The other list's items pass through addItems, and if this list is empty that sorts the
        // other list's items in place.
        addItems(chatItemsList.items);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (true) {
            ArrayList arrayList = this.items;
            if (i >= arrayList.size()) {
                break;
            }
            if (i != 0) {
                sb.append('\n');
            }
            sb.append("mChatItems[");
            sb.append(i);
            sb.append("]:");
            sb.append(((ChatItem) arrayList.get(i)).toString());
            i++;
        }
        if (sb.length() > 0) {
            sb.append('\n');
        }
        sb.append("mStatusList:\n");
        sb.append(this.statuses.toString());
        return sb.toString();
    }
}
