/*
 * Creates the repository for the mark-as-unread sign on chats. Each get asks the messages
 * data-manager provider for its instance, writes a debug line through the module's logger, and
 * wraps that instance in a new ChatMarkAsUnreadSignRepository. No instance is kept between calls.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.IDataManagerMessages;
import net.evvotec.sip.data.repository.messaging.ChatMarkAsUnreadSignRepository;
import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideChatMarkAsUnreadSignRepositoryFactory implements Factory<IChatMarkAsUnreadSignRepository> {
  public final MessagingModule module;

  /**
   * The repository's only dependency. It is resolved before the log line, so a failing provider
   * prevents both the log and the construction.
   */
  public final Provider<IDataManagerMessages> messagesProvider;

  public MessagingModule_ProvideChatMarkAsUnreadSignRepositoryFactory(MessagingModule module,
      dagger.internal.Provider<IDataManagerMessages> messagesProvider) {
    this.module = module;
    this.messagesProvider = messagesProvider;
  }

  @Override
  public IChatMarkAsUnreadSignRepository get() {
    IDataManagerMessages messages = messagesProvider.get();
    module.logger.debug("[MessagingModule.provideChatMarkAsUnreadSignRepository]", null);
    return new ChatMarkAsUnreadSignRepository(messages);
  }
}
