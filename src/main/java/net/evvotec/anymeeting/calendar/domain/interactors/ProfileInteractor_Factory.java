/*
 * Builds ProfileInteractor instances for Dagger injection from six dependency providers: the auth,
 * calendar API, database and widget repositories, preference storage and a token provider. The
 * constructor only stores the providers. Each one is asked for its value inside get(), so a
 * dependency is resolved when an interactor is requested, not when the factory is made. Every
 * get() builds a new interactor, and the factory holds no instance itself. create() is the static
 * equivalent of the constructor and takes the providers in the same order.
 */
package net.evvotec.anymeeting.calendar.domain.interactors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.calendar.domain.repository.IAuthRepository;
import net.evvotec.anymeeting.calendar.domain.repository.ICalendarApiRepository;
import net.evvotec.anymeeting.calendar.domain.repository.IDBRepository;
import net.evvotec.anymeeting.calendar.domain.repository.IWidgetRepository;
import net.evvotec.anymeeting.common.data.cache.PrefsStorage;
import net.evvotec.anymeeting.common.data.auth.ITokenProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileInteractor_Factory implements Factory<ProfileInteractor> {
  private final Provider<IAuthRepository> authRepositoryProvider;

  private final Provider<ICalendarApiRepository> calendarApiRepositoryProvider;

  private final Provider<IDBRepository> dbRepositoryProvider;

  private final Provider<IWidgetRepository> widgetRepositoryProvider;

  private final Provider<PrefsStorage> prefsStorageProvider;

  /**
   * This is the only dependency here beyond those CalendarWidgetInteractor_Factory takes.
   */
  private final Provider<ITokenProvider> tokenProviderProvider;

  public ProfileInteractor_Factory(Provider<IAuthRepository> authRepositoryProvider, Provider<ICalendarApiRepository> calendarApiRepositoryProvider, Provider<IDBRepository> dbRepositoryProvider, Provider<IWidgetRepository> widgetRepositoryProvider, Provider<PrefsStorage> prefsStorageProvider, Provider<ITokenProvider> tokenProviderProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.calendarApiRepositoryProvider = calendarApiRepositoryProvider;
    this.dbRepositoryProvider = dbRepositoryProvider;
    this.widgetRepositoryProvider = widgetRepositoryProvider;
    this.prefsStorageProvider = prefsStorageProvider;
    this.tokenProviderProvider = tokenProviderProvider;
  }

  @Override
  public ProfileInteractor get() {
    // Providers are read in the order of the ProfileInteractor constructor's parameters, so a
    // change to those parameters needs the same change here, in the fields and in create().
    return new ProfileInteractor(authRepositoryProvider.get(), calendarApiRepositoryProvider.get(), dbRepositoryProvider.get(), widgetRepositoryProvider.get(), prefsStorageProvider.get(), tokenProviderProvider.get());
  }

  public static ProfileInteractor_Factory create(Provider<IAuthRepository> authRepositoryProvider, Provider<ICalendarApiRepository> calendarApiRepositoryProvider, Provider<IDBRepository> dbRepositoryProvider, Provider<IWidgetRepository> widgetRepositoryProvider, Provider<PrefsStorage> prefsStorageProvider, Provider<ITokenProvider> tokenProviderProvider) {
    return new ProfileInteractor_Factory(authRepositoryProvider, calendarApiRepositoryProvider, dbRepositoryProvider, widgetRepositoryProvider, prefsStorageProvider, tokenProviderProvider);
  }
}
