/*
 * Creates the database message mapper from a DeltaMapper. Each get resolves the delta mapper, logs
 * a debug line through the module's logger, and returns a new DbMessageDataMapper built on it.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.delta.DeltaMapper;
import net.evvotec.sip.data.delta.DeltaMapper_Factory;
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideDbMessageDataMapperFactory implements Factory<DbMessageDataMapper> {
  public final MessagingModule module;

  public final Provider<DeltaMapper> deltaMapperProvider;

  /**
   * Accepts the concrete DeltaMapper_Factory but keeps it as a Provider<DeltaMapper>, so get
   * resolves it the same way as any other provider.
   */
  public MessagingModule_ProvideDbMessageDataMapperFactory(MessagingModule module,
      DeltaMapper_Factory deltaMapperProvider) {
    this.module = module;
    this.deltaMapperProvider = deltaMapperProvider;
  }

  @Override
  public DbMessageDataMapper get() {
    DeltaMapper deltaMapper = deltaMapperProvider.get();
    module.logger.debug("[MessagingModule.provideDbMessageDataMapper]", null);
    return new DbMessageDataMapper(deltaMapper);
  }
}
