/*
 * Gives Dagger a factory for SipCallStatisticsRepositoryImpl. create() always returns one shared
 * factory, and get() builds the repository, which takes no dependencies.
 */
package net.evvotec.sip.data.repository.sip;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SipCallStatisticsRepositoryImpl_Factory implements Factory<SipCallStatisticsRepositoryImpl> {

    public static SipCallStatisticsRepositoryImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first call to create(), so the shared factory is built
     * once, lazily, under the JVM's class-initialization locking.
     */
    public static final class InstanceHolder {
        public static final SipCallStatisticsRepositoryImpl_Factory INSTANCE = new SipCallStatisticsRepositoryImpl_Factory();
    }

    @Override // javax.inject.Provider
    public final SipCallStatisticsRepositoryImpl get() {
        // Makes a new instance on every call; any reuse is left to the caller.
        return new SipCallStatisticsRepositoryImpl();
    }
}
