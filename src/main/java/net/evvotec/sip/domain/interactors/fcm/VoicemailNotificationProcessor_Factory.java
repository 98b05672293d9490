/*
 * Dagger factory for VoicemailNotificationProcessor, combining seven dependencies from the
 * storage, contacts, notifications, voicemail and settings areas. Providers are stored when the
 * factory is built and are all resolved together in get. Each get call returns a separate
 * processor.
 */
package net.evvotec.sip.domain.interactors.fcm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.domain.model.contact.IPhoneParser;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository;
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository;
import net.evvotec.sip.domain.repository.voicemail.IVoicemailsRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class VoicemailNotificationProcessor_Factory implements Factory<VoicemailNotificationProcessor> {
    /**
     * Declaration order differs from the constructor's order; only the order of arguments in get
     * has to line up with the processor's constructor.
     */
    public final Provider<IContactRepository> contactRepositoryProvider;
    public final Provider<IGlobalStorage> globalStorageProvider;
    public final Provider<INoUserFacingPushProcessingResultProvider> noUserFacingPushResultProvider;
    public final Provider<INotificationsRepository> notificationsRepositoryProvider;
    public final Provider<IPhoneParser> phoneParserProvider;
    public final Provider<ISilentModeRepository> silentModeRepositoryProvider;
    public final Provider<IVoicemailsRepository> voicemailsRepositoryProvider;

    /**
     * Six parameters are dagger.internal.Provider and the last is a plain javax.inject.Provider;
     * the fields accept both because dagger's Provider extends javax.inject.Provider.
     */
    public VoicemailNotificationProcessor_Factory(dagger.internal.Provider<IGlobalStorage> globalStorageProvider, dagger.internal.Provider<IContactRepository> contactRepositoryProvider, dagger.internal.Provider<IPhoneParser> phoneParserProvider, dagger.internal.Provider<INotificationsRepository> notificationsRepositoryProvider, dagger.internal.Provider<IVoicemailsRepository> voicemailsRepositoryProvider, dagger.internal.Provider<ISilentModeRepository> silentModeRepositoryProvider, Provider<INoUserFacingPushProcessingResultProvider> noUserFacingPushResultProvider) {
        this.globalStorageProvider = globalStorageProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.phoneParserProvider = phoneParserProvider;
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
        this.voicemailsRepositoryProvider = voicemailsRepositoryProvider;
        this.silentModeRepositoryProvider = silentModeRepositoryProvider;
        this.noUserFacingPushResultProvider = noUserFacingPushResultProvider;
    }

    @Override // javax.inject.Provider
    public final VoicemailNotificationProcessor get() {
        // Resolves the providers in parameter order, global storage first and the push-result
        // provider last, so a failure in an earlier provider stops the later ones from being
        // called.
        return new VoicemailNotificationProcessor(this.globalStorageProvider.get(), this.contactRepositoryProvider.get(), this.phoneParserProvider.get(), this.notificationsRepositoryProvider.get(), this.voicemailsRepositoryProvider.get(), this.silentModeRepositoryProvider.get(), this.noUserFacingPushResultProvider.get());
    }
}
