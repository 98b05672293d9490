/*
 * Builds ChatItemsMapper instances for Dagger from seven collaborators. The constructor only
 * stores a provider for each, so nothing is built until get() is called. get() then draws one
 * value from every provider and passes them all to the ChatItemsMapper constructor. Six providers
 * come from the caller. The SubjectUpdateMapper provider is not a parameter; it is the shared
 * SubjectUpdateMapper_Factory, which builds that mapper with no arguments.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatItemsMapper_Factory implements Factory<ChatItemsMapper> {
    public final Provider<MessageStatusMapper> messageStatusMapperProvider;

    public final Provider<ReactionsMapper> reactionsMapperProvider;

    public final Provider<AttachmentsMapper> attachmentsMapperProvider;

    public final Provider<SubjectUpdateMapper> subjectUpdateMapperProvider;

    public final Provider<UiChatContactsMapper> uiChatContactsMapperProvider;

    public final Provider<DeltaUiMapper> deltaUiMapperProvider;

    public final Provider<ICountryCodeRepository> countryCodeRepositoryProvider;

    /**
     * Callers pass six providers in the order declared here, which differs from get()'s argument
     * order because subject update is absent.
     */
    public ChatItemsMapper_Factory(dagger.internal.Provider<MessageStatusMapper> messageStatusMapperProvider,
                                   Provider<ReactionsMapper> reactionsMapperProvider,
                                   dagger.internal.Provider<AttachmentsMapper> attachmentsMapperProvider,
                                   dagger.internal.Provider<UiChatContactsMapper> uiChatContactsMapperProvider,
                                   Provider<DeltaUiMapper> deltaUiMapperProvider,
                                   dagger.internal.Provider<ICountryCodeRepository> countryCodeRepositoryProvider) {

        this.messageStatusMapperProvider = messageStatusMapperProvider;
        this.reactionsMapperProvider = reactionsMapperProvider;
        this.attachmentsMapperProvider = attachmentsMapperProvider;
        // The single instance from create() is shared by every ChatItemsMapper_Factory, yet each
        // get() on it still yields a new SubjectUpdateMapper.
        this.subjectUpdateMapperProvider = SubjectUpdateMapper_Factory.create();
        this.uiChatContactsMapperProvider = uiChatContactsMapperProvider;
        this.deltaUiMapperProvider = deltaUiMapperProvider;
        this.countryCodeRepositoryProvider = countryCodeRepositoryProvider;
    }

    @Override
    public ChatItemsMapper get() {
        // Argument order must match the ChatItemsMapper constructor: message status, reactions,
        // attachments, subject update, contacts, delta, country code.
        return new ChatItemsMapper(messageStatusMapperProvider.get(), reactionsMapperProvider.get(), attachmentsMapperProvider.get(), subjectUpdateMapperProvider.get(), uiChatContactsMapperProvider.get(), deltaUiMapperProvider.get(), countryCodeRepositoryProvider.get());
    }
}
