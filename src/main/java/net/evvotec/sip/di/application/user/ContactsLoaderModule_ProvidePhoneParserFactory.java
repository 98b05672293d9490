/*
 * Dagger factory for IPhoneParser that creates a PhoneParser from three repositories: country
 * code, configuration and app configuration. It stores the module and the three providers given to
 * its constructor. get() reads each provider once per call and then builds a new parser.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.model.contact.IPhoneParser;
import net.evvotec.sip.domain.model.contact.PhoneParser;
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository;
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsLoaderModule_ProvidePhoneParserFactory implements Factory<IPhoneParser> {
    public final ContactsLoaderModule module;

    /**
     * Its constructor parameter is typed javax.inject.Provider, while the other two providers are
     * taken as dagger.internal.Provider.
     */
    public final Provider<ICountryCodeRepository> countryCodeRepositoryProvider;

    public final Provider<IConfigurationRepository> configurationRepositoryProvider;

    public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

    public ContactsLoaderModule_ProvidePhoneParserFactory(ContactsLoaderModule module,
            Provider<ICountryCodeRepository> countryCodeRepositoryProvider,
            dagger.internal.Provider<IConfigurationRepository> configurationRepositoryProvider,
            dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider) {
        this.module = module;
        this.countryCodeRepositoryProvider = countryCodeRepositoryProvider;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    }

    @Override
    public IPhoneParser get() {
        // Arguments go country code, configuration, then app config, the order in which the
        // PhoneParser constructor takes them.
        return new PhoneParser(countryCodeRepositoryProvider.get(), configurationRepositoryProvider.get(),
                appConfigRepositoryProvider.get());
    }
}
