/*
 * Dagger factory for ICountryCodeChangeInteractor that builds a CountryCodeChangeInteractor from
 * an Android Context and the country code repository. The module and both providers are fixed at
 * construction. Each get() reads the current values from the providers and returns a new
 * interactor.
 */
package net.evvotec.sip.di.application.user;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.contactsearch.CountryCodeChangeInteractor;
import net.evvotec.sip.domain.interactors.contactsearch.ICountryCodeChangeInteractor;
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsLoaderModule_ProvideNormalizedNumbersInteractorFactory
        implements Factory<ICountryCodeChangeInteractor> {
    public final ContactsLoaderModule module;

    public final Provider<Context> contextProvider;

    public final Provider<ICountryCodeRepository> countryCodeRepositoryProvider;

    public ContactsLoaderModule_ProvideNormalizedNumbersInteractorFactory(ContactsLoaderModule module,
            dagger.internal.Provider<Context> contextProvider,
            dagger.internal.Provider<ICountryCodeRepository> countryCodeRepositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.countryCodeRepositoryProvider = countryCodeRepositoryProvider;
    }

    @Override
    public ICountryCodeChangeInteractor get() {
        // Context is passed first and the country code repository second, matching the
        // CountryCodeChangeInteractor constructor.
        return new CountryCodeChangeInteractor(contextProvider.get(), countryCodeRepositoryProvider.get());
    }
}
