/*
 * Supplies Dagger with an IPresenceStatusConverter, backed by a new PresenceStatusConverter on
 * each get() call. The held MessagingModule is read only for its logger.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.data.model.messaging.mapper.IPresenceStatusConverter;
import net.evvotec.sip.data.model.messaging.mapper.PresenceStatusConverter;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class MessagingModule_ProvidePresenceStatusConverterFactory implements Factory<IPresenceStatusConverter> {
  public final MessagingModule module;

  public MessagingModule_ProvidePresenceStatusConverterFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  public IPresenceStatusConverter get() {
    // Writes a debug entry on every get(), so the log shows one line for each converter built.
    module.logger.debug("[MessagingModule.providePresenceStatusConverter]", null);
    return new PresenceStatusConverter();
  }
}
