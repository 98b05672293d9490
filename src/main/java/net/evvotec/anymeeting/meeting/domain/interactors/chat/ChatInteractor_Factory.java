/*
 * Dagger factory that builds a ChatInteractor from a provider of IMeetingRepository.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.chat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatInteractor_Factory implements Factory<ChatInteractor> {
  public final Provider<IMeetingRepository> repositoryProvider;

  public ChatInteractor_Factory(Provider<IMeetingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChatInteractor get() {
    // Every call returns a fresh ChatInteractor. The repository instance it receives is whatever
    // repositoryProvider yields at that moment.
    return new ChatInteractor(repositoryProvider.get());
  }
}
