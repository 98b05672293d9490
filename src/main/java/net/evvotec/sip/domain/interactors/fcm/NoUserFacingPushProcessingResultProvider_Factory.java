/*
 * Dagger factory for NoUserFacingPushProcessingResultProvider, whose only dependency is the app
 * state repository; get resolves that repository and constructs a new instance on every call.
 */
package net.evvotec.sip.domain.interactors.fcm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.app.IAppStateRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NoUserFacingPushProcessingResultProvider_Factory implements Factory<NoUserFacingPushProcessingResultProvider> {
    public final Provider<IAppStateRepository> appStateRepositoryProvider;

    public NoUserFacingPushProcessingResultProvider_Factory(dagger.internal.Provider<IAppStateRepository> appStateRepositoryProvider) {
        this.appStateRepositoryProvider = appStateRepositoryProvider;
    }

    @Override // javax.inject.Provider
    public final NoUserFacingPushProcessingResultProvider get() {
        // No field caches the result, so two get calls build two separate instances.
        return new NoUserFacingPushProcessingResultProvider(this.appStateRepositoryProvider.get());
    }
}
