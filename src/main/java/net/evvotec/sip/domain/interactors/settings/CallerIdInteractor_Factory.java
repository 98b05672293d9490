/*
 * Supplies CallerIdInteractor instances for Dagger, each wrapping the ICallerIdRepository that the
 * stored provider returns when get is called.
 */
package net.evvotec.sip.domain.interactors.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.settings.ICallerIdRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CallerIdInteractor_Factory implements Factory<CallerIdInteractor> {
    public final Provider callerIdRepositoryProvider;

    public CallerIdInteractor_Factory(dagger.internal.Provider provider) {
        this.callerIdRepositoryProvider = provider;
    }

    @Override // javax.inject.Provider
    public final CallerIdInteractor get() {
        // The repository is fetched on each call rather than at construction, so the provider is
        // consulted only when an interactor is requested.
        return new CallerIdInteractor((ICallerIdRepository) this.callerIdRepositoryProvider.get());
    }
}
