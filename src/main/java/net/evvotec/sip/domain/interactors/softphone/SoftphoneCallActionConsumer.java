/*
 * Turns one call-level action into an int message on a SoftphoneServiceWorker, with the captured
 * call id as the payload in every branch. The mode picks the trace label and the message code: 0
 * sends 2, 1 sends 12, 2 sends 7, 3 sends 6, and any other mode sends 5. Each accept sends exactly
 * one message, so the same instance sends again on each reuse.
 */
package net.evvotec.sip.domain.interactors.softphone;

import java.util.function.Consumer;

import net.evvotec.sip.data.datasource.sip.SoftphoneServiceWorker;

public final class SoftphoneCallActionConsumer implements Consumer {

    public final int mode;

    public final int callId;

    /**
     * Arguments come call id first and mode second, while SoftphoneBundleConsumer takes the mode
     * first. Swapping them silently sends a different message code.
     */
    public SoftphoneCallActionConsumer(int callId, int mode) {
        this.mode = mode;
        this.callId = callId;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.unregister]", null);
                worker.sendIntMessage(2, this.callId);
                break;
            }
            case 1: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.removeCallFromConference]", null);
                worker.sendIntMessage(12, this.callId);
                break;
            }
            case 2: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.toggleHold]", null);
                // Sends code 7 for the call with no target hold state, unlike
                // ISoftphoneInteractor.setHoldState, which takes one.
                worker.sendIntMessage(7, this.callId);
                break;
            }
            case 3: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.hangup]", null);
                worker.sendIntMessage(6, this.callId);
                break;
            }
            // Catches every mode outside 0 to 3. Mode 4, for example, traces and sends code 5 for
            // the call id.
            default: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.answer]", null);
                worker.sendIntMessage(5, this.callId);
                break;
            }
        }
    }
}
