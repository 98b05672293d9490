/*
 * Hands Dagger a new UiPresenceDataMapper on each get() call. It needs no dependency beyond the
 * module, whose logger records each request.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class MessagingModule_ProvideUiPresenceDataMapperFactory implements Factory<UiPresenceDataMapper> {
  public final MessagingModule module;

  public MessagingModule_ProvideUiPresenceDataMapperFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  public UiPresenceDataMapper get() {
    // Logged on every request, which makes repeated construction visible in debug output.
    module.logger.debug("[MessagingModule.provideUiPresenceDataMapper]", null);
    return new UiPresenceDataMapper();
  }
}
