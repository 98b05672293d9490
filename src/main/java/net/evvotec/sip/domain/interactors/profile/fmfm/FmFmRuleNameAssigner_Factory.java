/*
 * Supplies FmFmRuleNameAssigner instances for Dagger: each get call asks the single provider for
 * an FmFmRuleContactsProvider and passes it to a fresh assigner.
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
public final class FmFmRuleNameAssigner_Factory implements Factory<FmFmRuleNameAssigner> {
    public final Provider contactsProvider;

    public FmFmRuleNameAssigner_Factory(dagger.internal.Provider provider) {
        this.contactsProvider = provider;
    }

    @Override // javax.inject.Provider
    public final FmFmRuleNameAssigner get() {
        // Nothing is cached here, so repeated get calls return distinct assigners; whether they
        // share a contacts provider depends on that provider.
        return new FmFmRuleNameAssigner((FmFmRuleContactsProvider) this.contactsProvider.get());
    }
}
