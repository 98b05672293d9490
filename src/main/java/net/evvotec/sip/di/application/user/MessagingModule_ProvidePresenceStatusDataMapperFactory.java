/*
 * Builds a PresenceDataMapper for Dagger on each get() call. It feeds the mapper the converter
 * obtained from converterProvider and logs the request through the module's logger.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.model.messaging.mapper.IPresenceStatusConverter;
import net.evvotec.sip.data.model.messaging.mapper.PresenceDataMapper;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class MessagingModule_ProvidePresenceStatusDataMapperFactory implements Factory<PresenceDataMapper> {
  public final MessagingModule module;

  /**
   * Source of the converter passed into each new mapper; the mapper takes no other dependency
   * here.
   */
  public final Provider<IPresenceStatusConverter> converterProvider;

  public MessagingModule_ProvidePresenceStatusDataMapperFactory(MessagingModule module,
      dagger.internal.Provider<IPresenceStatusConverter> converterProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
  }

  @Override
  public PresenceDataMapper get() {
    // The converter is fetched before the debug line, so if its provider throws, nothing is logged
    // for this request.
    IPresenceStatusConverter converter = converterProvider.get();
    module.logger.debug("[MessagingModule.providePresenceStatusDataMapper]", null);
    return new PresenceDataMapper(converter);
  }
}
