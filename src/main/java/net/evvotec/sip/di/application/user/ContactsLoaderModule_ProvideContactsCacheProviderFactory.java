/*
 * Dagger factory for IContactsCacheProvider that assembles a ContactsCacheProvider from the
 * contact repository, an IsSmsJidUseCase and an IsConferenceJidUseCase. The constructor only
 * records the module and the three providers. get() pulls one value from each provider and passes
 * them in a fixed order, producing a new cache provider on every call.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.repository.contacts.newcontacts.ContactsCacheProvider;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider;
import net.evvotec.sip.domain.usecase.IsConferenceJidUseCase;
import net.evvotec.sip.domain.usecase.IsSmsJidUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsLoaderModule_ProvideContactsCacheProviderFactory implements Factory<IContactsCacheProvider> {
    public final ContactsLoaderModule module;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<IsSmsJidUseCase> isSmsJidUseCaseProvider;

    public final Provider<IsConferenceJidUseCase> isConferenceJidUseCaseProvider;

    public ContactsLoaderModule_ProvideContactsCacheProviderFactory(ContactsLoaderModule module,
            dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
            Provider<IsSmsJidUseCase> isSmsJidUseCaseProvider,
            dagger.internal.Provider<IsConferenceJidUseCase> isConferenceJidUseCaseProvider) {
        this.module = module;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.isSmsJidUseCaseProvider = isSmsJidUseCaseProvider;
        this.isConferenceJidUseCaseProvider = isConferenceJidUseCaseProvider;
    }

    @Override
    public IContactsCacheProvider get() {
        // The order is repository, then the SMS-JID use case, then the conference-JID use case, as
        // the ContactsCacheProvider constructor takes them.
        return new ContactsCacheProvider(contactRepositoryProvider.get(), isSmsJidUseCaseProvider.get(),
                isConferenceJidUseCaseProvider.get());
    }
}
