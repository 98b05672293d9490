/*
 * Supplies a DbChatEntriesCursorMapper with no dependencies. Each get logs a debug line through
 * the module's logger and returns a new mapper.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.model.messaging.mapper.DbChatEntriesCursorMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideDbChatEntriesCursorMapperFactory implements Factory<DbChatEntriesCursorMapper> {
  public final MessagingModule module;

  public MessagingModule_ProvideDbChatEntriesCursorMapperFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  public DbChatEntriesCursorMapper get() {
    module.logger.debug("[MessagingModule.provideDbChatEntriesCursorMapper]", null);
    return new DbChatEntriesCursorMapper();
  }
}
