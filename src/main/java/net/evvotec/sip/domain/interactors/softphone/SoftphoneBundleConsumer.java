/*
 * Forwards a Bundle captured at construction to a SoftphoneServiceWorker as a bundle message. Mode
 * 0 traces and sends it under code 4. Every other mode traces and sends it under code 1.
 */
package net.evvotec.sip.domain.interactors.softphone;

import android.os.Bundle;

import java.util.function.Consumer;

import net.evvotec.sip.data.datasource.sip.SoftphoneServiceWorker;

public final class SoftphoneBundleConsumer implements Consumer {

    /**
     * Only 0 is special. Any other value, such as 1 or -1, takes the default branch.
     */
    public final int mode;

    public final Bundle bundle;

    public SoftphoneBundleConsumer(int mode, Bundle bundle) {
        this.mode = mode;
        this.bundle = bundle;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.makeCall]", null);
                // The captured bundle reference is sent without being read or changed here, so the
                // caller must fill it before accept runs.
                worker.sendBundleMessage(4, this.bundle);
                break;
            }
            default: {
                SoftphoneServiceWorker worker = (SoftphoneServiceWorker) obj;
                worker.logger.trace("[SoftphoneServiceWorker.register]", null);
                worker.sendBundleMessage(1, this.bundle);
                break;
            }
        }
    }
}
