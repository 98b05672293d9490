/*
 * Creates the chat mute-status repository. Each get resolves the messages data manager, writes a
 * debug line through the module's logger, and wraps that instance in a new
 * ChatMuteStatusRepository. No instance is kept, so every call returns a new repository.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.IDataManagerMessages;
import net.evvotec.sip.data.repository.messaging.ChatMuteStatusRepository;
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideChatMuteStatusRepositoryFactory implements Factory<IChatMuteStatusRepository> {
  public final MessagingModule module;

  public final Provider<IDataManagerMessages> messagesProvider;

  public MessagingModule_ProvideChatMuteStatusRepositoryFactory(MessagingModule module,
      dagger.internal.Provider<IDataManagerMessages> messagesProvider) {
    this.module = module;
    this.messagesProvider = messagesProvider;
  }

  @Override
  public IChatMuteStatusRepository get() {
    IDataManagerMessages messages = messagesProvider.get();
    module.logger.debug("[MessagingModule.provideChatMuteStatusRepository]", null);
    return new ChatMuteStatusRepository(messages);
  }
}
