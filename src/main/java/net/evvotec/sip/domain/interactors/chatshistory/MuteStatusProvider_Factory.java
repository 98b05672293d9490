/*
 * Dagger Factory for MuteStatusProvider, whose single dependency is a chat mute-status repository,
 * resolved from the stored provider on each get().
 */
package net.evvotec.sip.domain.interactors.chatshistory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MuteStatusProvider_Factory implements Factory<MuteStatusProvider> {
  public final Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider;

  public MuteStatusProvider_Factory(
      dagger.internal.Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider) {
    this.chatMuteStatusRepositoryProvider = chatMuteStatusRepositoryProvider;
  }

  @Override
  public MuteStatusProvider get() {
    // Nothing is cached, so two get() calls yield two separate MuteStatusProvider objects.
    return new MuteStatusProvider(chatMuteStatusRepositoryProvider.get());
  }
}
