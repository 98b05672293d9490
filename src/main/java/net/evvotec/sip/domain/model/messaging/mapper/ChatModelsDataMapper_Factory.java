/*
 * Dagger factory for ChatModelsDataMapper that needs no providers; each get() call builds a new
 * mapper with the no-argument constructor.
 */
package net.evvotec.sip.domain.model.messaging.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class ChatModelsDataMapper_Factory implements Factory<ChatModelsDataMapper> {
  @Override
  public ChatModelsDataMapper get() {
    return new ChatModelsDataMapper();
  }

  public static final class InstanceHolder {
  }
}
