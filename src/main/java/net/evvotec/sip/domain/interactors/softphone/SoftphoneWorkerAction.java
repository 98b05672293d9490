/*
 * Sends worker-level int messages that name no call, with -1 in the int payload slot of each. Mode
 * 0 sends code 3 with no trace line. Mode 1 traces and sends code 18. Any other mode traces and
 * sends code 13.
 */
package net.evvotec.sip.domain.interactors.softphone;

import java.util.function.Consumer;

import net.evvotec.sip.data.datasource.sip.SoftphoneServiceWorker;

public final class SoftphoneWorkerAction implements Consumer {

    public final int mode;

    public SoftphoneWorkerAction(int mode) {
        this.mode = mode;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ((SoftphoneServiceWorker) obj).sendIntMessage(3, -1);
                break;
            case 1: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.reRegister]", null);
                // -1 fills the int argument because sendIntMessage takes one, but no call id
                // applies to this action.
                worker.sendIntMessage(18, -1);
                break;
            }
            default: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.dropConference]", null);
                worker.sendIntMessage(13, -1);
                break;
            }
        }
    }
}
