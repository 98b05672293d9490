/*
 * Sends call actions that need two integers as bundle messages to a SoftphoneServiceWorker. The
 * call id always goes under key call_id. The meaning of the second integer depends on the mode:
 * under dtmf_code with message code 16 in mode 0, under dest_call_id with code 9 in mode 1, and
 * under hold_call_id with code 10 in any other mode. A new Bundle is built on every accept, so
 * repeated calls never share one.
 */
package net.evvotec.sip.domain.interactors.softphone;

import android.os.Bundle;

import java.util.function.Consumer;

import net.evvotec.sip.data.datasource.sip.SoftphoneServiceWorker;

public final class SoftphoneDtmfConsumer implements Consumer {

    public final int mode;

    public final int callId;

    public final int argument;

    /**
     * The order is call id, then the second integer, then the mode. For example, (3, 5, 1) sends
     * code 9 with call_id 3 and dest_call_id 5.
     */
    public SoftphoneDtmfConsumer(int callId, int argument, int mode) {
        this.mode = mode;
        this.callId = callId;
        this.argument = argument;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Fields are read into locals once, and every branch then puts them into its own new
        // bundle.
        int argument = this.argument;
        int callId = this.callId;
        switch (this.mode) {
            case 0: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.sendDtmf]", null);
                Bundle bundle = new Bundle();
                bundle.putInt("call_id", callId);
                bundle.putInt("dtmf_code", argument);
                // Code 16 is also sent by SoftphoneTransferConsumer mode 0, whose bundle holds a
                // String under dtmf_codes instead of an int under dtmf_code.
                worker.sendBundleMessage(16, bundle);
                break;
            }
            case 1: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.warmTransfer]", null);
                Bundle bundle = new Bundle();
                bundle.putInt("call_id", callId);
                bundle.putInt("dest_call_id", argument);
                worker.sendBundleMessage(9, bundle);
                break;
            }
            // Every mode other than 0 and 1, such as 2, sends code 10 with the second integer
            // under hold_call_id.
            default: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.createConference]", null);
                Bundle bundle = new Bundle();
                bundle.putInt("call_id", callId);
                bundle.putInt("hold_call_id", argument);
                worker.sendBundleMessage(10, bundle);
                break;
            }
        }
    }
}
