/*
 * Wires the calendar feature's object graph and exposes parts of it. The constructor builds every
 * provider at once, chaining them so that each consumer receives the providers it depends on:
 * network pieces feed the APIs, APIs and storage feed the repositories, and repositories feed the
 * interactors. Because each provider is wrapped in DoubleCheck, it creates its object at most once
 * per component and returns that same object afterwards. inject copies interactors and mappers
 * into a FragmentViewModelFactory, and the getters hand the cached repository and interactor
 * providers to other callers. The Builder requires the context and calendar-dependencies modules
 * and defaults the rest.
 */
package net.evvotec.anymeeting.calendar.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.evvotec.anymeeting.calendar.data.model.mapper.ApiDataMapper_Factory;
import net.evvotec.anymeeting.calendar.data.model.mapper.LoginDataMapper_Factory;
import net.evvotec.anymeeting.calendar.data.repository.AuthRepository_Factory;
import net.evvotec.anymeeting.calendar.data.repository.CalendarApiRepository_Factory;
import net.evvotec.anymeeting.calendar.data.repository.DBRepository_Factory;
import net.evvotec.anymeeting.calendar.data.repository.WidgetRepository_Factory;
import net.evvotec.anymeeting.calendar.di.application.CalendarDependenciesModule;
import net.evvotec.anymeeting.calendar.di.application.CalendarDependenciesModule_ProvideCalendarDependenciesFactory;
import net.evvotec.anymeeting.calendar.di.application.ContextModule;
import net.evvotec.anymeeting.calendar.di.application.ContextModule_ProvideContextFactory;
import net.evvotec.anymeeting.calendar.di.application.DataModule_Companion_ProvideTokenProviderFactory;
import net.evvotec.anymeeting.calendar.di.application.DataModule_ProvideUserPrefsStorageFactory;
import net.evvotec.anymeeting.calendar.di.application.DomainModule;
import net.evvotec.anymeeting.calendar.di.application.DomainModule_ProvideCalendarWidgetInteractorFactory;
import net.evvotec.anymeeting.calendar.di.application.DomainModule_ProvideMeetingIntentParserFactory;
import net.evvotec.anymeeting.calendar.di.application.DomainModule_ProvideProfileInteractorFactory;
import net.evvotec.anymeeting.calendar.di.application.DomainModule_ProvideScheduleInteractorFactory;
import net.evvotec.anymeeting.calendar.di.application.DomainModule_ProvideStartMeetingDataMapperFactory;
import net.evvotec.anymeeting.calendar.di.data.DBModule;
import net.evvotec.anymeeting.calendar.di.data.DBModule_ProvideMapperFactory;
import net.evvotec.anymeeting.calendar.di.data.DBModule_ProvideMeetingDaoFactory;
import net.evvotec.anymeeting.calendar.di.data.DBModule_ProvideMeetingsDatabaseFactory;
import net.evvotec.anymeeting.calendar.di.data.RestApiModule;
import net.evvotec.anymeeting.calendar.di.data.RestApiModule_ProvideApiTokenAuthenticationInterceptorFactory;
import net.evvotec.anymeeting.calendar.di.data.RestApiModule_ProvideCalendarAuthenticatedApiFactory;
import net.evvotec.anymeeting.calendar.di.data.RestApiModule_ProvideConverterFactoryFactory;
import net.evvotec.anymeeting.calendar.di.data.RestApiModule_ProvideFirebirdAuthenticatedApiFactory;
import net.evvotec.anymeeting.calendar.di.data.RestApiModule_ProvideGsonFactory;
import net.evvotec.anymeeting.calendar.di.data.RestApiModule_ProvideOkHttpClientFactory;
import net.evvotec.anymeeting.calendar.di.data.RestApiModule_ProvideRestApiServiceGeneratorFactory;
import net.evvotec.anymeeting.calendar.di.data.RestApiModule_ProvideRetrofitBuilderFactory;
import net.evvotec.anymeeting.calendar.domain.interactors.CalendarWidgetInteractor_Factory;
import net.evvotec.anymeeting.calendar.domain.interactors.ICalendarWidgetInteractor;
import net.evvotec.anymeeting.calendar.domain.repository.IAuthRepository;
import net.evvotec.anymeeting.calendar.domain.repository.ICalendarApiRepository;
import net.evvotec.anymeeting.calendar.domain.repository.IDBRepository;
import net.evvotec.anymeeting.calendar.domain.repository.IWidgetRepository;
import net.evvotec.anymeeting.common.data.cache.PrefsStorage;
import net.evvotec.anymeeting.calendar.domain.interactors.IProfileInteractor;
import net.evvotec.anymeeting.calendar.domain.interactors.IScheduleInteractor;
import net.evvotec.anymeeting.calendar.domain.interactors.ProfileInteractor_Factory;
import net.evvotec.anymeeting.calendar.domain.interactors.ScheduleInteractor_Factory;
import net.evvotec.anymeeting.calendar.ui.model.mapper.CalendarDataMapper;
import net.evvotec.anymeeting.calendar.ui.model.mapper.DateMapper;
import net.evvotec.anymeeting.calendar.ui.model.mapper.UiCalendarDataMapper;
import net.evvotec.anymeeting.calendar.ui.util.FragmentViewModelFactory;
import net.evvotec.anymeeting.common.ui.MeetingIntentParser;
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper;

