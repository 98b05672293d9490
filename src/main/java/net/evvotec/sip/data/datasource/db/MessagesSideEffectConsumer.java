/*
 * Side-effect Consumer for doOnSubscribe, doOnError and value hooks in DataManagerMessages chains,
 * with the action chosen by type. Most types write a fixed debug or info line and ignore their
 * input. Types 3 and 4 log a received Throwable to unreadLogger. Type 1 is the only branch that
 * changes state: it pushes an unread counter update to messageSubject.
 */
package net.evvotec.sip.data.datasource.db;

import io.reactivex.functions.Consumer;

import net.evvotec.sip.data.model.messaging.db.UnreadCounterUpdate;
import net.evvotec.sipdata.utils.log.AppFeature;

public final class MessagesSideEffectConsumer implements Consumer {
    public final int type;
    public final DataManagerMessages dataManagerMessages;

    public MessagesSideEffectConsumer(DataManagerMessages dataManagerMessages, int type) {
        this.type = type;
        this.dataManagerMessages = dataManagerMessages;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        DataManagerMessages dataManagerMessages = this.dataManagerMessages;
        switch (this.type) {
            case 0:
                dataManagerMessages.infoLogger.info("[messages count:1]", AppFeature.User.Messaging.MessageStatus.INSTANCE);
                return;
            case 1:
                // The input must be an Integer, which is unboxed into the count carried by the
                // update. The update's second argument is null.
                int intValue = ((Integer) obj).intValue();
                // Emitting under the DataManagerMessages monitor serialises onNext calls with any
                // other code that locks the same object, as Rx subjects require serial emissions.
                synchronized (dataManagerMessages) {
                    dataManagerMessages.messageSubject.onNext(new UnreadCounterUpdate(intValue, null));
                }
                return;
            case 2:
                dataManagerMessages.unreadLogger.debug("[DataManagerMessages.queryUnreadChatsCountAndNotify]", null);
                return;
            case 3:
                // Types 3 and 4 behave the same. Type 4 is the error hook that
                // MessagesRxChainFunction type 1 attaches, and the input must be a Throwable.
                dataManagerMessages.unreadLogger.error((Throwable) obj, AppFeature.User.Messaging.INSTANCE);
                return;
            case 4:
                dataManagerMessages.unreadLogger.error((Throwable) obj, AppFeature.User.Messaging.INSTANCE);
                return;
            case 5:
                // The remaining types only record which query was subscribed, and their input is
                // ignored.
                dataManagerMessages.infoLogger.debug("[DataManagerMessages.queryEmptyChatsCreatedByUser$doOnSubscribe]", null);
                return;
            case 6:
                dataManagerMessages.infoLogger.debug("[DataManagerMessages.queryAffiliationUpdates$doOnSubscribe]", null);
                return;
            case 7:
                dataManagerMessages.infoLogger.debug("[DataManagerMessages.querySubjectUpdates$doOnSubscribe]", null);
                return;
            case 8:
                dataManagerMessages.infoLogger.debug("[DataManagerMessages.queryOldChats$doOnSubscribe]", null);
                return;
            default:
                dataManagerMessages.infoLogger.debug("[DataManagerMessages.deleteMessageByStatus$doOnSubscribe]", null);
                return;
        }
    }
}
