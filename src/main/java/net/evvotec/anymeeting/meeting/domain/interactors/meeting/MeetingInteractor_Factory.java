/*
 * Dagger factory for MeetingInteractor that combines four repository providers with a provider of
 * MeetingNotificationsMapper. Construction only stores the providers. Each get resolves all five
 * and passes them, in constructor order, to a new MeetingInteractor.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.meeting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper;
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper_Factory;
import net.evvotec.anymeeting.meeting.domain.repository.ICallConnectionRepository;
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingApiRepository;
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository;
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingStorageRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeetingInteractor_Factory implements Factory<MeetingInteractor> {
  public final Provider<IMeetingStorageRepository> storageRepositoryProvider;

  public final Provider<IMeetingApiRepository> apiRepositoryProvider;

  public final Provider<ICallConnectionRepository> callConnectionRepositoryProvider;

  public final Provider<IMeetingRepository> meetingRepositoryProvider;

  public final Provider<MeetingNotificationsMapper> notificationsMapperProvider;

  public MeetingInteractor_Factory(Provider<IMeetingStorageRepository> storageRepositoryProvider,
      Provider<IMeetingApiRepository> apiRepositoryProvider,
      Provider<ICallConnectionRepository> callConnectionRepositoryProvider,
      Provider<IMeetingRepository> meetingRepositoryProvider,
      MeetingNotificationsMapper_Factory notificationsMapperProvider) {
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.callConnectionRepositoryProvider = callConnectionRepositoryProvider;
    this.meetingRepositoryProvider = meetingRepositoryProvider;
    this.notificationsMapperProvider = notificationsMapperProvider;
  }

  @Override
  public MeetingInteractor get() {
    // The order is storage, API, call connection, meeting repository, then mapper. A new
    // interactor and a freshly requested mapper are produced on every call.
    return new MeetingInteractor(storageRepositoryProvider.get(), apiRepositoryProvider.get(), callConnectionRepositoryProvider.get(), meetingRepositoryProvider.get(), notificationsMapperProvider.get());
  }
}