/**
 * Fields hold raw Provider types, which is why the unchecked and rawtypes warnings are suppressed;
 * the casts in inject and the typed getters rely on each provider yielding the matching type.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCalendarComponent implements CalendarComponent {
  // A single Gson instance is shared by the converter factory, the prefs storage and the DB
  // mapper.
  public Provider provideGsonProvider;

  public Provider provideConverterFactoryProvider;

  public Provider provideRetrofitBuilderProvider;

  // Feeds the OkHttp client, the token authentication interceptor and the token provider, so all
  // three see the same dependencies object.
  public Provider provideCalendarDependenciesProvider;

  public Provider provideOkHttpClientProvider;

  public Provider provideRestApiServiceGeneratorProvider;

  public Provider provideApiTokenAuthenticationInterceptorProvider;

  public Provider provideFirebirdAuthenticatedApiProvider;

  public Provider provideCalendarAuthenticatedApiProvider;

  // The one Context used by prefs storage, the database, the DB mapper, the widget repository, the
  // start-meeting mapper and, in inject, CalendarDataMapper.
  public Provider provideContextProvider;

  public Provider provideUserPrefsStorageProvider;

  public Provider authRepositoryProvider;

  public Provider calendarApiRepositoryProvider;

  public Provider provideMeetingsDatabaseProvider;

  public Provider provideMeetingDaoProvider;

  public Provider provideMapperProvider;

  public Provider dBRepositoryProvider;

  public Provider widgetRepositoryProvider;

  public Provider provideTokenProvider;

  public Provider provideProfileInteractorProvider;

  public Provider provideScheduleInteractorProvider;

  public Provider provideStartMeetingDataMapperProvider;

  public Provider provideMeetingIntentParserProvider;

  public Provider provideCalendarWidgetInteractorProvider;

  // The modules are not kept as fields; they live on only inside the factories that initialize
  // creates.
  public DaggerCalendarComponent(ContextModule contextModuleParam,
      CalendarDependenciesModule calendarDependenciesModuleParam, DomainModule domainModuleParam,
      RestApiModule restApiModuleParam, DBModule dBModuleParam) {

    initialize(contextModuleParam, calendarDependenciesModuleParam, domainModuleParam, restApiModuleParam, dBModuleParam);

  }

  // The order matters: each factory receives provider fields by value, so a provider must be
  // assigned before any line that uses it. Moving, say, the Gson line below the converter line
  // would hand that factory a null provider.
  private void initialize(final ContextModule contextModuleParam,
      final CalendarDependenciesModule calendarDependenciesModuleParam,
      final DomainModule domainModuleParam, final RestApiModule restApiModuleParam,
      final DBModule dBModuleParam) {
    // DoubleCheck caches the first result of get() and returns it on every later call, so each
    // object in this graph is created lazily and at most once per component.
    this.provideGsonProvider = DoubleCheck.provider(new RestApiModule_ProvideGsonFactory(restApiModuleParam));
    this.provideConverterFactoryProvider = DoubleCheck.provider(new RestApiModule_ProvideConverterFactoryFactory(restApiModuleParam, provideGsonProvider));
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(new RestApiModule_ProvideRetrofitBuilderFactory(restApiModuleParam, provideConverterFactoryProvider));
    this.provideCalendarDependenciesProvider = DoubleCheck.provider(new CalendarDependenciesModule_ProvideCalendarDependenciesFactory(calendarDependenciesModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(new RestApiModule_ProvideOkHttpClientFactory(restApiModuleParam, provideCalendarDependenciesProvider));
    // The service generator combines the Retrofit builder, which already carries the Gson
    // converter, with the OkHttp client; both authenticated APIs are created through it.
    this.provideRestApiServiceGeneratorProvider = DoubleCheck.provider(new RestApiModule_ProvideRestApiServiceGeneratorFactory(restApiModuleParam, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.provideApiTokenAuthenticationInterceptorProvider = DoubleCheck.provider(new RestApiModule_ProvideApiTokenAuthenticationInterceptorFactory(restApiModuleParam, provideCalendarDependenciesProvider));
    // Both authenticated APIs share one service generator and one token interceptor instance.
    this.provideFirebirdAuthenticatedApiProvider = DoubleCheck.provider(new RestApiModule_ProvideFirebirdAuthenticatedApiFactory(restApiModuleParam, provideRestApiServiceGeneratorProvider, provideApiTokenAuthenticationInterceptorProvider));
    this.provideCalendarAuthenticatedApiProvider = DoubleCheck.provider(new RestApiModule_ProvideCalendarAuthenticatedApiFactory(restApiModuleParam, provideRestApiServiceGeneratorProvider, provideApiTokenAuthenticationInterceptorProvider));
    this.provideContextProvider = DoubleCheck.provider(new ContextModule_ProvideContextFactory(contextModuleParam));
    this.provideUserPrefsStorageProvider = DoubleCheck.provider(new DataModule_ProvideUserPrefsStorageFactory(provideContextProvider, provideGsonProvider));
    // Unlike the other inputs, the login mapper factory here and the API mapper factory on the
    // next line are not wrapped in DoubleCheck.
    this.authRepositoryProvider = DoubleCheck.provider(new AuthRepository_Factory(provideFirebirdAuthenticatedApiProvider, provideCalendarAuthenticatedApiProvider, LoginDataMapper_Factory.create(), provideUserPrefsStorageProvider));
    this.calendarApiRepositoryProvider = DoubleCheck.provider(new CalendarApiRepository_Factory(provideFirebirdAuthenticatedApiProvider, provideCalendarAuthenticatedApiProvider, ApiDataMapper_Factory.create()));
    this.provideMeetingsDatabaseProvider = DoubleCheck.provider(new DBModule_ProvideMeetingsDatabaseFactory(dBModuleParam, provideContextProvider));
    this.provideMeetingDaoProvider = DoubleCheck.provider(new DBModule_ProvideMeetingDaoFactory(dBModuleParam, provideMeetingsDatabaseProvider));
    this.provideMapperProvider = DoubleCheck.provider(new DBModule_ProvideMapperFactory(dBModuleParam, provideContextProvider, provideGsonProvider));
    this.dBRepositoryProvider = DoubleCheck.provider(new DBRepository_Factory(provideMeetingDaoProvider, provideMapperProvider));
    this.widgetRepositoryProvider = DoubleCheck.provider(new WidgetRepository_Factory(provideContextProvider, provideUserPrefsStorageProvider));
    // Draws on the same calendar-dependencies provider as the OkHttp client and the interceptor.
    this.provideTokenProvider = DoubleCheck.provider(new DataModule_Companion_ProvideTokenProviderFactory(provideCalendarDependenciesProvider));
    // ProfileInteractor_Factory is created inline and passed through the DomainModule factory. The
    // profile interactor therefore uses the same cached repositories, prefs storage and token
    // provider as every other consumer, and is itself cached.
    this.provideProfileInteractorProvider = DoubleCheck.provider(new DomainModule_ProvideProfileInteractorFactory(domainModuleParam, new ProfileInteractor_Factory(authRepositoryProvider, calendarApiRepositoryProvider, dBRepositoryProvider, widgetRepositoryProvider, provideUserPrefsStorageProvider, provideTokenProvider)));
    // The schedule interactor depends only on the shared auth repository.
    this.provideScheduleInteractorProvider = DoubleCheck.provider(new DomainModule_ProvideScheduleInteractorFactory(domainModuleParam, new ScheduleInteractor_Factory(authRepositoryProvider)));
    this.provideStartMeetingDataMapperProvider = DoubleCheck.provider(new DomainModule_ProvideStartMeetingDataMapperFactory(domainModuleParam, provideContextProvider));
    this.provideMeetingIntentParserProvider = DoubleCheck.provider(new DomainModule_ProvideMeetingIntentParserFactory(domainModuleParam));
    // The widget interactor takes the same repositories and prefs storage as the profile
    // interactor, but not the token provider.
    this.provideCalendarWidgetInteractorProvider = DoubleCheck.provider(new DomainModule_ProvideCalendarWidgetInteractorFactory(domainModuleParam, new CalendarWidgetInteractor_Factory(authRepositoryProvider, calendarApiRepositoryProvider, dBRepositoryProvider, widgetRepositoryProvider, provideUserPrefsStorageProvider)));
  }

  // Fills the factory's fields. The interactors, start-meeting mapper and intent parser come from
  // the shared providers. CalendarDataMapper and UiCalendarDataMapper are newly
  // constructed on every call.
  @Override
  public final void inject(FragmentViewModelFactory viewModelFactory) {
    // Each get() here returns the cached instance, so every injected factory shares one profile
    // interactor and one schedule interactor.
    viewModelFactory.profileInteractor = (IProfileInteractor) provideProfileInteractorProvider.get();
    viewModelFactory.scheduleInteractor = (IScheduleInteractor) provideScheduleInteractorProvider.get();
    viewModelFactory.dataMapper = new CalendarDataMapper((Context) provideContextProvider.get());
    viewModelFactory.uiDataMapper = new UiCalendarDataMapper();
    viewModelFactory.meetingDataMapper = (StartMeetingDataMapper) provideStartMeetingDataMapperProvider.get();
    viewModelFactory.meetingIntentParser = (MeetingIntentParser) provideMeetingIntentParserProvider.get();
    // Every factory receives the same static DateMapper instance rather than a new one.
    viewModelFactory.dateMapper = DateMapper.INSTANCE;
  }

  public static Builder builder() {
    return new Builder();
  }

  // The getters return the component's own cached providers, so callers that call get() on them
  // receive the same repository and interactor instances used inside the graph.
  @Override
  public javax.inject.Provider<IAuthRepository> getAuthRepositoryProvider() {
    return authRepositoryProvider;
  }

  @Override
  public javax.inject.Provider<ICalendarApiRepository> getCalendarApiRepositoryProvider() {
    return calendarApiRepositoryProvider;
  }

  @Override
  public javax.inject.Provider<IDBRepository> getDbRepositoryProvider() {
    return dBRepositoryProvider;
  }

  @Override
  public javax.inject.Provider<IWidgetRepository> getWidgetRepositoryProvider() {
    return widgetRepositoryProvider;
  }

  @Override
  public javax.inject.Provider<PrefsStorage> getUserPrefsStorageProvider() {
    return provideUserPrefsStorageProvider;
  }

  @Override
  public javax.inject.Provider<ICalendarWidgetInteractor> getCalendarWidgetInteractorProvider() {
    return provideCalendarWidgetInteractorProvider;
  }

  // Collects the modules before the component is built; each call to build creates a new component
  // with its own set of cached instances.
  public static final class Builder {
    public ContextModule contextModule;

    public CalendarDependenciesModule calendarDependenciesModule;

    public DomainModule domainModule;

    public RestApiModule restApiModule;

    public DBModule dBModule;

    /**
     * checkNotNull rejects a null module at once, and returning this allows chained calls.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder calendarDependenciesModule(CalendarDependenciesModule calendarDependenciesModule) {
      this.calendarDependenciesModule = Preconditions.checkNotNull(calendarDependenciesModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the module class when
     * contextModule or calendarDependenciesModule is still unset. The other three modules default
     * to new instances only when their fields are null.
     */
    public CalendarComponent build() {
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      Preconditions.checkBuilderRequirement(calendarDependenciesModule, CalendarDependenciesModule.class);
      if (domainModule == null) domainModule = new DomainModule();
      if (restApiModule == null) restApiModule = new RestApiModule();
      if (dBModule == null) dBModule = new DBModule();
      return new DaggerCalendarComponent(contextModule, calendarDependenciesModule, domainModule, restApiModule, dBModule);
    }
  }
}
