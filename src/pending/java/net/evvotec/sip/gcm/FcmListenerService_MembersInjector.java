package net.evvotec.sip.gcm;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger-generated members injector for FcmListenerService. Regenerate it rather than editing it
 * by hand.
 */
@DaggerGenerated
@QualifierMetadata
public final class FcmListenerService_MembersInjector implements MembersInjector<FcmListenerService> {
}
