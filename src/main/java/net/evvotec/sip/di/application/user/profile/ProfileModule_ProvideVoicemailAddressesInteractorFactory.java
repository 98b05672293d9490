/*
 * Provides the voicemail addresses interactor, which draws on four providers: voicemail settings,
 * contacts, a contacts filter factory and app config. get resolves each provider in field order
 * and passes the four results straight to a new VoicemailAddressesInteractor. No field changes
 * after construction, so one factory instance can serve repeated get calls, and each call produces
 * its own interactor.
 */
package net.evvotec.sip.di.application.user.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailAddressesInteractor;
import net.evvotec.sip.domain.interactors.profile.voicemail.VoicemailAddressesInteractor;
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileModule_ProvideVoicemailAddressesInteractorFactory implements Factory<IVoicemailAddressesInteractor> {
    public final ProfileModule module;
    public final Provider<IVoicemailSettingsRepository> voicemailSettingsRepositoryProvider;
    public final Provider<IContactRepository> contactRepositoryProvider;
    public final Provider<ContactsFilterFactory> contactsFilterFactoryProvider;
    public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

    public ProfileModule_ProvideVoicemailAddressesInteractorFactory(ProfileModule module,
                                                                    dagger.internal.Provider<IVoicemailSettingsRepository> voicemailSettingsRepositoryProvider,
                                                                    dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
                                                                    dagger.internal.Provider<ContactsFilterFactory> contactsFilterFactoryProvider,
                                                                    dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider) {
        // Stores the providers without calling them, so no dependency is resolved until the first
        // get call.
        this.module = module;
        this.voicemailSettingsRepositoryProvider = voicemailSettingsRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.contactsFilterFactoryProvider = contactsFilterFactoryProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    }


    /**
     * Every call resolves all four providers again. Whether it receives shared or fresh
     * repositories is decided by those providers and not by this factory.
     */
    @Override
    public final IVoicemailAddressesInteractor get() {
        IVoicemailSettingsRepository voicemailSettingsRepository = voicemailSettingsRepositoryProvider.get();
        IContactRepository contactRepository = contactRepositoryProvider.get();
        ContactsFilterFactory contactsFilterFactory = contactsFilterFactoryProvider.get();
        IAppConfigRepository appConfigRepository = appConfigRepositoryProvider.get();

        // Unlike the silent-mode factories, this one writes no entry through module.logger, so
        // creating this interactor leaves no log line.
        return new VoicemailAddressesInteractor(voicemailSettingsRepository, contactRepository, contactsFilterFactory, appConfigRepository);
    }
}
