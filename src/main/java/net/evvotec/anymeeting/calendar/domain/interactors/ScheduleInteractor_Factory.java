/*
 * Builds a ScheduleInteractor for Dagger injection from a single auth repository provider, which
 * is asked for its value only when get() runs. Each get() returns a new interactor; create() is
 * the static form of the constructor.
 */
package net.evvotec.anymeeting.calendar.domain.interactors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.calendar.domain.repository.IAuthRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScheduleInteractor_Factory implements Factory<ScheduleInteractor> {
  private final Provider<IAuthRepository> authRepositoryProvider;

  public ScheduleInteractor_Factory(Provider<IAuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ScheduleInteractor get() {
    return new ScheduleInteractor(authRepositoryProvider.get());
  }

  public static ScheduleInteractor_Factory create(Provider<IAuthRepository> authRepositoryProvider) {
    return new ScheduleInteractor_Factory(authRepositoryProvider);
  }
}
