/*
 * Supplies ContactsSearchInteractor instances for dependency injection. The five providers given
 * at construction are kept in public fields. Each get() call asks every provider for its current
 * instance and builds a new interactor from them.
 */
package net.evvotec.sip.domain.interactors.contactsearch;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.features.IFeaturesRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsSearchInteractor_Factory implements Factory<ContactsSearchInteractor> {
    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<IFeaturesRepository> featuresRepositoryProvider;

    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public final Provider<ICountryCodeRepository> countryCodeRepositoryProvider;

    public final Provider<ObservePresenceUseCase> observePresenceUseCaseProvider;

    /**
     * The providers are only stored here and none is asked for an instance until get() runs, so
     * building the factory creates no repository or use case.
     */
    public ContactsSearchInteractor_Factory(Provider<IContactRepository> contactRepositoryProvider,
        Provider<IFeaturesRepository> featuresRepositoryProvider, Provider<IMessagingRepository> messagingRepositoryProvider,
        Provider<ICountryCodeRepository> countryCodeRepositoryProvider,
        Provider<ObservePresenceUseCase> observePresenceUseCaseProvider) {
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.featuresRepositoryProvider = featuresRepositoryProvider;
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.countryCodeRepositoryProvider = countryCodeRepositoryProvider;
        this.observePresenceUseCaseProvider = observePresenceUseCaseProvider;
    }

    @Override
    public final ContactsSearchInteractor get() {
        // The arguments must follow the interactor's constructor order: contacts, features,
        // messaging, country code, presence use case. All five parameter types differ, so a
        // swapped pair fails to compile instead of wiring the wrong object.
        return new ContactsSearchInteractor(contactRepositoryProvider.get(), featuresRepositoryProvider.get(),
            messagingRepositoryProvider.get(), countryCodeRepositoryProvider.get(), observePresenceUseCaseProvider.get());
    }
}
