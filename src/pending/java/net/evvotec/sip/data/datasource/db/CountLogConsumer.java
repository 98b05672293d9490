package net.evvotec.sip.data.datasource.db;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import net.evvotec.sipdata.utils.log.AppFeature;

/**
 * Logs a row count when a subscription starts; the Disposable passed in is only the trigger and is
 * never used.
 */
public final class CountLogConsumer implements Consumer {

    public final int variant;
    public final DataManagerMessages dataManagerMessages;
    public final List list;

    public CountLogConsumer(DataManagerMessages dataManagerMessages, List list, int variant) {
        this.variant = variant;
        this.dataManagerMessages = dataManagerMessages;
        this.list = list;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        int variant = this.variant;
        List list = this.list;
        DataManagerMessages dataManagerMessages = this.dataManagerMessages;
        switch (variant) {
            case 0:
                Disposable it = (Disposable) value;
                // The size is read when accept runs, so it reflects the list at subscribe time,
                // not later changes.
                dataManagerMessages.logger.log("[entryList count:" + list.size() + "]", null);
                return;
            case 1:
                Disposable it2 = (Disposable) value;
                dataManagerMessages.logger.log("[entryList count:" + list.size() + "]", null);
                return;
            case 2:
                Disposable it3 = (Disposable) value;
                // Only this case tags the log with the message-status feature; the others pass
                // null.
                dataManagerMessages.logger.log("[messages count:" + list.size() + "]", AppFeature.User.Messaging.MessageStatus.INSTANCE);
                return;
            default:
                Disposable it4 = (Disposable) value;
                dataManagerMessages.logger.log("[messages count:" + list.size() + "]", null);
                return;
        }
    }
}
