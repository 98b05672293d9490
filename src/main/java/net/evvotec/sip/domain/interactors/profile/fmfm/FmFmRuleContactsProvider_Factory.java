/*
 * Builds a new FmFmRuleContactsProvider on every get call. It takes a contact repository and a
 * contacts filter factory from the two providers given to the constructor.
 */
package net.evvotec.sip.domain.interactors.profile.fmfm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FmFmRuleContactsProvider_Factory implements Factory<FmFmRuleContactsProvider> {
    public final Provider repositoryProvider;
    public final Provider filterFactoryProvider;

    public FmFmRuleContactsProvider_Factory(dagger.internal.Provider provider, Provider provider2) {
        this.repositoryProvider = provider;
        this.filterFactoryProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final FmFmRuleContactsProvider get() {
        // The repository is fetched before the filter factory, matching the constructor's
        // parameter order. A provider that yields the wrong type fails here with
        // ClassCastException.
        return new FmFmRuleContactsProvider((IContactRepository) this.repositoryProvider.get(), (ContactsFilterFactory) this.filterFactoryProvider.get());
    }
}
