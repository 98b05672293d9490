/*
 * Builds a RefreshTokensInteractor on each get call from a WorkManager, a token provider and a
 * features repository. Each dependency is pulled from its own provider at that moment.
 */
package net.evvotec.sip.domain.interactors.refreshtoken;

import androidx.work.WorkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider;
import net.evvotec.sip.domain.repository.features.IFeaturesRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RefreshTokensInteractor_Factory implements Factory<RefreshTokensInteractor> {
    public final Provider featuresRepositoryProvider;
    public final Provider tokenProviderProvider;
    public final Provider workManagerProvider;

    public RefreshTokensInteractor_Factory(dagger.internal.Provider provider, dagger.internal.Provider provider2, Provider provider3) {
        // Constructor arguments arrive in the order work manager, token provider, features
        // repository, which differs from the field declaration order. Callers must pass them in
        // this order, or the casts in get will throw ClassCastException.
        this.workManagerProvider = provider;
        this.tokenProviderProvider = provider2;
        this.featuresRepositoryProvider = provider3;
    }

    @Override // javax.inject.Provider
    public final RefreshTokensInteractor get() {
        return new RefreshTokensInteractor((WorkManager) this.workManagerProvider.get(), (ITokenProvider) this.tokenProviderProvider.get(), (IFeaturesRepository) this.featuresRepositoryProvider.get());
    }
}
