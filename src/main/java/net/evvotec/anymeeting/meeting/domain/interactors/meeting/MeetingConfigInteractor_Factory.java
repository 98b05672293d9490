/*
 * Dagger factory for MeetingConfigInteractor built from three providers: call connection, meeting
 * and storage repositories. The providers are only stored when the factory is created, and each
 * get resolves all three and returns a new interactor.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.meeting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.meeting.domain.repository.ICallConnectionRepository;
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository;
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingStorageRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeetingConfigInteractor_Factory implements Factory<MeetingConfigInteractor> {
  public final Provider<ICallConnectionRepository> callConnectionRepositoryProvider;

  public final Provider<IMeetingRepository> meetingRepositoryProvider;

  public final Provider<IMeetingStorageRepository> storageRepositoryProvider;

  public MeetingConfigInteractor_Factory(
      Provider<ICallConnectionRepository> callConnectionRepositoryProvider,
      Provider<IMeetingRepository> meetingRepositoryProvider,
      Provider<IMeetingStorageRepository> storageRepositoryProvider) {
    this.callConnectionRepositoryProvider = callConnectionRepositoryProvider;
    this.meetingRepositoryProvider = meetingRepositoryProvider;
    this.storageRepositoryProvider = storageRepositoryProvider;
  }

  @Override
  public MeetingConfigInteractor get() {
    // The arguments follow constructor order: call connection, then meeting, then storage
    // repository. Each get creates a separate interactor.
    return new MeetingConfigInteractor(callConnectionRepositoryProvider.get(), meetingRepositoryProvider.get(), storageRepositoryProvider.get());
  }
}
