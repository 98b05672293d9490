/*
 * Supplies the dependency graph with a search-over-channels interactor. Each get() takes one
 * instance from each of twelve providers and passes them into a new SearchOverChannelsInteractor,
 * which is returned as ISearchOverChannelsInteractor. The providers are held as public fields.
 * Constructor parameters typed as dagger.internal.Provider are stored in fields of the wider
 * javax.inject.Provider type. The object keeps no state beyond those references, and every call to
 * get() builds a fresh interactor.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper
import net.evvotec.sip.domain.content.ContentRequestProcessorProvider
import net.evvotec.sip.domain.interactors.messaging.search.ISearchOverChannelsInteractor
import net.evvotec.sip.domain.interactors.messaging.search.SearchOverChannelsInteractor
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.AddContactsToEmptyNameChatUseCase
import net.evvotec.sip.domain.usecase.GetChatMessageDraftUseCase
import net.evvotec.sip.ui.adapters.subscribers.FoundChannelsSubscriber

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Suppress(
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
)
public class SearchOverChannelsModule_ProvideSearchOverChannelsInteractorFactory(
    @JvmField public val module: SearchOverChannelsModule,
    @JvmField public val contentRequestProcessorProvider: Provider<ContentRequestProcessorProvider>,
    appConfigRepositoryProvider: dagger.internal.Provider<IAppConfigRepository>,
    configurationRepositoryProvider: dagger.internal.Provider<IConfigurationRepository>,
    chatRepositoryProvider: dagger.internal.Provider<IChatRepository>,
    messagingRepositoryProvider: dagger.internal.Provider<IMessagingRepository>,
    contactRepositoryProvider: dagger.internal.Provider<IContactRepository>,
    foundChannelsSubscriberProvider: dagger.internal.Provider<FoundChannelsSubscriber>,
    @JvmField public val filterFactoryProvider: Provider<ContactsFilterFactory>,
    @JvmField public val addContactsToEmptyNameChatUseCaseProvider:
        Provider<AddContactsToEmptyNameChatUseCase>,
    getChatMessageDraftUseCaseProvider: dagger.internal.Provider<GetChatMessageDraftUseCase>,
    @JvmField public val contactsCacheProvider: Provider<IContactsCacheProvider>,
    @JvmField public val searchOverChannelsAnalyticsHelperProvider: Provider<SearchOverChannelsAnalyticsHelper>
) : Factory<ISearchOverChannelsInteractor> {
    /**
     * Widened from dagger.internal.Provider to javax.inject.Provider; the same pattern repeats for
     * each body field down to getChatMessageDraftUseCaseProvider.
     */
    @JvmField
    public val appConfigRepositoryProvider: Provider<IAppConfigRepository> = appConfigRepositoryProvider

    @JvmField
    public val configurationRepositoryProvider: Provider<IConfigurationRepository> =
        configurationRepositoryProvider

    @JvmField
    public val chatRepositoryProvider: Provider<IChatRepository> = chatRepositoryProvider

    @JvmField
    public val messagingRepositoryProvider: Provider<IMessagingRepository> = messagingRepositoryProvider

    @JvmField
    public val contactRepositoryProvider: Provider<IContactRepository> = contactRepositoryProvider

    @JvmField
    public val foundChannelsSubscriberProvider: Provider<FoundChannelsSubscriber> =
        foundChannelsSubscriberProvider

    @JvmField
    public val getChatMessageDraftUseCaseProvider: Provider<GetChatMessageDraftUseCase> =
        getChatMessageDraftUseCaseProvider

    /**
     * Resolves every dependency first and only then calls the constructor. If a provider throws,
     * no interactor is built, though the providers before it have already been asked.
     */
    public override fun `get`(): ISearchOverChannelsInteractor {
        val contentRequestProcessor = contentRequestProcessorProvider.get()
        val appConfigRepository = appConfigRepositoryProvider.get()
        val configurationRepository = configurationRepositoryProvider.get()
        val chatRepository = chatRepositoryProvider.get()
        val messagingRepository = messagingRepositoryProvider.get()
        val contactRepository = contactRepositoryProvider.get()
        val foundChannelsSubscriber = foundChannelsSubscriberProvider.get()
        val filterFactory = filterFactoryProvider.get()
        val addContactsToEmptyNameChatUseCase = addContactsToEmptyNameChatUseCaseProvider.get()
        val getChatMessageDraftUseCase = getChatMessageDraftUseCaseProvider.get()
        val contactsCache = contactsCacheProvider.get()
        val searchOverChannelsAnalyticsHelper = searchOverChannelsAnalyticsHelperProvider.get()
        // Arguments are positional and follow a different order from the retrieval above: the
        // analytics helper comes first and the found-channels subscriber last. Any change to the
        // interactor's constructor has to be mirrored here argument by argument.
        return SearchOverChannelsInteractor(
            searchOverChannelsAnalyticsHelper,
            contentRequestProcessor,
            filterFactory,
            configurationRepository,
            contactRepository,
            contactsCache,
            appConfigRepository,
            chatRepository,
            messagingRepository,
            addContactsToEmptyNameChatUseCase,
            getChatMessageDraftUseCase,
            foundChannelsSubscriber
        )
    }
}
