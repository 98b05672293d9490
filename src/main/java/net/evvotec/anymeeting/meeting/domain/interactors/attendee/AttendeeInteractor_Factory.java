/*
 * Dagger factory that builds an AttendeeInteractor from a provider of IMeetingRepository.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.attendee;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AttendeeInteractor_Factory implements Factory<AttendeeInteractor> {
  public final Provider<IMeetingRepository> repositoryProvider;

  public AttendeeInteractor_Factory(Provider<IMeetingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AttendeeInteractor get() {
    // Each call creates a new interactor and asks the provider for the repository again. Whether
    // callers share one repository depends on how that provider is bound.
    return new AttendeeInteractor(repositoryProvider.get());
  }
}
