/*
 * Adapts one VoicemailsInteractor to two RxJava 1 function shapes. The one-argument call ignores
 * its input and returns the interactor's cached service info. The two-argument call takes the
 * total and new message counts, in that order, logs through the interactor's logger and wraps them
 * in a new VoicemailsServiceInfo.
 */
package net.evvotec.sip.domain.interactors.main;

import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo;

import rx.functions.Func1;
import rx.functions.Func2;

public final class VoicemailsInfoMapper implements Func1, Func2 {

    public final VoicemailsInteractor voicemailsInteractor;

    public VoicemailsInfoMapper(VoicemailsInteractor voicemailsInteractor) {
        this.voicemailsInteractor = voicemailsInteractor;
    }

    @Override // rx.functions.Func1
    public final Object call(Object obj) {
        return this.voicemailsInteractor.getCachedVoicemailsServiceInfo();
    }

    @Override // rx.functions.Func2
    public final Object call(Object obj, Object obj2) {
        Integer totalMessages = (Integer) obj;
        Integer newMessages = (Integer) obj2;
        this.voicemailsInteractor.logger.info("[VoicemailsInteractor.convert]", null);
        return new VoicemailsServiceInfo(totalMessages, newMessages);
    }
}
