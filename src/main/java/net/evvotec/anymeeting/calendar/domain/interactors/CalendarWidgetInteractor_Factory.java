/*
 * Builds CalendarWidgetInteractor instances for Dagger injection from five dependency providers:
 * the auth, calendar API, database and widget repositories, and preference storage. The
 * constructor only stores the providers. They are asked for values inside get(), so nothing is
 * resolved until an interactor is requested. Each get() call builds a new interactor, and the
 * factory keeps no instance of its own. create() is a static shortcut for the constructor, taking
 * the same arguments in the same order.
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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CalendarWidgetInteractor_Factory implements Factory<CalendarWidgetInteractor> {
  /**
   * Providers are held rather than values, so each dependency is resolved again on every get()
   * call.
   */
  private final Provider<IAuthRepository> authRepositoryProvider;

  private final Provider<ICalendarApiRepository> calendarApiRepositoryProvider;

  private final Provider<IDBRepository> dbRepositoryProvider;

  private final Provider<IWidgetRepository> widgetRepositoryProvider;

  private final Provider<PrefsStorage> prefsStorageProvider;

  public CalendarWidgetInteractor_Factory(Provider<IAuthRepository> authRepositoryProvider, Provider<ICalendarApiRepository> calendarApiRepositoryProvider, Provider<IDBRepository> dbRepositoryProvider, Provider<IWidgetRepository> widgetRepositoryProvider, Provider<PrefsStorage> prefsStorageProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.calendarApiRepositoryProvider = calendarApiRepositoryProvider;
    this.dbRepositoryProvider = dbRepositoryProvider;
    this.widgetRepositoryProvider = widgetRepositoryProvider;
    this.prefsStorageProvider = prefsStorageProvider;
  }

  @Override
  public CalendarWidgetInteractor get() {
    // Each provider is read in the order of the interactor constructor's parameters. If any
    // provider throws, this get() fails and no interactor is built.
    return new CalendarWidgetInteractor(authRepositoryProvider.get(), calendarApiRepositoryProvider.get(), dbRepositoryProvider.get(), widgetRepositoryProvider.get(), prefsStorageProvider.get());
  }

  public static CalendarWidgetInteractor_Factory create(Provider<IAuthRepository> authRepositoryProvider, Provider<ICalendarApiRepository> calendarApiRepositoryProvider, Provider<IDBRepository> dbRepositoryProvider, Provider<IWidgetRepository> widgetRepositoryProvider, Provider<PrefsStorage> prefsStorageProvider) {
    return new CalendarWidgetInteractor_Factory(authRepositoryProvider, calendarApiRepositoryProvider, dbRepositoryProvider, widgetRepositoryProvider, prefsStorageProvider);
  }
}
