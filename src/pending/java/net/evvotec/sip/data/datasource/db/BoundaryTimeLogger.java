/*
 * Rx Consumer that, given a Disposable, logs the captured timestamp as [boundaryTime:…] through
 * the DataManagerMessages info logger. Case 0 tags the entry with the messaging message-status
 * feature, and any other switchingField logs it with a null feature.
 */
package net.evvotec.sip.data.datasource.db;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.time.TimeUtils;

public final /* synthetic */ class BoundaryTimeLogger implements Consumer {
    public final /* synthetic */ long f$0;
    public final /* synthetic */ DataManagerMessages f$1;
    public final /* synthetic */ int switchingField;

    public /* synthetic */ BoundaryTimeLogger(DataManagerMessages dataManagerMessages, long j, int i) {
        this.switchingField = i;
        this.f$0 = j;
        this.f$1 = dataManagerMessages;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.switchingField;
        long j = this.f$0;
        DataManagerMessages dataManagerMessages = this.f$1;
        // Both branches build identical text, so changing the format means editing both.
        switch (i) {
            case 0:
                Disposable it = (Disposable) obj;
                Logger logger = dataManagerMessages.infoLogger;
                SimpleDateFormat dateFormat = TimeUtils.DATE_FORMAT;
                // formatTimestampOrNotSet from TimeUtils.Companion turns the captured long into
                // the text placed inside the brackets.
                logger.log("[boundaryTime:" + TimeUtils.Companion.formatTimestampOrNotSet(j) + "]", AppFeature.User.Messaging.MessageStatus.INSTANCE);
                return;
            default:
                Disposable it2 = (Disposable) obj;
                Logger logger2 = dataManagerMessages.infoLogger;
                SimpleDateFormat dateFormat2 = TimeUtils.DATE_FORMAT;
                logger2.log("[boundaryTime:" + TimeUtils.Companion.formatTimestampOrNotSet(j) + "]", null);
                return;
        }
    }
}
