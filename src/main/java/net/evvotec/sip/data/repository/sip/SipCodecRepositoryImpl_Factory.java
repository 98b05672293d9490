/*
 * Gives Dagger a factory for SipCodecRepositoryImpl. create() always returns one shared factory
 * held in the holder class below, and get() builds a new repository on each call, with no
 * dependencies.
 */
package net.evvotec.sip.data.repository.sip;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SipCodecRepositoryImpl_Factory implements Factory<SipCodecRepositoryImpl> {

    public static SipCodecRepositoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final SipCodecRepositoryImpl_Factory INSTANCE = new SipCodecRepositoryImpl_Factory();
    }

    @Override // javax.inject.Provider
    public final SipCodecRepositoryImpl get() {
        return new SipCodecRepositoryImpl();
    }
}
