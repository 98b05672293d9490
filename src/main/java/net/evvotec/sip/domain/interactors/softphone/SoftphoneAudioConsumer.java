package net.evvotec.sip.domain.interactors.softphone;

import java.util.function.Consumer;

import net.evvotec.sip.data.datasource.sip.SoftphoneServiceWorker;

/**
 * Sets the mute flag captured at construction directly on the worker's SIP service instead
 * of sending a message code.
 */
public final class SoftphoneAudioConsumer implements Consumer {

    public final int callId;

    public final boolean muted;

    public SoftphoneAudioConsumer(int callId, boolean muted) {
        this.callId = callId;
        this.muted = muted;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((SoftphoneServiceWorker) obj).sipManager.sipService.muteCall(this.callId, this.muted);
    }
}
