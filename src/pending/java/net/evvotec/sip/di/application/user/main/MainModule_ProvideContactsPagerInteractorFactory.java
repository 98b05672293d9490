/*
 * Supplies an IContactsPagerInteractor to the dependency graph. The constructor keeps eleven
 * providers, for global storage, voicemails, chats, messaging, presence, call history, contacts,
 * SMS enablement, silent mode, system settings and power, along with the MainModule instance. Each
 * get() resolves all eleven in declaration order and logs an info line tagged with the contacts
 * feature through the module's logger. It then constructs a new ContactsPagerInteractor with the
 * arguments in that same order.
 */
package net.evvotec.sip.di.application.user.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.domain.interactors.main.ContactsPagerInteractor;
import net.evvotec.sip.domain.interactors.main.IContactsPagerInteractor;
import net.evvotec.sip.domain.repository.call.ICallHistoryRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.device.IPowerRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository;
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository;
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository;
import net.evvotec.sip.domain.repository.voicemail.IVoicemailsRepository;
import net.evvotec.sip.domain.usecase.IsSmsEnabledUseCase;
import net.evvotec.sipdata.utils.log.AppFeature;

/**
 * get() caches nothing, so each call logs once and returns a distinct interactor. Sharing one
 * instance has to come from how the graph wraps this factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MainModule_ProvideContactsPagerInteractorFactory implements Factory<IContactsPagerInteractor> {

    /**
     * Read directly in get() for its logger. A null module is only noticed there, after every
     * provider has been resolved.
     */
    public final MainModule mainModule;

    /**
     * Provider fields are dereferenced only in get(), so the constructor does not catch null
     * providers passed in.
     */
    public final Provider<IGlobalStorage> globalStorageProvider;

    public final Provider<IVoicemailsRepository> voicemailsRepositoryProvider;

    public final Provider<IChatRepository> chatRepositoryProvider;

    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public final Provider<IPresenceRepository> presenceRepositoryProvider;

    public final Provider<ICallHistoryRepository> callHistoryRepositoryProvider;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<IsSmsEnabledUseCase> isSmsEnabledUseCaseProvider;

    public final Provider<ISilentModeRepository> silentModeRepositoryProvider;

    public final Provider<ISystemSettingsRepository> systemSettingsRepositoryProvider;

    public final Provider<IPowerRepository> powerRepositoryProvider;

    /**
     * Each dagger.internal.Provider parameter fits its javax.inject.Provider field by subtyping;
     * construction resolves no dependency.
     */
    public MainModule_ProvideContactsPagerInteractorFactory(MainModule mainModule,
            dagger.internal.Provider<IGlobalStorage> globalStorageProvider,
            dagger.internal.Provider<IVoicemailsRepository> voicemailsRepositoryProvider,
            dagger.internal.Provider<IChatRepository> chatRepositoryProvider,
            dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
            dagger.internal.Provider<IPresenceRepository> presenceRepositoryProvider,
            dagger.internal.Provider<ICallHistoryRepository> callHistoryRepositoryProvider,
            dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
            dagger.internal.Provider<IsSmsEnabledUseCase> isSmsEnabledUseCaseProvider,
            dagger.internal.Provider<ISilentModeRepository> silentModeRepositoryProvider,
            dagger.internal.Provider<ISystemSettingsRepository> systemSettingsRepositoryProvider,
            dagger.internal.Provider<IPowerRepository> powerRepositoryProvider) {
        this.mainModule = mainModule;
        this.globalStorageProvider = globalStorageProvider;
        this.voicemailsRepositoryProvider = voicemailsRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.presenceRepositoryProvider = presenceRepositoryProvider;
        this.callHistoryRepositoryProvider = callHistoryRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.isSmsEnabledUseCaseProvider = isSmsEnabledUseCaseProvider;
        this.silentModeRepositoryProvider = silentModeRepositoryProvider;
        this.systemSettingsRepositoryProvider = systemSettingsRepositoryProvider;
        this.powerRepositoryProvider = powerRepositoryProvider;
    }

    @Override
    public final IContactsPagerInteractor get() {
        // An exception from any provider ends get() before the log line and before
        // ContactsPagerInteractor is built.
        IGlobalStorage globalStorage = globalStorageProvider.get();
        IVoicemailsRepository voicemailsRepository = voicemailsRepositoryProvider.get();
        IChatRepository chatRepository = chatRepositoryProvider.get();
        IMessagingRepository messagingRepository = messagingRepositoryProvider.get();
        IPresenceRepository presenceRepository = presenceRepositoryProvider.get();
        ICallHistoryRepository callHistoryRepository = callHistoryRepositoryProvider.get();
        IContactRepository contactRepository = contactRepositoryProvider.get();
        IsSmsEnabledUseCase isSmsEnabledUseCase = isSmsEnabledUseCaseProvider.get();
        ISilentModeRepository silentModeRepository = silentModeRepositoryProvider.get();
        ISystemSettingsRepository systemSettingsRepository = systemSettingsRepositoryProvider.get();
        IPowerRepository powerRepository = powerRepositoryProvider.get();
        // Logged at info level, with the shared INSTANCE of AppFeature.User.Contacts as the second
        // argument. It runs after dependency resolution succeeds and before construction.
        mainModule.logger.info("[MainModule.provideContactsPagerInteractor]", AppFeature.User.Contacts.INSTANCE);
        // Argument order matches the fetch order above and must follow the ContactsPagerInteractor
        // constructor. A new dependency needs a field, a constructor parameter, a fetch line and
        // an argument, all placed consistently.
        return new ContactsPagerInteractor(globalStorage, voicemailsRepository, chatRepository, messagingRepository,
                presenceRepository, callHistoryRepository, contactRepository, isSmsEnabledUseCase,
                silentModeRepository, systemSettingsRepository, powerRepository);
    }
}
