/*
 * Builds the messages data manager, whose IDataManagerMessages type is the messages dependency
 * taken by the chat, mute-status, draft and mark-as-unread repository factories. Each get resolves
 * six providers: context, global storage, app config repository, chat-entries cursor mapper,
 * subject-update mapper and status cleaner. It then logs a debug line through the module's logger
 * and returns a new DataManagerMessages. Nothing is cached, so two get calls produce two separate
 * data managers.
 */
package net.evvotec.sip.di.application.user;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.DataManagerMessages;
import net.evvotec.sip.data.datasource.db.IDataManagerMessages;
import net.evvotec.sip.data.datasource.db.StatusCleaner;
import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.data.model.messaging.mapper.DbChatEntriesCursorMapper;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper;
import net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper_Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideDataManagerMessagesFactory implements Factory<IDataManagerMessages> {
  public final MessagingModule module;

  public final Provider<Context> contextProvider;

  public final Provider<IGlobalStorage> storageProvider;

  public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

  public final Provider<DbChatEntriesCursorMapper> chatEntriesCursorMapperProvider;

  /**
   * Holds a SubjectUpdateMapper_Factory, which the constructor accepts as its concrete type, but
   * it is stored as an ordinary Provider and called through get like the others.
   */
  public final Provider<SubjectUpdateMapper> subjectUpdateMapperProvider;

  public final Provider<StatusCleaner> statusCleanerProvider;

  /**
   * Three parameters are dagger.internal.Provider, two are javax.inject.Provider, and one is the
   * concrete SubjectUpdateMapper_Factory. All of them end up in Provider fields.
   */
  public MessagingModule_ProvideDataManagerMessagesFactory(MessagingModule module,
      dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<IGlobalStorage> storageProvider,
      dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider,
      Provider<DbChatEntriesCursorMapper> chatEntriesCursorMapperProvider,
      SubjectUpdateMapper_Factory subjectUpdateMapperProvider,
      Provider<StatusCleaner> statusCleanerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.chatEntriesCursorMapperProvider = chatEntriesCursorMapperProvider;
    this.subjectUpdateMapperProvider = subjectUpdateMapperProvider;
    this.statusCleanerProvider = statusCleanerProvider;
  }

  @Override
  public IDataManagerMessages get() {
    // The six values are requested in the same order as DataManagerMessages takes them. If any
    // request throws, the rest are skipped and no log line is written.
    Context context = contextProvider.get();
    IGlobalStorage storage = storageProvider.get();
    IAppConfigRepository appConfigRepository = appConfigRepositoryProvider.get();
    DbChatEntriesCursorMapper chatEntriesCursorMapper = chatEntriesCursorMapperProvider.get();
    SubjectUpdateMapper subjectUpdateMapper = subjectUpdateMapperProvider.get();
    StatusCleaner statusCleaner = statusCleanerProvider.get();
    module.logger.debug("[MessagingModule.provideDataManagerMessages]", null);
    // Arguments are positional: context, storage, app config, cursor mapper, subject-update mapper
    // and then status cleaner.
    return new DataManagerMessages(context, storage, appConfigRepository, chatEntriesCursorMapper, subjectUpdateMapper, statusCleaner);
  }
}
