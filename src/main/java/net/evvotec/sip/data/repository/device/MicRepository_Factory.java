/*
 * Builds a MicRepository from a single provider of IMicLevelSourceFactory, resolving it lazily so
 * the level source factory is obtained only when a repository is requested.
 */
package net.evvotec.sip.data.repository.device;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.device.mic.IMicLevelSourceFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MicRepository_Factory implements Factory<MicRepository> {
    public final Provider<IMicLevelSourceFactory> micLevelSourceFactoryProvider;

    public MicRepository_Factory(dagger.internal.Provider<IMicLevelSourceFactory> micLevelSourceFactoryProvider) {
        this.micLevelSourceFactoryProvider = micLevelSourceFactoryProvider;
    }

    @Override // javax.inject.Provider
    public MicRepository get() {
        // The provider is consulted on each get, and each call returns a new MicRepository around
        // the result.
        IMicLevelSourceFactory factory = micLevelSourceFactoryProvider.get();
        return new MicRepository(factory);
    }
}
