/*
 * Dagger factory that builds a MeetingLoadInteractor from a provider of IMeetingRepository.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.meeting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeetingLoadInteractor_Factory implements Factory<MeetingLoadInteractor> {
  public final Provider<IMeetingRepository> meetingRepositoryProvider;

  public MeetingLoadInteractor_Factory(Provider<IMeetingRepository> meetingRepositoryProvider) {
    this.meetingRepositoryProvider = meetingRepositoryProvider;
  }

  @Override
  public MeetingLoadInteractor get() {
    // Each get creates a new MeetingLoadInteractor and requests the repository from the provider
    // at call time rather than at factory construction.
    return new MeetingLoadInteractor(meetingRepositoryProvider.get());
  }
}
