/*
 * Sends call actions that pair a call id with a String as bundle messages to a
 * SoftphoneServiceWorker. Mode 0 puts the string under dtmf_codes and sends code 16. Any other
 * mode puts it under call_address and sends code 8. Both branches build a new Bundle with call_id
 * set to the captured id.
 */
package net.evvotec.sip.domain.interactors.softphone;

import android.os.Bundle;

import java.util.function.Consumer;

import net.evvotec.sip.data.datasource.sip.SoftphoneServiceWorker;

public final class SoftphoneTransferConsumer implements Consumer {

    public final int mode;

    public final int callId;

    public final String argument;

    /**
     * The order is call id, then the string, then the mode. For example, (2, "12#", 0) sends code
     * 16 with call_id 2 and dtmf_codes "12#".
     */
    public SoftphoneTransferConsumer(int callId, String argument, int mode) {
        this.mode = mode;
        this.callId = callId;
        this.argument = argument;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        String argument = this.argument;
        int callId = this.callId;
        switch (this.mode) {
            case 0: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.sendDtmfString]", null);
                Bundle bundle = new Bundle();
                bundle.putInt("call_id", callId);
                // The string is put in as it was captured, and nothing in this class checks it for
                // null or empty.
                bundle.putString("dtmf_codes", argument);
                worker.sendBundleMessage(16, bundle);
                break;
            }
            // Any mode other than 0, such as 1, sends the string as the call address under code 8.
            default: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.blindTransfer]", null);
                Bundle bundle = new Bundle();
                bundle.putInt("call_id", callId);
                bundle.putString("call_address", argument);
                worker.sendBundleMessage(8, bundle);
                break;
            }
        }
    }
}
