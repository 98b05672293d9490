/*
 * Creates the chat repository from three sources: the messages data manager, the app database and
 * the database message mapper. Each get resolves the three providers in field order and logs a
 * debug line through the module's logger. It then builds a new ChatRepository, passing two DAOs
 * that are taken from the database at that moment.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.AppDatabase;
import net.evvotec.sip.data.datasource.db.IDataManagerMessages;
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper;
import net.evvotec.sip.data.repository.messaging.ChatRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideChatRepositoryFactory implements Factory<IChatRepository> {
  public final MessagingModule module;

  public final Provider<IDataManagerMessages> messagesProvider;

  public final Provider<AppDatabase> databaseProvider;

  public final Provider<DbMessageDataMapper> mapperProvider;

  public MessagingModule_ProvideChatRepositoryFactory(MessagingModule module,
      dagger.internal.Provider<IDataManagerMessages> messagesProvider, Provider<AppDatabase> databaseProvider,
      Provider<DbMessageDataMapper> mapperProvider) {
    this.module = module;
    this.messagesProvider = messagesProvider;
    this.databaseProvider = databaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public IChatRepository get() {
    IDataManagerMessages messages = messagesProvider.get();
    AppDatabase database = databaseProvider.get();
    DbMessageDataMapper mapper = mapperProvider.get();
    module.logger.debug("[MessagingModule.provideChatRepository]", null);
    // Both DAOs come from the single AppDatabase instance obtained earlier in this call, so the
    // chats and messages DAOs passed together belong to the same database object.
    return new ChatRepository(messages, database.chatsDao(), database.messagesDao(), mapper);
  }
}
