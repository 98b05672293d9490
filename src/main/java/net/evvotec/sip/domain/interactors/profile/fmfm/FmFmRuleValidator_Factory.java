/*
 * Supplies FmFmRuleValidator instances for Dagger, building a new validator on every get call
 * around the FmFmRuleContactsProvider drawn from the single stored provider.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FmFmRuleValidator_Factory implements Factory<FmFmRuleValidator> {
    public final Provider contactsProvider;

    public FmFmRuleValidator_Factory(Provider provider) {
        this.contactsProvider = provider;
    }

    @Override // javax.inject.Provider
    public final FmFmRuleValidator get() {
        // The dependency is fetched per call, not at construction, so the provider is consulted
        // only when a validator is requested.
        return new FmFmRuleValidator((FmFmRuleContactsProvider) this.contactsProvider.get());
    }
}
