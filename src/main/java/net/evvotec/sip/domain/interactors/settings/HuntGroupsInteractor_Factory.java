/*
 * Builds a HuntGroupsInteractor on every get call from a hunt groups repository and a silent mode
 * repository. These are taken, in that order, from the two providers passed to the constructor.
 */
package net.evvotec.sip.domain.interactors.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.settings.IHuntGroupsRepository;
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HuntGroupsInteractor_Factory implements Factory<HuntGroupsInteractor> {
    public final Provider huntGroupsRepositoryProvider;
    public final Provider silentModeRepositoryProvider;

    public HuntGroupsInteractor_Factory(dagger.internal.Provider provider, dagger.internal.Provider provider2) {
        this.huntGroupsRepositoryProvider = provider;
        this.silentModeRepositoryProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final HuntGroupsInteractor get() {
        // Each provider's result is cast to a specific repository interface, so swapping the
        // constructor arguments would make one of these casts throw ClassCastException.
        return new HuntGroupsInteractor((IHuntGroupsRepository) this.huntGroupsRepositoryProvider.get(), (ISilentModeRepository) this.silentModeRepositoryProvider.get());
    }
}
