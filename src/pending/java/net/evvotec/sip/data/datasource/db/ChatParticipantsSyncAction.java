/*
 * Rx Action that writes membership for one jid from a collection of member jids through a
 * DataManagerMessages batch, with switchingField choosing the mode. Case 0 resets a chat's
 * participants to affiliation -1, then inserts unknown jids and collects the row ids of known ones
 * for an update. Case 1 only inserts the given jids into the chat. The default case compares
 * stored company SMS group members with the given ones, removing those no longer given and
 * inserting new ones.
 */
package net.evvotec.sip.data.datasource.db;

import android.content.ContentProviderOperation;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import net.evvotec.sip.data.model.messaging.db.ChatParticipantEntry;
import net.evvotec.sip.utils.extensions.CollectionsExtensions;
import net.evvotec.sip.utils.messaging.JidUtils;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.db.platform.BatchOperation;
import net.evvotec.sipdata.utils.db.DbUtils;

public final /* synthetic */ class ChatParticipantsSyncAction implements Action {
    public final /* synthetic */ DataManagerMessages f$0;
    public final /* synthetic */ Collection f$1;
    public final /* synthetic */ String f$2;
    public final /* synthetic */ int switchingField;

    public /* synthetic */ ChatParticipantsSyncAction(int i, String str, Collection collection, DataManagerMessages dataManagerMessages) {
        this.switchingField = i;
        this.f$0 = dataManagerMessages;
        this.f$2 = str;
        this.f$1 = collection;
    }

    @Override
    public final void run() {
        int i = this.switchingField;
        Collection collection = this.f$1;
        String str = this.f$2;
        DataManagerMessages dataManagerMessages = this.f$0;
        switch (i) {
            case 0:
                BatchOperation batch = dataManagerMessages.createBatchOperation();
                long chatId = dataManagerMessages.getChatIdByJid(str);
                if (chatId != -1) {
                    // The reset is flushed before getChatParticipants, so the participants are
                    // read only after the reset has been written.
                    batch.add(ContentProviderOperation.newUpdate(SoftphoneContract.ChatParticipants.contentUri).withSelection("chat_id=?", DbUtils.idSelectionArgs(chatId)).withValue("affiliation", -1).build());
                    batch.flush();
                    List chatParticipants = dataManagerMessages.getChatParticipants(chatId);
                    List arrayList = new ArrayList();
                    Iterator it = collection.iterator();
                    while (it.hasNext()) {
                        String newJid = (String) it.next();
                        // Matching uses JidUtils.isSameJid and removes each matched entry from the
                        // list, so a stored participant matches at most one jid. A jid given twice
                        // matches once and is inserted the second time.
                        Iterator it2 = chatParticipants.iterator();
                        ChatParticipantEntry chatParticipantEntry;
                        while (true) {
                            if (!it2.hasNext()) {
                                chatParticipantEntry = null;
                                break;
                            }
                            chatParticipantEntry = (ChatParticipantEntry) it2.next();
                            if (JidUtils.isSameJid(chatParticipantEntry.jid, newJid)) {
                                it2.remove();
                                break;
                            }
                        }
                        // Unmatched jids go through addParticipantInsert with the value 2, and
                        // matched ones keep only their row id for the chunked update.
                        if (chatParticipantEntry == null) {
                            dataManagerMessages.addParticipantInsert(batch, newJid, chatId, 2);
                        } else {
                            arrayList.add(Long.valueOf(chatParticipantEntry.id));
                        }
                        batch.flushIfNeeded();
                    }
                    // Saved ids reach AffiliationUpdateFunction in chunks of 500, so 1200 ids
                    // become chunks of 500, 500 and 200.
                    CollectionsExtensions.forEachChunked(arrayList, 500, new AffiliationUpdateFunction(batch));
                    batch.flush();
                }
                batch.flush();
                return;
            case 1:
                BatchOperation batch2 = dataManagerMessages.createBatchOperation();
                long chatId2 = dataManagerMessages.getChatIdByJid(str);
                if (chatId2 != -1) {
                    Iterator it3 = collection.iterator();
                    while (it3.hasNext()) {
                        String str2 = (String) it3.next();
                        dataManagerMessages.addParticipantInsert(batch2, str2, chatId2, 2);
                        batch2.flushIfNeeded();
                    }
                    batch2.flush();
                    return;
                }
                return;
            default:
                Collection collection2 = dataManagerMessages.getCompanySmsGroupMemberJids(str);
                // Going by the predicate's name, list holds stored members absent from the given
                // collection and list2 holds given jids not yet stored. Stored {a,b} and given
                // {b,c} would give list [a] and list2 [c].
                List list = (List) collection2.stream().filter(new NotInCollectionPredicate(5, collection)).collect(Collectors.toList());
                List list2 = (List) collection.stream().filter(new NotInCollectionPredicate(6, collection2)).collect(Collectors.toList());
                BatchOperation batch3 = dataManagerMessages.createBatchOperation();
                // Removals are queued in chunks of 500, and only when there are any. Inserts are
                // queued one per new jid, and the final flush sends everything.
                if (!list.isEmpty()) {
                    CollectionsExtensions.forEachChunked(list, 500, new SmsGroupRemovalFunction(2, str, batch3));
                }
                list2.forEach(new SmsGroupInsertConsumer(3, str, batch3));
                batch3.flush();
                return;
        }
    }
}
