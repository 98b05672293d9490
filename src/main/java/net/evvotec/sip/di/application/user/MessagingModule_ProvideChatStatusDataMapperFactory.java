/*
 * Supplies a ChatStatusDataMapper that takes no constructor arguments and so needs nothing from
 * the graph. Each get logs a debug line through the module's logger and returns a new mapper.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.model.messaging.mapper.ChatStatusDataMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideChatStatusDataMapperFactory implements Factory<ChatStatusDataMapper> {
  public final MessagingModule module;

  public MessagingModule_ProvideChatStatusDataMapperFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  public ChatStatusDataMapper get() {
    module.logger.debug("[MessagingModule.provideChatStatusDataMapper]", null);
    return new ChatStatusDataMapper();
  }
}
