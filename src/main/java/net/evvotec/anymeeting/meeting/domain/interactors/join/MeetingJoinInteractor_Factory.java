/*
 * Dagger factory for MeetingJoinInteractor that keeps one provider per dependency: user info,
 * storage repository, API repository and meeting repository. Nothing is resolved at construction
 * time. Each get pulls one value from every provider and builds a new interactor from them.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.join;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.meeting.api.IUserInfoProvider;
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingApiRepository;
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository;
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingStorageRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeetingJoinInteractor_Factory implements Factory<MeetingJoinInteractor> {
  public final Provider<IUserInfoProvider> userInfoProvider;

  public final Provider<IMeetingStorageRepository> storageRepositoryProvider;

  public final Provider<IMeetingApiRepository> apiRepositoryProvider;

  public final Provider<IMeetingRepository> meetingRepositoryProvider;

  public MeetingJoinInteractor_Factory(Provider<IUserInfoProvider> userInfoProvider,
      Provider<IMeetingStorageRepository> storageRepositoryProvider,
      Provider<IMeetingApiRepository> apiRepositoryProvider,
      Provider<IMeetingRepository> meetingRepositoryProvider) {
    this.userInfoProvider = userInfoProvider;
    this.storageRepositoryProvider = storageRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.meetingRepositoryProvider = meetingRepositoryProvider;
  }

  @Override
  public MeetingJoinInteractor get() {
    // Providers are queried in constructor order: user info, storage, API, then meeting
    // repository. Reordering the arguments must follow any change to that constructor.
    return new MeetingJoinInteractor(userInfoProvider.get(), storageRepositoryProvider.get(), apiRepositoryProvider.get(), meetingRepositoryProvider.get());
  }
}
