/*
 * Provides a new XmppLibPresenceDataMapper to Dagger on each get() call, logging through the
 * MessagingModule's logger before construction.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.model.messaging.mapper.XmppLibPresenceDataMapper;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class MessagingModule_ProvideXmppLibPresenceDataMapperFactory implements Factory<XmppLibPresenceDataMapper> {
  public final MessagingModule module;

  public MessagingModule_ProvideXmppLibPresenceDataMapperFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  public XmppLibPresenceDataMapper get() {
    // The tag matches the provideXmppLibPresenceDataMapper name, so each logged line marks one
    // mapper being built.
    module.logger.debug("[MessagingModule.provideXmppLibPresenceDataMapper]", null);
    return new XmppLibPresenceDataMapper();
  }
}
