/*
 * Provides a new XmppLibChatStateDataMapper to Dagger on each get() call, first logging the
 * request through the MessagingModule's logger.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.model.messaging.mapper.XmppLibChatStateDataMapper;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class MessagingModule_ProvideXmppLibChatStateDataMapperFactory implements Factory<XmppLibChatStateDataMapper> {
  public final MessagingModule module;

  public MessagingModule_ProvideXmppLibChatStateDataMapperFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  public XmppLibChatStateDataMapper get() {
    // The bracketed tag names MessagingModule.provideXmppLibChatStateDataMapper, so log readers
    // can tie entries to this mapper type.
    module.logger.debug("[MessagingModule.provideXmppLibChatStateDataMapper]", null);
    return new XmppLibChatStateDataMapper();
  }
}
