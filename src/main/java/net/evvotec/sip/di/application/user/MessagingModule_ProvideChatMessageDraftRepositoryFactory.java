/*
 * Creates the chat message draft repository from the messages data manager and a chat-draft
 * mapper. Each get resolves both providers, logs a debug line through the module's logger, and
 * builds a new repository, caching nothing between calls.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.IDataManagerMessages;
import net.evvotec.sip.data.model.messaging.mapper.ChatDraftMapper;
import net.evvotec.sip.data.repository.messaging.ChatMessageDraftRepository;
import net.evvotec.sip.domain.repository.messaging.IChatMessageDraftRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideChatMessageDraftRepositoryFactory implements Factory<IChatMessageDraftRepository> {
  public final MessagingModule module;

  public final Provider<IDataManagerMessages> messagesProvider;

  /**
   * Typed as javax.inject.Provider while messagesProvider is a dagger.internal.Provider. Both are
   * used the same way, by calling get.
   */
  public final Provider<ChatDraftMapper> draftMapperProvider;

  public MessagingModule_ProvideChatMessageDraftRepositoryFactory(MessagingModule module,
      dagger.internal.Provider<IDataManagerMessages> messagesProvider,
      Provider<ChatDraftMapper> draftMapperProvider) {
    this.module = module;
    this.messagesProvider = messagesProvider;
    this.draftMapperProvider = draftMapperProvider;
  }

  @Override
  public IChatMessageDraftRepository get() {
    IDataManagerMessages messages = messagesProvider.get();
    ChatDraftMapper draftMapper = draftMapperProvider.get();
    module.logger.debug("[MessagingModule.provideChatMessageDraftRepository]", null);
    // Messages come first and the mapper second, matching the order in which get resolved them.
    return new ChatMessageDraftRepository(messages, draftMapper);
  }
}
