package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The app's object graph, written in the shape of Dagger's generated components over the factories
 * in the sources: one Impl per component, each holding raw Providers that inject methods read and
 * cast. Scoped bindings (Singleton, UserScope and the screen scopes) are wrapped in DoubleCheck;
 * child components reach their parents' providers through the appComponent and userComponent
 * fields.
 */
@DaggerGenerated
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * CallScapeApp sets contextModule and restApiModule, then calls build().
   */
  public static final class Builder {
    public ContextModule contextModule;

    public RestApiModule restApiModule;

    public AppComponent build() {
      if (restApiModule == null) {
        restApiModule = new RestApiModule();
      }
      return new AppComponentImpl(contextModule, restApiModule);
    }
  }

  /**
   * Each build() makes a new user component with its own UserScope instances.
   */
  public static final class UserComponentBuilder implements net.evvotec.sip.di.application.user.UserComponent.Builder {
    public final AppComponentImpl appComponent;

    public UserComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public net.evvotec.sip.di.application.user.UserComponent build() {
      return new UserComponentImpl(appComponent);
    }
  }

  /**
   * Collects the activity, the SMS-mode flag and the chat id that the manage-chat graph binds.
   */
  public static final class ManageChatComponentBuilder implements net.evvotec.sip.di.application.user.managechat.ManageChatComponent.Builder {
    public final AppComponentImpl appComponent;

    public final UserComponentImpl userComponent;

    public android.app.Activity activity;

    public boolean defaultSmsMode;

    public String chatId;

    public ManageChatComponentBuilder(AppComponentImpl appComponent, UserComponentImpl userComponent) {
      this.appComponent = appComponent;
      this.userComponent = userComponent;
    }

    @Override
    public ManageChatComponentBuilder setActivity(android.app.Activity activity) {
      this.activity = activity;
      return this;
    }

    @Override
    public ManageChatComponentBuilder setFlag(boolean defaultSmsMode) {
      this.defaultSmsMode = defaultSmsMode;
      return this;
    }

    @Override
    public ManageChatComponentBuilder setChatId(String chatId) {
      this.chatId = chatId;
      return this;
    }

    @Override
    public net.evvotec.sip.di.application.user.managechat.ManageChatComponent build() {
      return new ManageChatComponentImpl(appComponent, userComponent, activity, chatId, defaultSmsMode);
    }
  }
  public static final class AppComponentImpl implements net.evvotec.sip.di.application.AppComponent {
    public final AppComponentImpl appComponent = this;
    public final net.evvotec.sip.di.application.AnalyticsModule analyticsModule;
    public final net.evvotec.sip.di.application.AppConfigModule appConfigModule;
    public final net.evvotec.sip.di.application.AppResourcesModule appResourcesModule;
    public final net.evvotec.sip.di.application.AuthModule authModule;
    public final net.evvotec.sip.di.application.ContextModule contextModule;
    public final net.evvotec.sip.di.application.DispatcherManagersModule dispatcherManagersModule;
    public final net.evvotec.sip.di.application.FireFlowModule fireFlowModule;
    public final net.evvotec.sip.di.application.FirebaseRemoteConfigModule firebaseRemoteConfigModule;
    public final net.evvotec.sip.di.application.HttpClientModule httpClientModule;
    public final net.evvotec.sip.di.application.NavigationModule navigationModule;
    public final net.evvotec.sip.di.application.OkHttpInterceptorsModule okHttpInterceptorsModule;
    public final net.evvotec.sip.di.application.RestApiModule restApiModule;
    public final net.evvotec.sip.di.application.TaskManagerModule taskManagerModule;
    public final net.evvotec.sip.di.application.UtilsModule utilsModule;
    public Provider provideContextProvider;
    public Provider provideAccountManagerProvider;
    public Provider provideConnectivityManagerProvider;
    public Provider provideBatteryManagerProvider;
    public Provider workManagerProvider;
    public Provider provideDeviceProvider;
    public Provider provideDeviceDumperProvider;
    public Provider provideCiceroneProvider;
    public Provider provideGoogleApiAvailabilityProvider;
    public Provider provideFirebaseCrashlyticsProvider;
    public Provider provideFirebaseDynamicLinksProvider;
    public Provider firebaseInstallationsProvider;
    public Provider firebaseMessagingProvider;
    public Provider provideRemoteConfigDefaultsProvider;
    public Provider provideDefaultsMapProvider;
    public Provider provideFirebaseRemoteConfigProvider;
    public Provider provideGsonProvider;
    public Provider phoneNumberUtilProvider;
    public Provider provideApiBaseUrlProvider;
    public Provider meetingIntentParserProvider;
    public Provider provideAnalyticsGatewayProvider;
    public Provider meetingModuleAnalytics_FactoryProvider;
    public Provider provideMeetingAnalyticsProvider;
    public Provider analyticsParametersStorageProvider;
    public Provider provideAnalyticsParametersStorageProvider;
    public Provider provideLoginDataMapperProvider;
    public Provider provideTokenProviderProvider;
    public Provider restApiModule_ProvideStsBaseUrlFactoryProvider;
    public Provider provideCallAdapterFactoryProvider;
    public Provider provideConverterFactoryProvider;
    public Provider provideRetrofitBuilderProvider;
    public Provider provideCleanOkHttpClientBuilderProvider;
    public Provider provideRequestHeadersManageInterceptorProvider;
    public Provider restApiErrorInterceptorProvider;
    public Provider prefGroupNamesManagerProvider;
    public Provider prefFilesPackageRenamerProvider;
    public Provider adviserAndWearAppPrefsRemoverProvider;
    public Provider contactsRefactoringPrefsRemoverProvider;
    public Provider navigationPrefsRemoverProvider;
    public Provider useWriteLogsToFileSettings2RemoverProvider;
    public Provider newLoggerEnabledPrefsRemoverProvider;
    public Provider silentModeObsoletePrefsRemoverProvider;
    public Provider sipLibrariesObsoletePrefsRemoverProvider;
    public Provider useMobileDataPrefsRemoverProvider;
    public Provider sharedPrefsVersionGuardProvider;
    public Provider sipAnalyticsMapperProvider;
    public Provider sharedPrefsProvider;
    public Provider provideGlobalCacheProvider;
    public Provider provideMobileContactsSyncDetailsStorageProvider;
    public Provider accountPrefsProvider;
    public Provider provideConfigurationStorageProvider;
    public Provider provideFilesUtilProvider;
    public Provider localeUtilsProvider;
    public Provider globalStorageProvider;
    public Provider provideETagCacheRequestInterceptorProvider;
    public Provider restApiAnalyticsHelperProvider;
    public Provider restApiAnalyticsInterceptorProvider;
    public Provider provideHttpLoggingInterceptorProvider;
    public Provider okHttpInterceptorsModule_ProvideOkHttpInterceptorsFactoryProvider;
    public Provider okHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactoryProvider;
    public Provider okHttpClientProvider;
    public Provider provideRestApiServiceGeneratorProvider;
    public Provider provideClientIdAuthenticationInterceptorProvider;
    public Provider provideStsApiProvider;
    public Provider restApiModule_ProvideApiBaseUrlFactoryProvider;
    public Provider provideLoginApiProvider;
    public Provider refreshTokenRepositoryProvider;
    public Provider batteryChangedBroadcastReceiver_FactoryProvider;
    public Provider statusCleanerProvider;
    public Provider blockedPhoneNumberMapperProvider;
    public Provider chatBoundariesTableHelperProvider;
    public Provider chatChunksTableHelperProvider;
    public Provider chatsTableHelperProvider;
    public Provider privateContactsDataTypesMapperProvider;
    public Provider androidPhoneBookReaderProvider;
    public Provider permissionsManagerProvider;
    public Provider provideMicLevelSourceFactoryProvider;
    public Provider providesFirebaseRemoteConfigMapperProvider;
    public Provider providesRemoteConfigProvider;
    public Provider provideApiTokenAuthenticationInterceptorProvider;
    public Provider restApiModule_ProvideRxJava2CallAdapterFactoryFactoryProvider;
    public Provider restApiModule_ProvideRxJava2RetrofitBuilderFactoryProvider;
    public Provider restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider;
    public Provider provideActiveDirectoryContactsApiProvider;
    public Provider provideAvatarApiProvider;
    public Provider provideBlockedPhoneNumberApiProvider;
    public Provider restApiModule_ProvideSpamCallBaseUrlFactoryProvider;
    public Provider provideCallSpamReportingApiProvider;
    public Provider provideCallThroughApiProvider;
    public Provider restApiModule_ProvideContactCenterApiBaseUrlFactoryProvider;
    public Provider provideContactCenterApiProvider;
    public Provider provideContactsVoiceApiProvider;
    public Provider provideRx2FavoritesApiProvider;
    public Provider provideHuntGroupFlowApiProvider;
    public Provider httpClientModule_ProvideCleanOkHttpClientBuilderFactoryProvider;
    public Provider provideTeleAgentApiProvider;
    public Provider restApiModule_ProvideApiUserProfileBaseUrlFactoryProvider;
    public Provider provideUserProfileApiProvider;
    public Provider provideAppAdministrationApiProvider;
    public Provider provideClientInstanceApiProvider;
    public Provider provideConfigurationApiProvider;
    public Provider provideContactsAvatarApiProvider;
    public Provider provideControlPanelApiProvider;
    public Provider restApiModule_ProvideApiV2BaseUrlFactoryProvider;
    public Provider provideFmFmSettingsApiProvider;
    public Provider provideSilentModeApiProvider;
    public Provider provideVoicemailSettingsApiProvider;
    public Provider provideVoiceV2ApiProvider;
    public Provider restApiModule_ProvideApiV2LegacyBaseUrlFactoryProvider;
    public Provider provideVoiceV2ApiLegacyProvider;
    public Provider provideVoicemailApiProvider;
    public Provider downloadProgressProxyProvider;
    public Provider provideDownloadProgressInterceptorProvider;
    public Provider provideCasApiProvider;
    public Provider restApiModule_ProvideContactsStorageBaseUrlFactoryProvider;
    public Provider provideContactsSourceApiProvider;
    public Provider provideContactsStorageApiProvider;
    public Provider timeProvider;
    public Provider provideFireFlowApiProvider;
    public Provider provideSplunkApiProvider;
    public Provider voiceV2GatewayProvider;
    public Provider agreementStorageProvider;
    public Provider callerIdStorage_FactoryProvider;
    public Provider callingNetworkPrefsProvider;
    public Provider callingNetworkStorageProvider;
    public Provider clientInstanceStorageProvider;
    public Provider defaultDialogsToShowStorageProvider;
    public Provider emergencySettingsStorageProvider;
    public Provider provideHuntGroupsPrefsProvider;
    public Provider huntGroupsStorage_FactoryProvider;
    public Provider ipsDomainStorageProvider;
    public Provider ipsDomainStorage_FactoryProvider;
    public Provider loggerStorageProvider;
    public Provider messagingStorageProvider;
    public Provider provideNotificationChannelsPrefsProvider;
    public Provider notificationChannelsStorageProvider;
    public Provider provideSilentModePrefsProvider;
    public Provider silentModeStorageProvider;
    public Provider sipSettingsStorageProvider;
    public Provider interactingChatsCacheProvider;
    public Provider fileStorageProvider;
    public Provider fileStorage_FactoryProvider;
    public Provider chatHistoryTimestampsPrefsProvider;
    public Provider provideContactCenterPrefsProvider;
    public Provider provideFeatureTogglesPrefsProvider;
    public Provider provideLoginPrefsProvider;
    public Provider teleAgentPrefsProvider;
    public Provider xmppAnalyticsHelperProvider;
    public Provider provideAppConfigRepositoryProvider;
    public Provider systemSettingsRepositoryProvider;
    public Provider xmppConnectionFactoryProvider;
    public Provider deltaMapperProvider;
    public Provider deltaMapper_FactoryProvider;
    public Provider fmFmSettingsMapperProvider;
    public Provider userLicensesMapperProvider;
    public Provider xmppChatTypeMapperProvider;
    public Provider fireFlowStatsMapper_FactoryProvider;
    public Provider huntGroupsDataMapperProvider;
    public Provider voicemailSettingsDataMapperProvider;
    public Provider appComponentsRepositoryProvider;
    public Provider agreementRepositoryProvider;
    public Provider appStateRepositoryProvider;
    public Provider provideAccountRepositoryProvider;
    public Provider sipAnalyticsHelperProvider;
    public Provider callAnalyticsRepositoryProvider;
    public Provider nativeCallsRepositoryProvider;
    public Provider rejectedCallsRepositoryProvider;
    public Provider configurationRepositoryProvider;
    public Provider countryCodeRepositoryProvider;
    public Provider crashlyticsRepositoryProvider;
    public Provider pendoRepositoryProvider;
    public Provider batteryRepositoryProvider;
    public Provider micRepositoryProvider;
    public Provider networkRepositoryProvider;
    public Provider loggerRepositoryProvider;
    public Provider messagingConnectionRepositoryProvider;
    public Provider emergencySettingsRepositoryProvider;
    public Provider pushRepositoryProvider;
    public Provider pushTokenRepositoryProvider;
    public Provider silentModeEventTimesCalculatorProvider;
    public Provider androidThemeMapperProvider;
    public Provider themeRepositoryProvider;
    public Provider sipCodecRepositoryImplProvider;
    public Provider pendoDeepLinkHandlerProvider;
    public Provider builderProvider;
    public Provider provideIAccountRepositoryProvider;
    public Provider provideIAccountInfoRepositoryProvider;
    public Provider provideUserSessionManagerProvider;
    public Provider analyticsParametersStorageHelperProvider;
    public Provider callThroughAnalyticsHelperProvider;
    public Provider chatAnalyticsHelperProvider;
    public Provider emergencyPortalAnalyticsHelperProvider;
    public Provider provideNotificationManagerProvider;
    public Provider fcmAnalyticsHelperProvider;
    public Provider logoutAnalyticsHelperProvider;
    public Provider messagingAnalyticsHelperProvider;
    public Provider sipAnalyticsHelper_FactoryProvider;
    public Provider workerAnalyticsHelperProvider;
    public Provider xmppAnalyticsHelper_FactoryProvider;
    public Provider activeCallAnalyticsHelperProvider;
    public Provider callAudioAnalyticsHelperProvider;
    public Provider callSoundAnalyticsHelperProvider;
    public Provider callForwardingInteractorProvider;
    public Provider logSessionProviderProvider;
    public Provider loggerConfigInteractorProvider;
    public Provider loggerInteractorProvider;
    public Provider provideAuthRepositoryProvider;
    public Provider loginInteractorProvider;
    public Provider syncAnalyticsHelperProvider;
    public Provider themeInteractorProvider;
    public Provider sipCodecMapperProvider;
    public Provider sipErrorCodesMapperProvider;
    public Provider sipSessionMapperProvider;
    public Provider sipTransportTypeMapperProvider;
    public Provider provideClientInstanceRepositoryProvider;
    public Provider provideInfoNotificationsBuilderProvider;
    public Provider provideNotificationChannelsRepositoryProvider;
    public Provider isConferenceJidUseCaseImplProvider;
    public Provider isSmsJidUseCaseImplProvider;
    public Provider showMessageNotificationUseCaseImpl_NotificationContentFactoryProvider;
    public Provider provideAppResourcesProvider;
    public Provider defaultSipEventsListenerHolderProvider;
    public Provider defaultSipPermissionCheckerProvider;
    public Provider defaultSipStatisticsTimerProviderProvider;
    public Provider sipMessageParserProvider;
    public Provider loggerProviderProvider;
    public Provider defaultUSipAppLoggerProvider;
    public Provider provideMobileContactsSyncManagerProvider;
    public Provider foundChannelsSubscriberProvider;
    public Provider mentionMapperProvider;
    public Provider subjectUpdateMapperProvider;
    public Provider subjectUpdateMapper_FactoryProvider;
    public Provider messagingNavigationHistoryProvider;
    public Provider shortcutConfiguratorProvider;
    public Provider providesMessagingDispatcherManagerProvider;
    public Provider logoutHelperProvider;
    public Provider cpuUsageSamplerProvider;
    public Provider audioStreamManagerProvider;
    public Provider logWorkerObserverProvider;
    public Provider uncaughtExceptionHandlerProvider;
    public Provider provideNetworkUtilsProvider;
    public Provider regexpHelperProvider;
    public Provider timeZoneWrapperProvider;
    public Provider attachmentUtilsProvider;

    public AppComponentImpl(net.evvotec.sip.di.application.ContextModule contextModule, net.evvotec.sip.di.application.RestApiModule restApiModule) {
      this.analyticsModule = new net.evvotec.sip.di.application.AnalyticsModule();
      this.appConfigModule = new net.evvotec.sip.di.application.AppConfigModule();
      this.appResourcesModule = new net.evvotec.sip.di.application.AppResourcesModule();
      this.authModule = new net.evvotec.sip.di.application.AuthModule();
      this.contextModule = contextModule;
      this.dispatcherManagersModule = new net.evvotec.sip.di.application.DispatcherManagersModule();
      this.fireFlowModule = new net.evvotec.sip.di.application.FireFlowModule();
      this.firebaseRemoteConfigModule = new net.evvotec.sip.di.application.FirebaseRemoteConfigModule();
      this.httpClientModule = new net.evvotec.sip.di.application.HttpClientModule();
      this.navigationModule = new net.evvotec.sip.di.application.NavigationModule();
      this.okHttpInterceptorsModule = new net.evvotec.sip.di.application.OkHttpInterceptorsModule();
      this.restApiModule = restApiModule;
      this.taskManagerModule = new net.evvotec.sip.di.application.TaskManagerModule();
      this.utilsModule = new net.evvotec.sip.di.application.UtilsModule();
      initialize();
    }

    private void initialize() {
      this.provideContextProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.ContextModule_ProvideContextFactory(contextModule));
      this.provideAccountManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AuthModule_ProvideAccountManagerFactory(authModule, provideContextProvider));
      this.provideConnectivityManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideConnectivityManagerFactory(utilsModule, provideContextProvider));
      this.provideBatteryManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideBatteryManagerFactory(utilsModule, provideContextProvider));
      this.workManagerProvider = DoubleCheck.provider((Provider<androidx.work.WorkManager>) () -> taskManagerModule.provideWorkManager((android.content.Context) provideContextProvider.get()));
      this.provideDeviceProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.DeviceModule_Companion_ProvideDeviceFactory(provideContextProvider));
      this.provideDeviceDumperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.DeviceModule_Companion_ProvideDeviceDumperFactory(provideDeviceProvider));
      this.provideCiceroneProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.NavigationModule_ProvideCiceroneFactory(navigationModule));
      this.provideGoogleApiAvailabilityProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideGoogleApiAvailabilityFactory(utilsModule));
      this.provideFirebaseCrashlyticsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideFirebaseCrashlyticsFactory(utilsModule));
      this.provideFirebaseDynamicLinksProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideFirebaseDynamicLinksFactory(utilsModule));
      this.firebaseInstallationsProvider = DoubleCheck.provider((Provider<com.google.firebase.installations.FirebaseInstallations>) () -> utilsModule.provideFirebaseInstallations());
      this.firebaseMessagingProvider = DoubleCheck.provider((Provider<com.google.firebase.messaging.FirebaseMessaging>) () -> utilsModule.provideFirebaseMessaging());
      this.provideRemoteConfigDefaultsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.FirebaseRemoteConfigModule_ProvideRemoteConfigDefaultsFactory(firebaseRemoteConfigModule, provideContextProvider));
      this.provideDefaultsMapProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.FirebaseRemoteConfigModule_ProvideDefaultsMapFactory(firebaseRemoteConfigModule, provideRemoteConfigDefaultsProvider));
      this.provideFirebaseRemoteConfigProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.FirebaseRemoteConfigModule_ProvideFirebaseRemoteConfigFactory(firebaseRemoteConfigModule, provideDefaultsMapProvider));
      this.provideGsonProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideGsonFactory(utilsModule));
      this.phoneNumberUtilProvider = DoubleCheck.provider((Provider<com.google.i18n.phonenumbers.PhoneNumberUtil>) () -> com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance());
      this.provideApiBaseUrlProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideApiBaseUrlFactory(restApiModule));
      this.meetingIntentParserProvider = (Provider<net.evvotec.anymeeting.common.ui.MeetingIntentParser>) () -> new net.evvotec.anymeeting.common.ui.MeetingIntentParser();
      this.provideAnalyticsGatewayProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AnalyticsModule_ProvideAnalyticsGatewayFactory(analyticsModule));
      this.meetingModuleAnalytics_FactoryProvider = (Provider<net.evvotec.sip.utils.analytics.MeetingModuleAnalytics_Factory>) () -> new net.evvotec.sip.utils.analytics.MeetingModuleAnalytics_Factory(provideAnalyticsGatewayProvider);
      this.provideMeetingAnalyticsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AnalyticsModule_ProvideMeetingAnalyticsFactory(analyticsModule, (net.evvotec.sip.utils.analytics.MeetingModuleAnalytics_Factory) meetingModuleAnalytics_FactoryProvider.get()));
      this.analyticsParametersStorageProvider = new net.evvotec.sip.analytics.AnalyticsParametersStorage_Factory();
      this.provideAnalyticsParametersStorageProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AnalyticsModule_ProvideAnalyticsParametersStorageFactory(analyticsModule, analyticsParametersStorageProvider));
      this.provideLoginDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AuthModule_ProvideLoginDataMapperFactory(authModule));
      this.provideTokenProviderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AuthModule_ProvideTokenProviderFactory(authModule, provideAccountManagerProvider, provideLoginDataMapperProvider));
      this.restApiModule_ProvideStsBaseUrlFactoryProvider = new net.evvotec.sip.di.application.RestApiModule_ProvideStsBaseUrlFactory(restApiModule);
      this.provideCallAdapterFactoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideCallAdapterFactoryFactory(restApiModule));
      this.provideConverterFactoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideConverterFactoryFactory(restApiModule, provideGsonProvider));
      this.provideRetrofitBuilderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideRetrofitBuilderFactory(restApiModule, provideCallAdapterFactoryProvider, provideConverterFactoryProvider));
      this.provideCleanOkHttpClientBuilderProvider = new net.evvotec.sip.di.application.HttpClientModule_ProvideCleanOkHttpClientBuilderFactory(httpClientModule);
      this.provideRequestHeadersManageInterceptorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.OkHttpInterceptorsModule_ProvideRequestHeadersManageInterceptorFactory(okHttpInterceptorsModule));
      this.restApiErrorInterceptorProvider = DoubleCheck.provider((Provider<net.evvotec.sip.utils.http.RestApiErrorInterceptor>) () -> new net.evvotec.sip.utils.http.RestApiErrorInterceptor());
      this.prefGroupNamesManagerProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.datasource.storages.preferences.versioning.PrefGroupNamesManager>) () -> new net.evvotec.sip.data.datasource.storages.preferences.versioning.PrefGroupNamesManager());
      this.prefFilesPackageRenamerProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.storages.preferences.versioning.PrefFilesPackageRenamer_Factory(provideContextProvider, prefGroupNamesManagerProvider, prefGroupNamesManagerProvider));
      this.adviserAndWearAppPrefsRemoverProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.storages.preferences.versioning.AdviserAndWearAppPrefsRemover_Factory(provideContextProvider, prefGroupNamesManagerProvider, prefGroupNamesManagerProvider));
      this.contactsRefactoringPrefsRemoverProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.storages.preferences.versioning.ContactsRefactoringPrefsRemover_Factory(provideContextProvider, prefGroupNamesManagerProvider));
      this.navigationPrefsRemoverProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.storages.preferences.versioning.NavigationPrefsRemover_Factory(provideContextProvider, prefGroupNamesManagerProvider));
      this.useWriteLogsToFileSettings2RemoverProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.storages.preferences.versioning.UseWriteLogsToFileSettings2Remover_Factory(provideContextProvider, prefGroupNamesManagerProvider));
      this.newLoggerEnabledPrefsRemoverProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.storages.preferences.versioning.NewLoggerEnabledPrefsRemover_Factory(provideContextProvider, prefGroupNamesManagerProvider));
      this.silentModeObsoletePrefsRemoverProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.storages.preferences.versioning.SilentModeObsoletePrefsRemover_Factory(provideContextProvider, prefGroupNamesManagerProvider));
      this.sipLibrariesObsoletePrefsRemoverProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.storages.preferences.versioning.SipLibrariesObsoletePrefsRemover_Factory(provideContextProvider, prefGroupNamesManagerProvider));
      this.useMobileDataPrefsRemoverProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.storages.preferences.versioning.UseMobileDataPrefsRemover_Factory(provideContextProvider, prefGroupNamesManagerProvider));
      this.sharedPrefsVersionGuardProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.datasource.storages.preferences.versioning.SharedPrefsVersionGuard>) () -> new net.evvotec.sip.data.datasource.storages.preferences.versioning.SharedPrefsVersionGuard((android.content.Context) provideContextProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.versioning.PrefFilesPackageRenamer) prefFilesPackageRenamerProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.versioning.AdviserAndWearAppPrefsRemover) adviserAndWearAppPrefsRemoverProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.versioning.ContactsRefactoringPrefsRemover) contactsRefactoringPrefsRemoverProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.versioning.NavigationPrefsRemover) navigationPrefsRemoverProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.versioning.UseWriteLogsToFileSettings2Remover) useWriteLogsToFileSettings2RemoverProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.versioning.NewLoggerEnabledPrefsRemover) newLoggerEnabledPrefsRemoverProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.versioning.SilentModeObsoletePrefsRemover) silentModeObsoletePrefsRemoverProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.versioning.SipLibrariesObsoletePrefsRemover) sipLibrariesObsoletePrefsRemoverProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.versioning.UseMobileDataPrefsRemover) useMobileDataPrefsRemoverProvider.get()));
      this.sipAnalyticsMapperProvider = (Provider<net.evvotec.sip.domain.model.sip.SipAnalyticsMapper>) () -> new net.evvotec.sip.domain.model.sip.SipAnalyticsMapper();
      this.sharedPrefsProvider = (Provider<net.evvotec.sip.data.datasource.storages.preferences.SharedPrefs>) () -> new net.evvotec.sip.data.datasource.storages.preferences.SharedPrefs((android.content.Context) provideContextProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.versioning.SharedPrefsVersionGuard) sharedPrefsVersionGuardProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.versioning.IPrefGroupNamesProvider) prefGroupNamesManagerProvider.get(), (net.evvotec.sip.domain.model.sip.SipAnalyticsMapper) sipAnalyticsMapperProvider.get());
      this.provideGlobalCacheProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideGlobalCacheFactory(utilsModule));
      this.provideMobileContactsSyncDetailsStorageProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideMobileContactsSyncDetailsStorageFactory(utilsModule, sharedPrefsProvider));
      this.accountPrefsProvider = (Provider<net.evvotec.sip.data.datasource.storages.preferences.AccountPrefs>) () -> new net.evvotec.sip.data.datasource.storages.preferences.AccountPrefs();
      this.provideConfigurationStorageProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideConfigurationStorageFactory(utilsModule, accountPrefsProvider, sharedPrefsProvider));
      this.provideFilesUtilProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideFilesUtilFactory(utilsModule, provideContextProvider));
      this.localeUtilsProvider = DoubleCheck.provider(new net.evvotec.sip.utils.LocaleUtils_Factory());
      this.globalStorageProvider = (Provider<net.evvotec.sip.data.datasource.storages.GlobalStorage>) () -> new net.evvotec.sip.data.datasource.storages.GlobalStorage((android.content.Context) provideContextProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs) sharedPrefsProvider.get(), (net.evvotec.sip.data.datasource.storages.cache.IGlobalCache) provideGlobalCacheProvider.get(), (net.evvotec.sip.data.datasource.storages.IMobileContactsSyncDetailsStorage) provideMobileContactsSyncDetailsStorageProvider.get(), (net.evvotec.sip.data.datasource.storages.IConfigurationStorage) provideConfigurationStorageProvider.get(), (net.evvotec.sip.utils.io.IFilesUtil) provideFilesUtilProvider.get(), (net.evvotec.sip.utils.LocaleUtils) localeUtilsProvider.get());
      this.provideETagCacheRequestInterceptorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.OkHttpInterceptorsModule_ProvideETagCacheRequestInterceptorFactory(okHttpInterceptorsModule, globalStorageProvider));
      this.restApiAnalyticsHelperProvider = new net.evvotec.sip.domain.analytics.RestApiAnalyticsHelper_Factory(provideAnalyticsGatewayProvider);
      this.restApiAnalyticsInterceptorProvider = DoubleCheck.provider((Provider<net.evvotec.sip.utils.http.RestApiAnalyticsInterceptor>) () -> new net.evvotec.sip.utils.http.RestApiAnalyticsInterceptor((net.evvotec.sip.domain.analytics.RestApiAnalyticsHelper) restApiAnalyticsHelperProvider.get()));
      this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.OkHttpInterceptorsModule_ProvideHttpLoggingInterceptorFactory(okHttpInterceptorsModule));
      this.okHttpInterceptorsModule_ProvideOkHttpInterceptorsFactoryProvider = new net.evvotec.sip.di.application.OkHttpInterceptorsModule_ProvideOkHttpInterceptorsFactory(okHttpInterceptorsModule, provideRequestHeadersManageInterceptorProvider, restApiErrorInterceptorProvider, provideETagCacheRequestInterceptorProvider, restApiAnalyticsInterceptorProvider, provideHttpLoggingInterceptorProvider);
      this.okHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactoryProvider = new net.evvotec.sip.di.application.OkHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactory(okHttpInterceptorsModule);
      this.okHttpClientProvider = DoubleCheck.provider((Provider<okhttp3.OkHttpClient>) () -> { okhttp3.OkHttpClient.Builder builder = (okhttp3.OkHttpClient.Builder) provideCleanOkHttpClientBuilderProvider.get(); for (Object interceptor : (java.util.List) okHttpInterceptorsModule_ProvideOkHttpInterceptorsFactoryProvider.get()) builder.addInterceptor((okhttp3.Interceptor) interceptor); for (Object interceptor : (java.util.List) okHttpInterceptorsModule_ProvideOkHttpNetworkInterceptorsFactoryProvider.get()) builder.addNetworkInterceptor((okhttp3.Interceptor) interceptor); return builder.build(); });
      this.provideRestApiServiceGeneratorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideRestApiServiceGeneratorFactory(restApiModule, provideRetrofitBuilderProvider, okHttpClientProvider));
      this.provideClientIdAuthenticationInterceptorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideClientIdAuthenticationInterceptorFactory(restApiModule));
      this.provideStsApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideStsApiFactory(restApiModule, restApiModule_ProvideStsBaseUrlFactoryProvider, provideRestApiServiceGeneratorProvider, provideClientIdAuthenticationInterceptorProvider));
      this.restApiModule_ProvideApiBaseUrlFactoryProvider = new net.evvotec.sip.di.application.RestApiModule_ProvideApiBaseUrlFactory(restApiModule);
      this.provideLoginApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideLoginApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideRestApiServiceGeneratorProvider));
      this.refreshTokenRepositoryProvider = (Provider<net.evvotec.sip.authentication.data.repository.auth.RefreshTokenRepository>) () -> new net.evvotec.sip.authentication.data.repository.auth.RefreshTokenRepository((net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider) provideTokenProviderProvider.get(), (net.evvotec.sip.data.datasource.rest.apis.sts.rx1.StsApi) provideStsApiProvider.get(), (net.evvotec.sip.data.datasource.rest.apis.api.rx1.LoginApi) provideLoginApiProvider.get(), (net.evvotec.sip.data.model.login.mapper.LoginDataMapper) provideLoginDataMapperProvider.get());
      this.batteryChangedBroadcastReceiver_FactoryProvider = (Provider<net.evvotec.sip.broadcast.BatteryChangedBroadcastReceiver_Factory>) () -> new net.evvotec.sip.broadcast.BatteryChangedBroadcastReceiver_Factory();
      this.statusCleanerProvider = new net.evvotec.sip.data.datasource.db.StatusCleaner_Factory(provideContextProvider);
      this.blockedPhoneNumberMapperProvider = (Provider<net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumberMapper>) () -> new net.evvotec.sip.data.datasource.db.blocked.BlockedPhoneNumberMapper();
      this.chatBoundariesTableHelperProvider = new net.evvotec.sip.data.datasource.db.helpers.ChatBoundariesTableHelper_Factory(provideContextProvider);
      this.chatChunksTableHelperProvider = new net.evvotec.sip.data.datasource.db.helpers.ChatChunksTableHelper_Factory(provideContextProvider);
      this.chatsTableHelperProvider = new net.evvotec.sip.data.datasource.db.helpers.ChatsTableHelper_Factory(provideContextProvider);
      this.privateContactsDataTypesMapperProvider = new net.evvotec.sip.data.datasource.db.newcontacts.common.PrivateContactsDataTypesMapper_Factory();
      this.androidPhoneBookReaderProvider = new net.evvotec.sip.data.datasource.db.newcontacts.mobile.AndroidPhoneBookReader_Factory(provideContextProvider);
      this.permissionsManagerProvider = DoubleCheck.provider((Provider<net.evvotec.sip.utils.permissions.PermissionsManager>) () -> new net.evvotec.sip.utils.permissions.PermissionsManager());
      this.provideMicLevelSourceFactoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideMicLevelSourceFactoryFactory(utilsModule, provideContextProvider, permissionsManagerProvider));
      this.providesFirebaseRemoteConfigMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.FirebaseRemoteConfigModule_ProvidesFirebaseRemoteConfigMapperFactory(firebaseRemoteConfigModule));
      this.providesRemoteConfigProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.FirebaseRemoteConfigModule_ProvidesRemoteConfigFactory(firebaseRemoteConfigModule, provideFirebaseRemoteConfigProvider, providesFirebaseRemoteConfigMapperProvider));
      this.provideApiTokenAuthenticationInterceptorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideApiTokenAuthenticationInterceptorFactory(restApiModule, refreshTokenRepositoryProvider));
      this.restApiModule_ProvideRxJava2CallAdapterFactoryFactoryProvider = new net.evvotec.sip.di.application.RestApiModule_ProvideRxJava2CallAdapterFactoryFactory(restApiModule);
      this.restApiModule_ProvideRxJava2RetrofitBuilderFactoryProvider = new net.evvotec.sip.di.application.RestApiModule_ProvideRxJava2RetrofitBuilderFactory(restApiModule, restApiModule_ProvideRxJava2CallAdapterFactoryFactoryProvider, provideConverterFactoryProvider);
      this.restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider = new net.evvotec.sip.di.application.RestApiModule_ProvideRxJava2RestApiServiceGeneratorFactory(restApiModule, restApiModule_ProvideRxJava2RetrofitBuilderFactoryProvider, okHttpClientProvider);
      this.provideActiveDirectoryContactsApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideActiveDirectoryContactsApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.provideAvatarApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideAvatarApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.provideBlockedPhoneNumberApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideBlockedPhoneNumberApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.restApiModule_ProvideSpamCallBaseUrlFactoryProvider = new net.evvotec.sip.di.application.RestApiModule_ProvideSpamCallBaseUrlFactory(restApiModule);
      this.provideCallSpamReportingApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideCallSpamReportingApiFactory(restApiModule, restApiModule_ProvideSpamCallBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.provideCallThroughApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideCallThroughApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.restApiModule_ProvideContactCenterApiBaseUrlFactoryProvider = new net.evvotec.sip.di.application.RestApiModule_ProvideContactCenterApiBaseUrlFactory(restApiModule);
      this.provideContactCenterApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideContactCenterApiFactory(restApiModule, restApiModule_ProvideContactCenterApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.provideContactsVoiceApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideContactsVoiceApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.provideRx2FavoritesApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideRx2FavoritesApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.provideHuntGroupFlowApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideHuntGroupFlowApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.httpClientModule_ProvideCleanOkHttpClientBuilderFactoryProvider = new net.evvotec.sip.di.application.HttpClientModule_ProvideCleanOkHttpClientBuilderFactory(httpClientModule);
      this.provideTeleAgentApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideTeleAgentApiFactory(restApiModule, (net.evvotec.sip.di.application.HttpClientModule_ProvideCleanOkHttpClientBuilderFactory) httpClientModule_ProvideCleanOkHttpClientBuilderFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.restApiModule_ProvideApiUserProfileBaseUrlFactoryProvider = new net.evvotec.sip.di.application.RestApiModule_ProvideApiUserProfileBaseUrlFactory(restApiModule);
      this.provideUserProfileApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideUserProfileApiFactory(restApiModule, (net.evvotec.sip.di.application.RestApiModule_ProvideApiUserProfileBaseUrlFactory) restApiModule_ProvideApiUserProfileBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.provideAppAdministrationApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideAppAdministrationApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, provideRestApiServiceGeneratorProvider));
      this.provideClientInstanceApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideClientInstanceApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, provideRestApiServiceGeneratorProvider));
      this.provideConfigurationApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideConfigurationApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, provideRestApiServiceGeneratorProvider));
      this.provideContactsAvatarApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideContactsAvatarApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, provideRestApiServiceGeneratorProvider));
      this.provideControlPanelApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideControlPanelApiFactory(restApiModule, restApiModule_ProvideApiBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, provideRestApiServiceGeneratorProvider));
      this.restApiModule_ProvideApiV2BaseUrlFactoryProvider = new net.evvotec.sip.di.application.RestApiModule_ProvideApiV2BaseUrlFactory(restApiModule);
      this.provideFmFmSettingsApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideFmFmSettingsApiFactory(restApiModule, restApiModule_ProvideApiV2BaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.provideSilentModeApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideSilentModeApiFactory(restApiModule, restApiModule_ProvideApiV2BaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.provideVoicemailSettingsApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideVoicemailSettingsApiFactory(restApiModule, (net.evvotec.sip.di.application.RestApiModule_ProvideApiV2BaseUrlFactory) restApiModule_ProvideApiV2BaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.provideVoiceV2ApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideVoiceV2ApiFactory(restApiModule, restApiModule_ProvideApiV2BaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, provideRestApiServiceGeneratorProvider));
      this.restApiModule_ProvideApiV2LegacyBaseUrlFactoryProvider = new net.evvotec.sip.di.application.RestApiModule_ProvideApiV2LegacyBaseUrlFactory(restApiModule);
      this.provideVoiceV2ApiLegacyProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideVoiceV2ApiLegacyFactory(restApiModule, restApiModule_ProvideApiV2LegacyBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, provideRestApiServiceGeneratorProvider));
      this.provideVoicemailApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideVoicemailApiFactory(restApiModule, restApiModule_ProvideApiV2BaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, provideRestApiServiceGeneratorProvider));
      this.downloadProgressProxyProvider = DoubleCheck.provider((Provider<net.evvotec.sip.utils.http.DownloadProgressProxy>) () -> new net.evvotec.sip.utils.http.DownloadProgressProxy());
      this.provideDownloadProgressInterceptorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.OkHttpInterceptorsModule_ProvideDownloadProgressInterceptorFactory(okHttpInterceptorsModule, downloadProgressProxyProvider));
      this.provideCasApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideCasApiFactory(restApiModule, (net.evvotec.sip.di.application.HttpClientModule_ProvideCleanOkHttpClientBuilderFactory) httpClientModule_ProvideCleanOkHttpClientBuilderFactoryProvider, provideRestApiServiceGeneratorProvider, provideDownloadProgressInterceptorProvider));
      this.restApiModule_ProvideContactsStorageBaseUrlFactoryProvider = new net.evvotec.sip.di.application.RestApiModule_ProvideContactsStorageBaseUrlFactory(restApiModule);
      this.provideContactsSourceApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideContactsSourceApiFactory(restApiModule, restApiModule_ProvideContactsStorageBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.provideContactsStorageApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideContactsStorageApiFactory(restApiModule, restApiModule_ProvideContactsStorageBaseUrlFactoryProvider, provideApiTokenAuthenticationInterceptorProvider, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.timeProvider = new net.evvotec.sip.utils.time.Time_Factory();
      this.provideFireFlowApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.FireFlowModule_ProvideFireFlowApiFactory(fireFlowModule, provideGsonProvider, timeProvider));
      this.provideSplunkApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.RestApiModule_ProvideSplunkApiFactory(restApiModule, restApiModule_ProvideRxJava2RestApiServiceGeneratorFactoryProvider));
      this.voiceV2GatewayProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.datasource.rest.gateways.voice.impl.VoiceV2Gateway>) () -> new net.evvotec.sip.data.datasource.rest.gateways.voice.impl.VoiceV2Gateway((net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api) provideVoiceV2ApiProvider.get(), (net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2ApiLegacy) provideVoiceV2ApiLegacyProvider.get()));
      this.agreementStorageProvider = new net.evvotec.sip.data.datasource.storages.AgreementStorage_Factory(sharedPrefsProvider);
      this.callerIdStorage_FactoryProvider = (Provider<net.evvotec.sip.data.datasource.storages.CallerIdStorage_Factory>) () -> new net.evvotec.sip.data.datasource.storages.CallerIdStorage_Factory(sharedPrefsProvider);
      this.callingNetworkPrefsProvider = (Provider<net.evvotec.sip.data.datasource.storages.preferences.CallingNetworkPrefs>) () -> ((net.evvotec.sip.data.datasource.storages.preferences.SharedPrefs) sharedPrefsProvider.get()).getCallingNetworkPrefs();
      this.callingNetworkStorageProvider = new net.evvotec.sip.data.datasource.storages.CallingNetworkStorage_Factory(callingNetworkPrefsProvider, globalStorageProvider);
      this.clientInstanceStorageProvider = new net.evvotec.sip.data.datasource.storages.ClientInstanceStorage_Factory(sharedPrefsProvider);
      this.defaultDialogsToShowStorageProvider = new net.evvotec.sip.data.datasource.storages.DefaultDialogsToShowStorage_Factory(sharedPrefsProvider);
      this.emergencySettingsStorageProvider = new net.evvotec.sip.data.datasource.storages.EmergencySettingsStorage_Factory(sharedPrefsProvider);
      this.provideHuntGroupsPrefsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideHuntGroupsPrefsFactory(utilsModule, sharedPrefsProvider));
      this.huntGroupsStorage_FactoryProvider = (Provider<net.evvotec.sip.data.datasource.storages.HuntGroupsStorage_Factory>) () -> new net.evvotec.sip.data.datasource.storages.HuntGroupsStorage_Factory(provideHuntGroupsPrefsProvider);
      this.ipsDomainStorageProvider = new net.evvotec.sip.data.datasource.storages.IpsDomainStorage_Factory(sharedPrefsProvider);
      this.ipsDomainStorage_FactoryProvider = (Provider<net.evvotec.sip.data.datasource.storages.IpsDomainStorage_Factory>) () -> new net.evvotec.sip.data.datasource.storages.IpsDomainStorage_Factory(sharedPrefsProvider);
      this.loggerStorageProvider = new net.evvotec.sip.data.datasource.storages.LoggerStorage_Factory(providesRemoteConfigProvider);
      this.messagingStorageProvider = new net.evvotec.sip.data.datasource.storages.MessagingStorage_Factory(sharedPrefsProvider, providesRemoteConfigProvider);
      this.provideNotificationChannelsPrefsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideNotificationChannelsPrefsFactory(utilsModule, sharedPrefsProvider));
      this.notificationChannelsStorageProvider = new net.evvotec.sip.data.datasource.storages.NotificationChannelsStorage_Factory(provideNotificationChannelsPrefsProvider);
      this.provideSilentModePrefsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideSilentModePrefsFactory(utilsModule, sharedPrefsProvider));
      this.silentModeStorageProvider = new net.evvotec.sip.data.datasource.storages.SilentModeStorage_Factory(provideSilentModePrefsProvider);
      this.sipSettingsStorageProvider = new net.evvotec.sip.data.datasource.storages.SipSettingsStorage_Factory(sharedPrefsProvider);
      this.interactingChatsCacheProvider = new net.evvotec.sip.data.datasource.storages.cache.InteractingChatsCache_Factory();
      this.fileStorageProvider = new net.evvotec.sip.data.datasource.storages.file.FileStorage_Factory(provideContextProvider, provideFilesUtilProvider);
      this.fileStorage_FactoryProvider = (Provider<net.evvotec.sip.data.datasource.storages.file.FileStorage_Factory>) () -> new net.evvotec.sip.data.datasource.storages.file.FileStorage_Factory(provideContextProvider, provideFilesUtilProvider);
      this.chatHistoryTimestampsPrefsProvider = (Provider<net.evvotec.sip.data.datasource.storages.preferences.ChatHistoryTimestampsPrefs>) () -> new net.evvotec.sip.data.datasource.storages.preferences.ChatHistoryTimestampsPrefs((android.content.Context) provideContextProvider.get(), (java.lang.String) provideApiBaseUrlProvider.get());
      this.provideContactCenterPrefsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideContactCenterPrefsFactory(utilsModule, provideContextProvider, prefGroupNamesManagerProvider));
      this.provideFeatureTogglesPrefsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideFeatureTogglesPrefsFactory(utilsModule, sharedPrefsProvider));
      this.provideLoginPrefsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideLoginPrefsFactory(utilsModule, sharedPrefsProvider));
      this.teleAgentPrefsProvider = (Provider<net.evvotec.sip.data.datasource.storages.preferences.TeleAgentPrefs>) () -> new net.evvotec.sip.data.datasource.storages.preferences.TeleAgentPrefs((android.content.Context) provideContextProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.versioning.IPrefGroupNamesProvider) prefGroupNamesManagerProvider.get());
      this.xmppAnalyticsHelperProvider = new net.evvotec.sip.domain.analytics.XmppAnalyticsHelper_Factory(provideAnalyticsGatewayProvider);
      this.provideAppConfigRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AppConfigModule_ProvideAppConfigRepositoryFactory(appConfigModule, messagingStorageProvider, providesRemoteConfigProvider));
      this.systemSettingsRepositoryProvider = (Provider<net.evvotec.sip.data.repository.settings.SystemSettingsRepository>) () -> new net.evvotec.sip.data.repository.settings.SystemSettingsRepository((android.content.Context) provideContextProvider.get(), (net.evvotec.sip.data.datasource.storages.IGlobalStorage) globalStorageProvider.get());
      this.xmppConnectionFactoryProvider = (Provider<net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionFactory>) () -> new net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionFactory((net.evvotec.sip.data.datasource.storages.IGlobalStorage) globalStorageProvider.get(), (net.evvotec.sip.domain.analytics.XmppAnalyticsHelper) xmppAnalyticsHelperProvider.get(), (net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository) provideAppConfigRepositoryProvider.get(), (net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository) systemSettingsRepositoryProvider.get());
      this.deltaMapperProvider = new net.evvotec.sip.data.delta.DeltaMapper_Factory();
      this.deltaMapper_FactoryProvider = (Provider<net.evvotec.sip.data.delta.DeltaMapper_Factory>) () -> new net.evvotec.sip.data.delta.DeltaMapper_Factory();
      this.fmFmSettingsMapperProvider = (Provider<net.evvotec.sip.data.model.fmfm.mapper.FmFmSettingsMapper>) () -> new net.evvotec.sip.data.model.fmfm.mapper.FmFmSettingsMapper();
      this.userLicensesMapperProvider = (Provider<net.evvotec.sip.data.model.licence.mapper.UserLicensesMapper>) () -> new net.evvotec.sip.data.model.licence.mapper.UserLicensesMapper();
      this.xmppChatTypeMapperProvider = new net.evvotec.sip.data.model.messaging.mapper.XmppChatTypeMapper_Factory();
      this.fireFlowStatsMapper_FactoryProvider = (Provider<net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowStatsMapper_Factory>) () -> new net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowStatsMapper_Factory();
      this.huntGroupsDataMapperProvider = (Provider<net.evvotec.sip.data.model.settings.huntgroups.HuntGroupsDataMapper>) () -> new net.evvotec.sip.data.model.settings.huntgroups.HuntGroupsDataMapper();
      this.voicemailSettingsDataMapperProvider = (Provider<net.evvotec.sip.data.model.voicemail.mapper.VoicemailSettingsDataMapper>) () -> new net.evvotec.sip.data.model.voicemail.mapper.VoicemailSettingsDataMapper();
      this.appComponentsRepositoryProvider = new net.evvotec.sip.data.repository.administration.AppComponentsRepository_Factory(provideContextProvider);
      this.agreementRepositoryProvider = new net.evvotec.sip.data.repository.agreement.AgreementRepository_Factory(agreementStorageProvider);
      this.appStateRepositoryProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.repository.app.AppStateRepository>) () -> new net.evvotec.sip.data.repository.app.AppStateRepository());
      this.provideAccountRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AuthModule_ProvideAccountRepositoryFactory(authModule, provideAccountManagerProvider, provideTokenProviderProvider, provideLoginDataMapperProvider));
      this.sipAnalyticsHelperProvider = new net.evvotec.sip.domain.analytics.SipAnalyticsHelper_Factory(provideAnalyticsGatewayProvider, provideAnalyticsParametersStorageProvider);
      this.callAnalyticsRepositoryProvider = (Provider<net.evvotec.sip.data.repository.call.CallAnalyticsRepository>) () -> new net.evvotec.sip.data.repository.call.CallAnalyticsRepository((net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api) provideVoiceV2ApiProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs) sharedPrefsProvider.get(), (net.evvotec.sip.domain.model.sip.SipAnalyticsMapper) sipAnalyticsMapperProvider.get(), (net.evvotec.sip.domain.analytics.SipAnalyticsHelper) sipAnalyticsHelperProvider.get(), (androidx.work.WorkManager) workManagerProvider.get());
      this.nativeCallsRepositoryProvider = (Provider<net.evvotec.sip.data.repository.call.NativeCallsRepository>) () -> new net.evvotec.sip.data.repository.call.NativeCallsRepository((android.content.Context) provideContextProvider.get(), (net.evvotec.sip.data.datasource.storages.IGlobalStorage) globalStorageProvider.get());
      this.rejectedCallsRepositoryProvider = (Provider<net.evvotec.sip.data.repository.call.RejectedCallsRepository>) () -> new net.evvotec.sip.data.repository.call.RejectedCallsRepository();
      this.configurationRepositoryProvider = (Provider<net.evvotec.sip.data.repository.configuration.ConfigurationRepository>) () -> new net.evvotec.sip.data.repository.configuration.ConfigurationRepository((net.evvotec.sip.data.datasource.rest.apis.api.rx1.ConfigurationApi) provideConfigurationApiProvider.get(), (net.evvotec.sip.data.datasource.storages.IConfigurationStorage) provideConfigurationStorageProvider.get());
      this.countryCodeRepositoryProvider = (Provider<net.evvotec.sip.data.repository.configuration.CountryCodeRepository>) () -> new net.evvotec.sip.data.repository.configuration.CountryCodeRepository((net.evvotec.sip.data.datasource.storages.IGlobalStorage) globalStorageProvider.get());
      this.crashlyticsRepositoryProvider = new net.evvotec.sip.data.repository.crashlytics.CrashlyticsRepository_Factory(provideFirebaseCrashlyticsProvider, globalStorageProvider);
      this.pendoRepositoryProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.repository.pendo.PendoRepository>) () -> new net.evvotec.sip.data.repository.pendo.PendoRepository());
      this.batteryRepositoryProvider = new net.evvotec.sip.data.repository.device.BatteryRepository_Factory(provideBatteryManagerProvider, (net.evvotec.sip.broadcast.BatteryChangedBroadcastReceiver_Factory) batteryChangedBroadcastReceiver_FactoryProvider.get());
      this.micRepositoryProvider = new net.evvotec.sip.data.repository.device.MicRepository_Factory(provideMicLevelSourceFactoryProvider);
      this.networkRepositoryProvider = new net.evvotec.sip.data.repository.device.NetworkRepository_Factory(provideConnectivityManagerProvider);
      this.loggerRepositoryProvider = new net.evvotec.sip.data.repository.logger.LoggerRepository_Factory(provideSplunkApiProvider, loggerStorageProvider, provideFilesUtilProvider, globalStorageProvider);
      this.messagingConnectionRepositoryProvider = new net.evvotec.sip.data.repository.messaging.MessagingConnectionRepository_Factory(configurationRepositoryProvider, xmppConnectionFactoryProvider);
      this.emergencySettingsRepositoryProvider = (Provider<net.evvotec.sip.data.repository.settings.EmergencySettingsRepository>) () -> new net.evvotec.sip.data.repository.settings.EmergencySettingsRepository((net.evvotec.sip.data.datasource.storages.EmergencySettingsStorage) emergencySettingsStorageProvider.get());
      this.pushRepositoryProvider = (Provider<net.evvotec.sip.data.repository.settings.PushRepository>) () -> new net.evvotec.sip.data.repository.settings.PushRepository((net.evvotec.sip.data.datasource.rest.gateways.voice.IPushServiceGateway) voiceV2GatewayProvider.get(), (net.evvotec.sip.data.datasource.storages.IGlobalStorage) globalStorageProvider.get());
      this.pushTokenRepositoryProvider = (Provider<net.evvotec.sip.data.repository.settings.PushTokenRepository>) () -> new net.evvotec.sip.data.repository.settings.PushTokenRepository((com.google.firebase.messaging.FirebaseMessaging) firebaseMessagingProvider.get(), (com.google.firebase.installations.FirebaseInstallations) firebaseInstallationsProvider.get());
      this.silentModeEventTimesCalculatorProvider = (Provider<net.evvotec.sip.data.repository.settings.silentmode.SilentModeEventTimesCalculator>) () -> new net.evvotec.sip.data.repository.settings.silentmode.SilentModeEventTimesCalculator();
      this.androidThemeMapperProvider = (Provider<net.evvotec.sip.data.repository.settings.theme.AndroidThemeMapper>) () -> new net.evvotec.sip.data.repository.settings.theme.AndroidThemeMapper((android.content.Context) provideContextProvider.get());
      this.themeRepositoryProvider = (Provider<net.evvotec.sip.data.repository.settings.theme.ThemeRepository>) () -> new net.evvotec.sip.data.repository.settings.theme.ThemeRepository((android.content.Context) provideContextProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.IThemePrefs) sharedPrefsProvider.get());
      this.sipCodecRepositoryImplProvider = new net.evvotec.sip.data.repository.sip.SipCodecRepositoryImpl_Factory();
      this.pendoDeepLinkHandlerProvider = new net.evvotec.sip.deeplink.pendo.PendoDeepLinkHandler_Factory();
      this.builderProvider = dagger.internal.Providers.asDaggerProvider(new UserComponentBuilderProvider(this));
      this.provideIAccountRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AuthModule_ProvideIAccountRepositoryFactory(authModule, provideAccountRepositoryProvider));
      this.provideIAccountInfoRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AuthModule_ProvideIAccountInfoRepositoryFactory(authModule, provideAccountRepositoryProvider));
      this.provideUserSessionManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AuthModule_ProvideUserSessionManagerFactory(authModule, provideIAccountRepositoryProvider, provideIAccountInfoRepositoryProvider, globalStorageProvider, provideLoginPrefsProvider, builderProvider));
      this.analyticsParametersStorageHelperProvider = new net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper_Factory(provideAnalyticsParametersStorageProvider);
      this.callThroughAnalyticsHelperProvider = new net.evvotec.sip.domain.analytics.CallThroughAnalyticsHelper_Factory(provideAnalyticsGatewayProvider);
      this.chatAnalyticsHelperProvider = new net.evvotec.sip.domain.analytics.ChatAnalyticsHelper_Factory(provideAnalyticsGatewayProvider, provideAnalyticsParametersStorageProvider);
      this.emergencyPortalAnalyticsHelperProvider = new net.evvotec.sip.domain.analytics.EmergencyPortalAnalyticsHelper_Factory(provideAnalyticsGatewayProvider);
      this.provideNotificationManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideNotificationManagerFactory(utilsModule, provideContextProvider, permissionsManagerProvider));
      this.fcmAnalyticsHelperProvider = new net.evvotec.sip.domain.analytics.FcmAnalyticsHelper_Factory(provideAnalyticsGatewayProvider, provideNotificationManagerProvider, systemSettingsRepositoryProvider);
      this.logoutAnalyticsHelperProvider = new net.evvotec.sip.domain.analytics.LogoutAnalyticsHelper_Factory(provideAnalyticsGatewayProvider);
      this.messagingAnalyticsHelperProvider = new net.evvotec.sip.domain.analytics.MessagingAnalyticsHelper_Factory(provideAnalyticsGatewayProvider);
      this.sipAnalyticsHelper_FactoryProvider = (Provider<net.evvotec.sip.domain.analytics.SipAnalyticsHelper_Factory>) () -> new net.evvotec.sip.domain.analytics.SipAnalyticsHelper_Factory(provideAnalyticsGatewayProvider, provideAnalyticsParametersStorageProvider);
      this.workerAnalyticsHelperProvider = (Provider<net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper>) () -> new net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper((net.evvotec.sip.analytics.IAnalytics) provideAnalyticsGatewayProvider.get(), (net.evvotec.sip.domain.repository.app.IAppStateRepository) appStateRepositoryProvider.get());
      this.xmppAnalyticsHelper_FactoryProvider = (Provider<net.evvotec.sip.domain.analytics.XmppAnalyticsHelper_Factory>) () -> new net.evvotec.sip.domain.analytics.XmppAnalyticsHelper_Factory(provideAnalyticsGatewayProvider);
      this.activeCallAnalyticsHelperProvider = (Provider<net.evvotec.sip.domain.analytics.call.ActiveCallAnalyticsHelper>) () -> new net.evvotec.sip.domain.analytics.call.ActiveCallAnalyticsHelper((net.evvotec.sip.analytics.IAnalytics) provideAnalyticsGatewayProvider.get());
      this.callAudioAnalyticsHelperProvider = new net.evvotec.sip.domain.analytics.call.CallAudioAnalyticsHelper_Factory(provideAnalyticsGatewayProvider);
      this.callSoundAnalyticsHelperProvider = (Provider<net.evvotec.sip.domain.analytics.call.CallSoundAnalyticsHelper>) () -> new net.evvotec.sip.domain.analytics.call.CallSoundAnalyticsHelper((net.evvotec.sip.analytics.IAnalytics) provideAnalyticsGatewayProvider.get());
      this.callForwardingInteractorProvider = new net.evvotec.sip.domain.interactors.callforwarding.CallForwardingInteractor_Factory(refreshTokenRepositoryProvider);
      this.logSessionProviderProvider = new net.evvotec.sip.utils.log.LogSessionProvider_Factory();
      this.loggerConfigInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.logger.LoggerConfigInteractor>) () -> new net.evvotec.sip.domain.interactors.logger.LoggerConfigInteractor((net.evvotec.sip.utils.log.ILogSessionProvider) logSessionProviderProvider.get(), (net.evvotec.sip.data.datasource.storages.ILoggerStorage) loggerStorageProvider.get());
      this.loggerInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.logger.LoggerInteractor>) () -> new net.evvotec.sip.domain.interactors.logger.LoggerInteractor((android.content.Context) provideContextProvider.get(), (net.evvotec.sip.utils.log.ILogSessionProvider) logSessionProviderProvider.get(), (net.evvotec.sip.domain.repository.logger.ILoggerRepository) loggerRepositoryProvider.get());
      this.provideAuthRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AuthModule_ProvideAuthRepositoryFactory(authModule, provideLoginDataMapperProvider, provideStsApiProvider, provideLoginApiProvider, voiceV2GatewayProvider));
      this.loginInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.login.LoginInteractor>) () -> new net.evvotec.sip.domain.interactors.login.LoginInteractor((android.content.Context) provideContextProvider.get(), (net.evvotec.sip.domain.repository.auth.IAuthRepository) provideAuthRepositoryProvider.get(), (net.evvotec.sip.domain.repository.auth.IAccountRepository) provideIAccountRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IMessagingConnectionRepository) messagingConnectionRepositoryProvider.get(), (net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository) systemSettingsRepositoryProvider.get());
      this.syncAnalyticsHelperProvider = new net.evvotec.sip.domain.interactors.sync.SyncAnalyticsHelper_Factory(provideAnalyticsGatewayProvider);
      this.themeInteractorProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.interactors.theme.ThemeInteractor>) () -> new net.evvotec.sip.domain.interactors.theme.ThemeInteractor((net.evvotec.sip.domain.repository.settings.theme.IThemeRepository) themeRepositoryProvider.get()));
      this.sipCodecMapperProvider = (Provider<net.evvotec.sip.domain.model.sip.SipCodecMapper>) () -> new net.evvotec.sip.domain.model.sip.SipCodecMapper();
      this.sipErrorCodesMapperProvider = (Provider<net.evvotec.sip.domain.model.sip.SipErrorCodesMapper>) () -> new net.evvotec.sip.domain.model.sip.SipErrorCodesMapper();
      this.sipSessionMapperProvider = (Provider<net.evvotec.sip.domain.model.sip.SipSessionMapper>) () -> new net.evvotec.sip.domain.model.sip.SipSessionMapper();
      this.sipTransportTypeMapperProvider = (Provider<net.evvotec.sip.domain.model.sip.SipTransportTypeMapper>) () -> new net.evvotec.sip.domain.model.sip.SipTransportTypeMapper();
      this.provideClientInstanceRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AuthModule_ProvideClientInstanceRepositoryFactory(authModule, clientInstanceStorageProvider, provideControlPanelApiProvider, provideClientInstanceApiProvider));
      this.provideInfoNotificationsBuilderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideInfoNotificationsBuilderFactory(utilsModule, provideContextProvider));
      this.provideNotificationChannelsRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideNotificationChannelsRepositoryFactory(utilsModule, provideContextProvider, provideNotificationManagerProvider, notificationChannelsStorageProvider));
      this.isConferenceJidUseCaseImplProvider = (Provider<net.evvotec.sip.domain.usecase.impl.IsConferenceJidUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.IsConferenceJidUseCaseImpl((net.evvotec.sip.data.datasource.storages.IIpsDomainStorage) ipsDomainStorageProvider.get());
      this.isSmsJidUseCaseImplProvider = (Provider<net.evvotec.sip.domain.usecase.impl.IsSmsJidUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.IsSmsJidUseCaseImpl((net.evvotec.sip.data.datasource.storages.IIpsDomainStorage) ipsDomainStorageProvider.get());
      this.showMessageNotificationUseCaseImpl_NotificationContentFactoryProvider = new net.evvotec.sip.domain.usecase.impl.ShowMessageNotificationUseCaseImpl_NotificationContentFactory_Factory();
      this.provideAppResourcesProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.AppResourcesModule_ProvideAppResourcesFactory(appResourcesModule, provideContextProvider));
      this.defaultSipEventsListenerHolderProvider = (Provider<net.evvotec.sip.sip.DefaultSipEventsListenerHolder>) () -> new net.evvotec.sip.sip.DefaultSipEventsListenerHolder();
      this.defaultSipPermissionCheckerProvider = (Provider<net.evvotec.sip.sip.DefaultSipPermissionChecker>) () -> new net.evvotec.sip.sip.DefaultSipPermissionChecker((android.content.Context) provideContextProvider.get(), (net.evvotec.sip.utils.permissions.PermissionsManager) permissionsManagerProvider.get());
      this.defaultSipStatisticsTimerProviderProvider = (Provider<net.evvotec.sip.sip.DefaultSipStatisticsTimerProvider>) () -> new net.evvotec.sip.sip.DefaultSipStatisticsTimerProvider();
      this.sipMessageParserProvider = (Provider<net.evvotec.sip.sip.SipMessageParser>) () -> new net.evvotec.sip.sip.SipMessageParser();
      this.loggerProviderProvider = new net.evvotec.sip.utils.log.LoggerProvider_Factory(provideContextProvider);
      this.defaultUSipAppLoggerProvider = (Provider<net.evvotec.sip.sip.usip.DefaultUSipAppLogger>) () -> new net.evvotec.sip.sip.usip.DefaultUSipAppLogger((net.evvotec.sip.utils.log.ILoggerProvider) loggerProviderProvider.get(), (net.evvotec.sip.domain.interactors.logger.ILoggerConfigInteractor) loggerConfigInteractorProvider.get(), (net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig) providesRemoteConfigProvider.get());
      this.provideMobileContactsSyncManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideMobileContactsSyncManagerFactory(utilsModule));
      this.foundChannelsSubscriberProvider = DoubleCheck.provider((Provider<net.evvotec.sip.ui.adapters.subscribers.FoundChannelsSubscriber>) () -> new net.evvotec.sip.ui.adapters.subscribers.FoundChannelsSubscriber());
      this.mentionMapperProvider = new net.evvotec.sip.ui.mvp.model.chat.mapper.MentionMapper_Factory();
      this.subjectUpdateMapperProvider = new net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper_Factory();
      this.subjectUpdateMapper_FactoryProvider = (Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper_Factory>) () -> new net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper_Factory();
      this.messagingNavigationHistoryProvider = DoubleCheck.provider(new net.evvotec.sip.ui.mvp.presenters.messaging.MessagingNavigationHistory_Factory());
      this.shortcutConfiguratorProvider = (Provider<net.evvotec.sip.ui.service.ShortcutConfigurator>) () -> new net.evvotec.sip.ui.service.ShortcutConfigurator();
      this.providesMessagingDispatcherManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.DispatcherManagersModule_ProvidesMessagingDispatcherManagerFactory(dispatcherManagersModule, provideAppConfigRepositoryProvider, provideUserSessionManagerProvider, messagingAnalyticsHelperProvider));
      this.logoutHelperProvider = (Provider<net.evvotec.sip.utils.LogoutHelper>) () -> new net.evvotec.sip.utils.LogoutHelper((net.evvotec.sip.data.datasource.storages.IGlobalStorage) globalStorageProvider.get(), (net.evvotec.sip.data.datasource.storages.IClientInstanceStorage) clientInstanceStorageProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.ILoginPrefs) provideLoginPrefsProvider.get(), (net.evvotec.sip.domain.repository.crashlytics.ICrashlyticsRepository) crashlyticsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.pendo.IPendoRepository) pendoRepositoryProvider.get(), (net.evvotec.sip.analytics.IAnalytics) provideAnalyticsGatewayProvider.get(), (net.evvotec.sip.domain.analytics.LogoutAnalyticsHelper) logoutAnalyticsHelperProvider.get(), (net.evvotec.sip.ui.service.messaging.IMessagingDispatcherManager) providesMessagingDispatcherManagerProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.ITeleAgentPrefs) teleAgentPrefsProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.IContactCenterPrefs) provideContactCenterPrefsProvider.get());
      this.cpuUsageSamplerProvider = new net.evvotec.sip.utils.cpu.CpuUsageSampler_Factory();
      this.audioStreamManagerProvider = new net.evvotec.sip.utils.io.AudioStreamManager_Factory(provideContextProvider);
      this.logWorkerObserverProvider = new net.evvotec.sip.utils.log.LogWorkerObserver_Factory(loggerInteractorProvider, loggerConfigInteractorProvider);
      this.uncaughtExceptionHandlerProvider = new net.evvotec.sip.utils.log.UncaughtExceptionHandler_Factory();
      this.provideNetworkUtilsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.UtilsModule_ProvideNetworkUtilsFactory(utilsModule, provideContextProvider));
      this.regexpHelperProvider = new net.evvotec.sip.utils.regexp.RegexpHelper_Factory();
      this.timeZoneWrapperProvider = new net.evvotec.sip.utils.time.TimeZoneWrapper_Factory();
      this.attachmentUtilsProvider = new net.evvotec.sip.utils.ui.AttachmentUtils_Factory();
    }

    @Override
    public net.evvotec.sip.data.datasource.storages.IGlobalStorage getGlobalStorage() {
      return (net.evvotec.sip.data.datasource.storages.IGlobalStorage) globalStorageProvider.get();
    }

    @Override
    public net.evvotec.sip.data.datasource.storages.IClientInstanceStorage getClientInstanceStorage() {
      return (net.evvotec.sip.data.datasource.storages.IClientInstanceStorage) clientInstanceStorageProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.repository.settings.IPushTokenRepository getPushTokenRepository() {
      return (net.evvotec.sip.domain.repository.settings.IPushTokenRepository) pushTokenRepositoryProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.repository.auth.IAccountRepository accountRepository() {
      return (net.evvotec.sip.domain.repository.auth.IAccountRepository) provideIAccountRepositoryProvider.get();
    }

    @Override
    public net.evvotec.sip.sip.ISipManager sipManager() {
      UserComponentImpl user = (UserComponentImpl) ((net.evvotec.sip.di.application.user.UserSessionManager) provideUserSessionManagerProvider.get()).getUserComponent();
      return (net.evvotec.sip.sip.ISipManager) user.providesUSipSdkManagerProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.repository.messaging.IChatRepository chatRepository() {
      UserComponentImpl user = (UserComponentImpl) ((net.evvotec.sip.di.application.user.UserSessionManager) provideUserSessionManagerProvider.get()).getUserComponent();
      return (net.evvotec.sip.domain.repository.messaging.IChatRepository) user.provideChatRepositoryProvider.get();
    }

    @Override
    public net.evvotec.sip.data.repository.settings.IEmergencySettingsRepository settingsRepository() {
      return (net.evvotec.sip.data.repository.settings.IEmergencySettingsRepository) emergencySettingsRepositoryProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.repository.notifications.INotificationManager notificationHelper() {
      return (net.evvotec.sip.domain.repository.notifications.INotificationManager) provideNotificationManagerProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.repository.configuration.IConfigurationRepository configuration() {
      return (net.evvotec.sip.domain.repository.configuration.IConfigurationRepository) configurationRepositoryProvider.get();
    }

    @Override
    public net.evvotec.sip.di.application.KeyProvider keyProvider() {
      return new net.evvotec.sip.di.application.KeyProvider();
    }

    @Override
    public net.evvotec.sip.analytics.IAnalytics analytics() {
      return (net.evvotec.sip.analytics.IAnalytics) provideAnalyticsGatewayProvider.get();
    }

    @Override
    public net.evvotec.sip.di.application.login.LoginComponent getLoginComponent(net.evvotec.sip.di.application.login.LoginModule module) {
      return new LoginComponentImpl(this, module);
    }

    @Override
    public net.evvotec.sip.di.application.user.UserSessionManager getUserSessionManager() {
      return (net.evvotec.sip.di.application.user.UserSessionManager) provideUserSessionManagerProvider.get();
    }

    @Override
    public net.evvotec.sip.di.application.user.UserSessionManager userSessionManager() {
      return (net.evvotec.sip.di.application.user.UserSessionManager) provideUserSessionManagerProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.repository.app.IAppStateRepository getAppStateRepository() {
      return (net.evvotec.sip.domain.repository.app.IAppStateRepository) appStateRepositoryProvider.get();
    }

    @Override
    public net.evvotec.sip.data.datasource.storages.ISilentModeStorage getSilentModeStorage() {
      return (net.evvotec.sip.data.datasource.storages.ISilentModeStorage) silentModeStorageProvider.get();
    }

    @Override
    public net.evvotec.sip.resources.AppResources getAppResources() {
      return (net.evvotec.sip.resources.AppResources) provideAppResourcesProvider.get();
    }

    @Override
    public android.content.Context getContext() {
      return (android.content.Context) provideContextProvider.get();
    }

    @Override
    public net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider getTokenProvider() {
      return (net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider) provideTokenProviderProvider.get();
    }

    @Override
    public net.evvotec.sip.ui.service.IShortcutConfigurator getShortcutConfigurator() {
      return (net.evvotec.sip.ui.service.IShortcutConfigurator) shortcutConfiguratorProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.analytics.call.CallSoundAnalyticsHelper getCallSoundAnalyticsHelper() {
      return (net.evvotec.sip.domain.analytics.call.CallSoundAnalyticsHelper) callSoundAnalyticsHelperProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.CallScapeApp target) {
      target.analytics = (net.evvotec.sip.analytics.IAnalytics) provideAnalyticsGatewayProvider.get();
      target.audioStreamManager = (net.evvotec.sip.utils.io.AudioStreamManager) audioStreamManagerProvider.get();
      target.appConfigRepository = (net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository) provideAppConfigRepositoryProvider.get();
      target.appStateRepository = (net.evvotec.sip.domain.repository.app.IAppStateRepository) appStateRepositoryProvider.get();
      target.crashlyticsRepository = (net.evvotec.sip.domain.repository.crashlytics.ICrashlyticsRepository) crashlyticsRepositoryProvider.get();
      target.deviceDumper = (com.daldevo.devicedumper.DeviceDumper) provideDeviceDumperProvider.get();
      target.notificationChannelsRepository = (net.evvotec.sip.domain.repository.notifications.INotificationChannelsRepository) provideNotificationChannelsRepositoryProvider.get();
      target.loggerProvider = (net.evvotec.sip.utils.log.ILoggerProvider) loggerProviderProvider.get();
      target.loggerConfigInteractor = (net.evvotec.sip.domain.interactors.logger.ILoggerConfigInteractor) loggerConfigInteractorProvider.get();
      target.logWorkerObserver = (net.evvotec.sip.utils.log.ILogWorkerObserver) logWorkerObserverProvider.get();
      target.themeInteractor = (net.evvotec.sip.domain.repository.settings.theme.IThemeInteractor) themeInteractorProvider.get();
      target.uncaughtExceptionHandler = (net.evvotec.sip.utils.log.IUncaughtExceptionHandler) uncaughtExceptionHandlerProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.BaseActivity target) {
      target.analyticsParametersStorageHelper = (net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper) analyticsParametersStorageHelperProvider.get();
      target.sipAnalyticsHelper = (net.evvotec.sip.domain.analytics.SipAnalyticsHelper) sipAnalyticsHelperProvider.get();
      target.permissionsManager = (net.evvotec.sip.utils.permissions.PermissionsManager) permissionsManagerProvider.get();
      target.appStateRepository = (net.evvotec.sip.domain.repository.app.IAppStateRepository) appStateRepositoryProvider.get();
      target.globalStorage = (net.evvotec.sip.data.datasource.storages.IGlobalStorage) globalStorageProvider.get();
      target.userSessionManager = (net.evvotec.sip.di.application.user.UserSessionManager) provideUserSessionManagerProvider.get();
      target.messagingDispatcherManager = (net.evvotec.sip.ui.service.messaging.IMessagingDispatcherManager) providesMessagingDispatcherManagerProvider.get();
      target.logoutHelper = (net.evvotec.sip.utils.ILogoutHelper) logoutHelperProvider.get();
      target.dialogsToShowStorage = (net.evvotec.sip.data.datasource.storages.DialogsToShowStorage) defaultDialogsToShowStorageProvider.get();
      target.appConfigRepository = (net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository) provideAppConfigRepositoryProvider.get();
      target.callingNetworkStorage = (net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage) callingNetworkStorageProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.workers.delegates.LogsUploadWorkerFactoryDelegate target) {
      target.loggerInteractor = (net.evvotec.sip.domain.interactors.logger.ILoggerInteractor) loggerInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.workers.delegates.FcmRegistrationIntentFactoryDelegate target) {
      target.userSessionManager = (net.evvotec.sip.di.application.user.UserSessionManager) provideUserSessionManagerProvider.get();
      target.globalStorage = (net.evvotec.sip.data.datasource.storages.IGlobalStorage) globalStorageProvider.get();
      target.workManager = (androidx.work.WorkManager) workManagerProvider.get();
      target.googleApiAvailability = (com.google.android.gms.common.GoogleApiAvailability) provideGoogleApiAvailabilityProvider.get();
    }
  }

  public static final class LoginComponentImpl implements net.evvotec.sip.di.application.login.LoginComponent {
    public final AppComponentImpl appComponent;
    public final net.evvotec.sip.di.application.login.LoginModule loginModule;

    public LoginComponentImpl(AppComponentImpl appComponent, net.evvotec.sip.di.application.login.LoginModule loginModule) {
      this.appComponent = appComponent;
      this.loginModule = loginModule;
      initialize();
    }

    private void initialize() {
    }

    @Override
    public void injectLoginFragmentPresenter(net.evvotec.sip.ui.mvp.presenters.LoginFragmentPresenter target) {
      target.loginInteractor = (net.evvotec.sip.domain.interactors.login.ILoginInteractor) appComponent.loginInteractorProvider.get();
    }

    @Override
    public void injectLoginActivity(net.evvotec.sip.ui.LoginActivity target) {
      target.userSessionManager = (net.evvotec.sip.di.application.user.UserSessionManager) appComponent.provideUserSessionManagerProvider.get();
      target.loginInteractor = (net.evvotec.sip.domain.interactors.login.ILoginInteractor) appComponent.loginInteractorProvider.get();
      target.mobileContactsSyncManager = (net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncManager) appComponent.provideMobileContactsSyncManagerProvider.get();
      target.agreementRepository = (net.evvotec.sip.domain.repository.agreement.IAgreementRepository) appComponent.agreementRepositoryProvider.get();
      target.globalStorage = (net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get();
      target.messagingDispatcherManager = (net.evvotec.sip.ui.service.messaging.IMessagingDispatcherManager) appComponent.providesMessagingDispatcherManagerProvider.get();
      target.permissionsManager = (net.evvotec.sip.utils.permissions.PermissionsManager) appComponent.permissionsManagerProvider.get();
      target.workManager = (androidx.work.WorkManager) appComponent.workManagerProvider.get();
    }

    @Override
    public void injectRegistrationActivity(net.evvotec.sip.ui.RegistrationActivity target) {
    }
  }

  public static final class UserComponentImpl implements net.evvotec.sip.di.application.user.UserComponent {
    public final AppComponentImpl appComponent;
    public final UserComponentImpl userComponent = this;
    public final net.evvotec.sip.di.application.user.ConditionEventsProviderModule conditionEventsProviderModule;
    public final net.evvotec.sip.di.application.user.ContactsDaoModule contactsDaoModule;
    public final net.evvotec.sip.di.application.user.ContactsLoaderModule contactsLoaderModule;
    public final net.evvotec.sip.di.application.user.DaoModule daoModule;
    public final net.evvotec.sip.di.application.user.ImageLoaderModule imageLoaderModule;
    public final net.evvotec.sip.di.application.user.MessagingModule messagingModule;
    public final net.evvotec.sip.di.application.user.MobileContactsModule mobileContactsModule;
    public final net.evvotec.sip.di.application.user.SearchOverChannelsModule searchOverChannelsModule;
    public final net.evvotec.sip.di.application.user.SipManagerModule sipManagerModule;
    public final net.evvotec.sip.di.application.user.UserGatewaysModule userGatewaysModule;
    public final net.evvotec.sip.di.application.user.softphone.SoftphoneModule softphoneModule;
    public Provider provideGlideProvider;
    public Provider provideGlideRequestManagerProvider;
    public Provider provideUSipComponentProvider;
    public Provider provideUSipSdkProvider;
    public Provider provideXmppSchedulerProvider;
    public Provider contactPhotoRepositoryProvider;
    public Provider provideEmptyUriHolderProvider;
    public Provider provideDbChatEntriesCursorMapperProvider;
    public Provider provideDataManagerMessagesProvider;
    public Provider localFilesRepositoryProvider;
    public Provider provideRxCasGatewayServiceBinderProxyProvider;
    public Provider provideFilesDataMapperProvider;
    public Provider mimeTypeMapperProvider;
    public Provider attachmentsMapperProvider;
    public Provider attachmentsRepositoryProvider;
    public Provider provideImageDownloadProvidersProvider;
    public Provider provideExecutorServiceProvider;
    public Provider provideAppDatabaseProvider;
    public Provider dataManagerCallsProvider;
    public Provider chatChunksDataMapperProvider;
    public Provider dataManagerChatChunksProvider;
    public Provider dataManagerVoicemailsProvider;
    public Provider provideBlockedPhoneNumbersDatabaseProvider;
    public Provider provideBlockedPhoneNumbersDaoProvider;
    public Provider provideContactDatabaseAppDatabaseProvider;
    public Provider provideContactADDaoProvider;
    public Provider contactADDataSourceProvider;
    public Provider providePhoneParserProvider;
    public Provider contactADMapperProvider;
    public Provider provideContactConfBridgeDaoProvider;
    public Provider contactConfBridgeDataSourceProvider;
    public Provider contactConfBridgeMapperProvider;
    public Provider androidPhoneBookWriterProvider;
    public Provider androidPhoneBookFavoritesAndPPNsStorageProvider;
    public Provider androidPhoneBookStorageProvider;
    public Provider contactMobileMapperProvider;
    public Provider mobileContactsSyncHelperProvider;
    public Provider provideContactPersonalDaoProvider;
    public Provider contactPersonalDataSourceProvider;
    public Provider contactPersonalMapperProvider;
    public Provider provideContactFavoritesDaoProvider;
    public Provider provideContactPrimaryPhoneDaoProvider;
    public Provider contactFavoritesAndPPNsMapperProvider;
    public Provider contactFavoritesAndPPNsDataSourceProvider;
    public Provider privateContactsDataMapperProvider;
    public Provider contactsStorageProvider;
    public Provider provideMobileContactsStorageProvider;
    public Provider contactGatewayProvider;
    public Provider provideFavoritesApiProvider;
    public Provider featureJsonParserProvider;
    public Provider provideFeatureStorageProvider;
    public Provider providePresenceSettingsStorageProvider;
    public Provider licenseStorageProvider;
    public Provider chunksCacheProvider;
    public Provider provideXmppConnectionFactoryProvider;
    public Provider provideIXmppConnectionHolderProvider;
    public Provider provideIXmppConnectionProviderProvider;
    public Provider provideXmppConnectionGuardProvider;
    public Provider provideServerTimeManagerProvider;
    public Provider xmppStanzaMapperProvider;
    public Provider provideDbMessageDataMapperProvider;
    public Provider xmppDomainMapperProvider;
    public Provider xmppMessageExtensionMapperProvider;
    public Provider xmppEntityMapperProvider;
    public Provider xmppLibMessageDataMapperProvider;
    public Provider provideXmppExceptionDataMapperProvider;
    public Provider provideMessageSenderProvider;
    public Provider provideBunchHistoryRequestWrapperProvider;
    public Provider xmppIPSMapperProvider;
    public Provider provideHistorySupplierProvider;
    public Provider provideXmppLibChatStateDataMapperProvider;
    public Provider provideXmppLibPresenceDataMapperProvider;
    public Provider commonXmppLibWrapperProvider;
    public Provider mucXmppLibWrapperProvider;
    public Provider provideChatStatusDataMapperProvider;
    public Provider provideXmppConfigurationHolderProvider;
    public Provider provideMultiUserChatRepositoryProvider;
    public Provider providePresenceStatusConverterProvider;
    public Provider providePresenceStatusDataMapperProvider;
    public Provider provideSingleUserChatRepositoryProvider;
    public Provider featureManagerProvider;
    public Provider chatDraftMapperProvider;
    public Provider notificationsDataMapperProvider;
    public Provider uiChatContactsMapperProvider;
    public Provider callForwardingMapperProvider;
    public Provider notificationsMapperProvider;
    public Provider blockedNumberRepositoryProvider;
    public Provider callConnectionRepositoryProvider;
    public Provider callHistoryRepositoryProvider;
    public Provider provideMobileContactsSyncRepositoryImplProvider;
    public Provider contactADRepoDelegateProvider;
    public Provider contactConfBridgeRepoDelegateProvider;
    public Provider contactMobileRepoDelegateProvider;
    public Provider contactPersonalRepoDelegateProvider;
    public Provider currentUserRepoDelegateProvider;
    public Provider favoritesAndPPNsRepoDelegateProvider;
    public Provider provideNetworkConnectionChangeEventsProviderForWiFiOnlyProvider;
    public Provider currentUserJidProviderProvider;
    public Provider userProfileDataProviderProvider;
    public Provider contactRepositoryProvider;
    public Provider featuresRepositoryProvider;
    public Provider chatChunksRepositoryProvider;
    public Provider chatChunksRepositoryProxyProvider;
    public Provider chatPinStatusRepositoryProvider;
    public Provider messagingConnectionRepositoryProvider;
    public Provider provideMessagingRepositoryImplProvider;
    public Provider xmppMessagesRepositoryProvider;
    public Provider notificationsAvatarRepositoryProvider;
    public Provider notificationsRepositoryProvider;
    public Provider fmFmSettingsRepositoryProvider;
    public Provider userAvatarRepositoryProvider;
    public Provider voicemailSettingsRepositoryProvider;
    public Provider provideSilentModeRepositoryProvider;
    public Provider sipCallStatisticsRepositoryImplProvider;
    public Provider provideContactCenterRepositoryProvider;
    public Provider voicemailsRepositoryProvider;
    public Provider meetingsDependenciesProviderProvider;
    public Provider mainAnalyticsHelperProvider;
    public Provider searchOverChannelsAnalyticsHelperProvider;
    public Provider provideFireFlowRepositoryProvider;
    public Provider provideCpuRepositoryProvider;
    public Provider provideCallAnalyticsHelperProvider;
    public Provider contentRequestProcessorProviderProvider;
    public Provider baseActivityInteractorProvider;
    public Provider callRatingInteractorProvider;
    public Provider callStatisticsInteractorProvider;
    public Provider callsDataMapperProvider;
    public Provider provideSoftphoneStateManagerProvider;
    public Provider provideSoftphoneInteractorProvider;
    public Provider provideISilentModeRepositoryProvider;
    public Provider provideMissedCallsWaiterProvider;
    public Provider missedCallNotificationsProcessorProvider;
    public Provider provideSoftphoneDispatcherProvider;
    public Provider provideConnectionStateServiceProvider;
    public Provider callsInteractorProvider;
    public Provider provideSoftphoneControllerProvider;
    public Provider provideSoftphoneServiceProvider;
    public Provider provideMessagingRepositoryProvider;
    public Provider provideChatRepositoryProvider;
    public Provider provideChatMuteStatusRepositoryProvider;
    public Provider provideChatMarkAsUnreadSignRepositoryProvider;
    public Provider provideChatMessageDraftRepositoryProvider;
    public Provider getChatMessageDraftUseCaseImplProvider;
    public Provider chatEventsProcessorProvider;
    public Provider providePresenceRepositoryProvider;
    public Provider observePresenceUseCaseImplProvider;
    public Provider observeXmppAuthenticationChangesUseCaseImplProvider;
    public Provider requestAndSaveCompanySmsGroupsUseCaseImplProvider;
    public Provider companySmsGroupProviderProvider;
    public Provider observeCompanySmsGroupUpdatedUseCaseImplProvider;
    public Provider companySmsGroupEventsProcessorProvider;
    public Provider getSingleContactByJidUseCaseImplProvider;
    public Provider setMuteChatUseCaseImplProvider;
    public Provider setMarkAsUnreadSignUseCaseImplProvider;
    public Provider processChatDeletedEventUseCaseImplProvider;
    public Provider chatsHistoryInteractorProvider;
    public Provider chatsHistoryPersisterProvider;
    public Provider chatsMarkAsUnreadSignsProviderProvider;
    public Provider muteStatusProviderProvider;
    public Provider getAllChatMessageDraftsUseCaseImplProvider;
    public Provider recentRequestsManagerProvider;
    public Provider contactsSearchInteractorProvider;
    public Provider provideNormalizedNumbersInteractorProvider;
    public Provider cancelCallNotificationProcessorProvider;
    public Provider chatFeaturesHelperProvider;
    public Provider featureCheckerInteractorProvider;
    public Provider featureTogglesInteractorProvider;
    public Provider smsSuitablePhonesFilterProvider;
    public Provider contactsFilterFactoryProvider;
    public Provider forwardVoicemailInteractorProvider;
    public Provider chatsChooserInteractorProvider;
    public Provider provideCacheCleanerProvider;
    public Provider meetingsInteractorProvider;
    public Provider attachmentValidatorProvider;
    public Provider channelSearchInteractorProvider;
    public Provider requestForPresenceUseCaseImplProvider;
    public Provider chatTitleInteractorProvider;
    public Provider companySmsRecentInteractorProvider;
    public Provider chatFactoryProvider;
    public Provider getOrCreateChatUseCaseImplProvider;
    public Provider getOrCreateOrRequestChatUseCaseImplProvider;
    public Provider applyParticipantRestrictionsToChatUseCaseImplProvider;
    public Provider addContactsAndRestrictionsToChatUseCaseImplProvider;
    public Provider addContactsToEmptyNameChatUseCaseImplProvider;
    public Provider isSmsConfiguredUseCaseImplProvider;
    public Provider getUserMessagingStateUseCaseImplProvider;
    public Provider isSmsEnabledUseCaseImplProvider;
    public Provider observeCompanySmsGroupRemovedUseCaseImplProvider;
    public Provider provideContactsCacheProviderProvider;
    public Provider provideChatInteractorProvider;
    public Provider provideEditStatusMessageInteractorProvider;
    public Provider provideFastReplyInteractorProvider;
    public Provider provideDiskCacheProvider;
    public Provider provideFilePreviewInteractorProvider;
    public Provider provideResendMessagesInteractorProvider;
    public Provider provideMessagingEventsSupplierProvider;
    public Provider showMessageNotificationUseCaseImplProvider;
    public Provider messagingDispatcherInteractorProvider;
    public Provider providesMessagingServiceProvider;
    public Provider presenceStatusSelectionInteractorProvider;
    public Provider reactionsInteractorProvider;
    public Provider provideSearchOverChannelsInteractorProvider;
    public Provider chatSettingsInteractorProvider;
    public Provider fmFmRuleContactsProviderProvider;
    public Provider fmFmRuleValidatorProvider;
    public Provider fmFmEditRuleInteractorProvider;
    public Provider fmFmRingSettingsInteractorProvider;
    public Provider fmFmRuleNameAssignerProvider;
    public Provider fmFmRulesListInteractorProvider;
    public Provider fmFmSettingsInteractorProvider;
    public Provider refreshTokensInteractorProvider;
    public Provider provideDevicePSTNSettingsRepositoryProvider;
    public Provider callThroughInteractorProvider;
    public Provider provideCallerIdRepositoryProvider;
    public Provider callerIdInteractorProvider;
    public Provider provideHuntGroupsRepositoryProvider;
    public Provider huntGroupsInteractorProvider;
    public Provider provideMobileContactsSyncRepositoryProvider;
    public Provider provideMobileContactsStatusRepositoryProvider;
    public Provider provideMobileContactsSyncInteractorProvider;
    public Provider syncAdapterInteractorProvider;
    public Provider provideAppAdministrationRepositoryProvider;
    public Provider provideISilentModeSettingsRepositoryProvider;
    public Provider provideTeleAgentKeepAliveRepositoryProvider;
    public Provider provideTeleAgentRepositoryProvider;
    public Provider createSmsJidUseCaseImplProvider;
    public Provider requestAndSaveChannelUseCaseImplProvider;
    public Provider requestAndSaveCompanySmsGroupUseCaseImplProvider;
    public Provider updatePPNUseCaseImplProvider;
    public Provider wakeLockAnalyticsHelperProvider;
    public Provider provideWakeLockManagerProvider;
    public Provider provideCallsConnectionActionsProxyProvider;
    public Provider providesUSipSdkManagerProvider;
    public Provider chatDisplayInfoMapperProvider;
    public Provider messageStatusMapperProvider;
    public Provider reactionsMapperProvider;
    public Provider deltaUiMapperProvider;
    public Provider chatItemsMapperProvider;
    public Provider companySmsMapperProvider;
    public Provider contactDetailsPreparerProvider;
    public Provider foundChannelsMapperProvider;
    public Provider reactionAuthorsMapperProvider;
    public Provider uiChannelContactMapperProvider;
    public Provider searchOverChannelsSectionsProvider;
    public Provider provideContactItemsDataMapperProvider;
    public Provider uiContactsDataMapperProvider;
    public Provider provideSyncStatusMapperProvider;
    public Provider contactSearchUiHelperProvider;
    public Provider provideUiPresenceDataMapperProvider;
    public Provider provideAttachmentExtensionProvider;
    public Provider provideReplyAttachmentExtensionProvider;
    public Provider provideLocalPreviewExtensionProvider;
    public Provider provideImageModelLoaderFactoryProvider;
    public Provider provideDrawableModelLoaderFactoryProvider;
    public Provider provideBitmapModelLoaderFactoryProvider;
    public Provider provideGlideInitializerProvider;
    public Provider callingUtilsProvider;

    public UserComponentImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
      this.conditionEventsProviderModule = new net.evvotec.sip.di.application.user.ConditionEventsProviderModule();
      this.contactsDaoModule = new net.evvotec.sip.di.application.user.ContactsDaoModule();
      this.contactsLoaderModule = new net.evvotec.sip.di.application.user.ContactsLoaderModule();
      this.daoModule = new net.evvotec.sip.di.application.user.DaoModule();
      this.imageLoaderModule = new net.evvotec.sip.di.application.user.ImageLoaderModule();
      this.messagingModule = new net.evvotec.sip.di.application.user.MessagingModule();
      this.mobileContactsModule = new net.evvotec.sip.di.application.user.MobileContactsModule();
      this.searchOverChannelsModule = new net.evvotec.sip.di.application.user.SearchOverChannelsModule();
      this.sipManagerModule = new net.evvotec.sip.di.application.user.SipManagerModule();
      this.userGatewaysModule = new net.evvotec.sip.di.application.user.UserGatewaysModule();
      this.softphoneModule = new net.evvotec.sip.di.application.user.softphone.SoftphoneModule();
      initialize();
    }

    private void initialize() {
      this.provideGlideProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ImageLoaderModule_ProvideGlideFactory(imageLoaderModule, appComponent.provideContextProvider));
      this.provideGlideRequestManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ImageLoaderModule_ProvideGlideRequestManagerFactory(imageLoaderModule, appComponent.provideContextProvider));
      this.provideUSipComponentProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.SipManagerModule_ProvideUSipComponentFactory(sipManagerModule, appComponent.provideContextProvider, appComponent.defaultUSipAppLoggerProvider));
      this.provideUSipSdkProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.SipManagerModule_ProvideUSipSdkFactory(sipManagerModule, provideUSipComponentProvider));
      this.provideXmppSchedulerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideXmppSchedulerFactory(messagingModule));
      this.contactPhotoRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.data.repository.contacts.ContactPhotoRepository_Factory(appComponent.provideContactsAvatarApiProvider));
      this.provideEmptyUriHolderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ContactsLoaderModule_ProvideEmptyUriHolderFactory(contactsLoaderModule));
      this.provideDbChatEntriesCursorMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideDbChatEntriesCursorMapperFactory(messagingModule));
      this.provideDataManagerMessagesProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideDataManagerMessagesFactory(messagingModule, appComponent.provideContextProvider, appComponent.globalStorageProvider, appComponent.provideAppConfigRepositoryProvider, provideDbChatEntriesCursorMapperProvider, (net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper_Factory) appComponent.subjectUpdateMapper_FactoryProvider.get(), appComponent.statusCleanerProvider));
      this.localFilesRepositoryProvider = new net.evvotec.sip.data.repository.messaging.LocalFilesRepository_Factory(appComponent.provideContextProvider, provideDataManagerMessagesProvider);
      this.provideRxCasGatewayServiceBinderProxyProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideRxCasGatewayServiceBinderProxyFactory(appComponent.provideContextProvider));
      this.provideFilesDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideFilesDataMapperFactory(messagingModule, appComponent.provideContextProvider));
      this.mimeTypeMapperProvider = DoubleCheck.provider(new net.evvotec.sip.data.model.messaging.mapper.MimeTypeMapper_Factory());
      this.attachmentsMapperProvider = DoubleCheck.provider(new net.evvotec.sip.ui.mvp.model.chat.mapper.AttachmentsMapper_Factory(mimeTypeMapperProvider));
      this.attachmentsRepositoryProvider = new net.evvotec.sip.data.repository.messaging.AttachmentsRepository_Factory(provideRxCasGatewayServiceBinderProxyProvider, provideFilesDataMapperProvider, appComponent.provideFilesUtilProvider, provideDataManagerMessagesProvider, attachmentsMapperProvider);
      this.provideImageDownloadProvidersProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ImageLoaderModule_ProvideImageDownloadProvidersFactory(imageLoaderModule, contactPhotoRepositoryProvider, provideEmptyUriHolderProvider, localFilesRepositoryProvider, attachmentsRepositoryProvider));
      this.provideExecutorServiceProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.SipManagerModule_ProvideExecutorServiceFactory(sipManagerModule));
      this.provideAppDatabaseProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.DaoModule_ProvideAppDatabaseFactory(daoModule, appComponent.provideContextProvider));
      this.dataManagerCallsProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.DataManagerCalls_Factory(appComponent.provideContextProvider));
      this.chatChunksDataMapperProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.model.messaging.mapper.ChatChunksDataMapper>) () -> new net.evvotec.sip.data.model.messaging.mapper.ChatChunksDataMapper());
      this.dataManagerChatChunksProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.DataManagerChatChunks_Factory(appComponent.chatsTableHelperProvider, appComponent.chatChunksTableHelperProvider, appComponent.chatBoundariesTableHelperProvider, chatChunksDataMapperProvider));
      this.dataManagerVoicemailsProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.DataManagerVoicemails_Factory(appComponent.provideContextProvider));
      this.provideBlockedPhoneNumbersDatabaseProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideBlockedPhoneNumbersDatabaseFactory(appComponent.provideContextProvider));
      this.provideBlockedPhoneNumbersDaoProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideBlockedPhoneNumbersDaoFactory(provideBlockedPhoneNumbersDatabaseProvider));
      this.provideContactDatabaseAppDatabaseProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ContactsDaoModule_ProvideContactDatabaseAppDatabaseFactory(contactsDaoModule, appComponent.provideContextProvider));
      this.provideContactADDaoProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideContactADDaoFactory(provideContactDatabaseAppDatabaseProvider));
      this.contactADDataSourceProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADDataSource_Factory(provideContactADDaoProvider));
      this.providePhoneParserProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ContactsLoaderModule_ProvidePhoneParserFactory(contactsLoaderModule, appComponent.countryCodeRepositoryProvider, appComponent.configurationRepositoryProvider, appComponent.provideAppConfigRepositoryProvider));
      this.contactADMapperProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADMapper_Factory(providePhoneParserProvider));
      this.provideContactConfBridgeDaoProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideContactConfBridgeDaoFactory(provideContactDatabaseAppDatabaseProvider));
      this.contactConfBridgeDataSourceProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeDataSource_Factory(provideContactConfBridgeDaoProvider));
      this.contactConfBridgeMapperProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.newcontacts.confbridge.ContactConfBridgeMapper_Factory(providePhoneParserProvider));
      this.androidPhoneBookWriterProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.newcontacts.mobile.AndroidPhoneBookWriter_Factory(appComponent.provideContextProvider, appComponent.androidPhoneBookReaderProvider));
      this.androidPhoneBookFavoritesAndPPNsStorageProvider = new net.evvotec.sip.data.datasource.db.newcontacts.mobile.AndroidPhoneBookFavoritesAndPPNsStorage_Factory(appComponent.provideContextProvider, appComponent.androidPhoneBookReaderProvider, androidPhoneBookWriterProvider);
      this.androidPhoneBookStorageProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.newcontacts.mobile.AndroidPhoneBookStorage_Factory(appComponent.provideContextProvider, providePhoneParserProvider));
      this.contactMobileMapperProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.newcontacts.mobile.ContactMobileMapper_Factory(providePhoneParserProvider));
      this.mobileContactsSyncHelperProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.newcontacts.mobile.MobileContactsSyncHelper_Factory(appComponent.provideContextProvider, appComponent.androidPhoneBookReaderProvider, androidPhoneBookWriterProvider));
      this.provideContactPersonalDaoProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideContactPersonalDaoFactory(provideContactDatabaseAppDatabaseProvider));
      this.contactPersonalDataSourceProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalDataSource_Factory(provideContactPersonalDaoProvider));
      this.contactPersonalMapperProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalMapper_Factory(providePhoneParserProvider));
      this.provideContactFavoritesDaoProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideContactFavoritesDaoFactory(provideContactDatabaseAppDatabaseProvider));
      this.provideContactPrimaryPhoneDaoProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideContactPrimaryPhoneDaoFactory(provideContactDatabaseAppDatabaseProvider));
      this.contactFavoritesAndPPNsMapperProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPPNsMapper_Factory());
      this.contactFavoritesAndPPNsDataSourceProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPPNsDataSource_Factory(provideContactFavoritesDaoProvider, provideContactPrimaryPhoneDaoProvider, contactFavoritesAndPPNsMapperProvider));
      this.privateContactsDataMapperProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.model.contact.mapper.PrivateContactsDataMapper>) () -> new net.evvotec.sip.data.model.contact.mapper.PrivateContactsDataMapper((net.evvotec.sip.data.datasource.db.newcontacts.common.PrivateContactsDataTypesMapper) appComponent.privateContactsDataTypesMapperProvider.get()));
      this.contactsStorageProvider = new net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.impl.ContactsStorage_Factory(appComponent.provideContactsSourceApiProvider, appComponent.provideContactsStorageApiProvider, privateContactsDataMapperProvider);
      this.provideMobileContactsStorageProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MobileContactsModule_ProvideMobileContactsStorageFactory(mobileContactsModule, contactsStorageProvider));
      this.contactGatewayProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.rest.gateways.newcontacts.impl.ContactGateway_Factory(appComponent.provideContactsStorageApiProvider, appComponent.provideRx2FavoritesApiProvider, appComponent.provideContactsVoiceApiProvider, appComponent.provideCallSpamReportingApiProvider, appComponent.provideActiveDirectoryContactsApiProvider, appComponent.provideHuntGroupFlowApiProvider));
      this.provideFavoritesApiProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideFavoritesApiFactory(contactGatewayProvider));
      this.featureJsonParserProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.model.feature.FeatureJsonParser>) () -> new net.evvotec.sip.data.model.feature.FeatureJsonParser());
      this.provideFeatureStorageProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.FeatureTogglesModule_Companion_ProvideFeatureStorageFactory(featureJsonParserProvider, (net.evvotec.sip.data.datasource.storages.file.FileStorage_Factory) appComponent.fileStorage_FactoryProvider.get(), appComponent.provideFeatureTogglesPrefsProvider, appComponent.systemSettingsRepositoryProvider));
      this.providePresenceSettingsStorageProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvidePresenceSettingsStorageFactory(messagingModule, appComponent.sharedPrefsProvider));
      this.licenseStorageProvider = DoubleCheck.provider(new net.evvotec.sip.data.datasource.storages.LicenseStorage_Factory(appComponent.fileStorageProvider));
      this.chunksCacheProvider = new net.evvotec.sip.data.datasource.storages.cache.ChunksCache_Factory(chatChunksDataMapperProvider);
      this.provideXmppConnectionFactoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideXmppConnectionFactoryFactory(messagingModule, appComponent.globalStorageProvider, appComponent.systemSettingsRepositoryProvider, (net.evvotec.sip.domain.analytics.XmppAnalyticsHelper_Factory) appComponent.xmppAnalyticsHelper_FactoryProvider.get(), appComponent.provideAppConfigRepositoryProvider));
      this.provideIXmppConnectionHolderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideIXmppConnectionHolderFactory(messagingModule));
      this.provideIXmppConnectionProviderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideIXmppConnectionProviderFactory(messagingModule, provideIXmppConnectionHolderProvider));
      this.provideXmppConnectionGuardProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideXmppConnectionGuardFactory(messagingModule, provideIXmppConnectionProviderProvider));
      this.provideServerTimeManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideServerTimeManagerFactory(messagingModule));
      this.xmppStanzaMapperProvider = DoubleCheck.provider(new net.evvotec.sip.data.model.messaging.mapper.XmppStanzaMapper_Factory());
      this.provideDbMessageDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideDbMessageDataMapperFactory(messagingModule, (net.evvotec.sip.data.delta.DeltaMapper_Factory) appComponent.deltaMapper_FactoryProvider.get()));
      this.xmppDomainMapperProvider = DoubleCheck.provider(new net.evvotec.sip.data.model.messaging.mapper.XmppDomainMapper_Factory(mimeTypeMapperProvider, appComponent.deltaMapperProvider, provideDbMessageDataMapperProvider));
      this.xmppMessageExtensionMapperProvider = DoubleCheck.provider(new net.evvotec.sip.data.model.messaging.mapper.XmppMessageExtensionMapper_Factory());
      this.xmppEntityMapperProvider = DoubleCheck.provider(new net.evvotec.sip.data.model.messaging.mapper.XmppEntityMapper_Factory(xmppMessageExtensionMapperProvider));
      this.xmppLibMessageDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper_Factory(xmppStanzaMapperProvider, xmppDomainMapperProvider, xmppMessageExtensionMapperProvider, xmppEntityMapperProvider, appComponent.deltaMapperProvider));
      this.provideXmppExceptionDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideXmppExceptionDataMapperFactory(messagingModule));
      this.provideMessageSenderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideMessageSenderFactory(messagingModule, (net.evvotec.sip.data.datasource.storages.IpsDomainStorage_Factory) appComponent.ipsDomainStorage_FactoryProvider.get(), xmppLibMessageDataMapperProvider, provideXmppExceptionDataMapperProvider, appComponent.xmppAnalyticsHelperProvider, provideServerTimeManagerProvider));
      this.provideBunchHistoryRequestWrapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideBunchHistoryRequestWrapperFactory(messagingModule));
      this.xmppIPSMapperProvider = new net.evvotec.sip.data.model.messaging.mapper.XmppIPSMapper_Factory(xmppEntityMapperProvider);
      this.provideHistorySupplierProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideHistorySupplierFactory(messagingModule, provideBunchHistoryRequestWrapperProvider, xmppIPSMapperProvider, provideServerTimeManagerProvider));
      this.provideXmppLibChatStateDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideXmppLibChatStateDataMapperFactory(messagingModule));
      this.provideXmppLibPresenceDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideXmppLibPresenceDataMapperFactory(messagingModule));
      this.commonXmppLibWrapperProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper>) () -> new net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper((net.evvotec.sip.data.datasource.storages.IIpsDomainStorage) appComponent.ipsDomainStorageProvider.get(), (net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionFactory) provideXmppConnectionFactoryProvider.get(), (net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionHolder) provideIXmppConnectionHolderProvider.get(), (net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard) provideXmppConnectionGuardProvider.get(), (net.evvotec.sip.data.datasource.xmpp.managers.ServerTimeManager) provideServerTimeManagerProvider.get(), (net.evvotec.sip.data.datasource.xmpp.messages.IMessageSender) provideMessageSenderProvider.get(), (net.evvotec.sip.data.datasource.xmpp.wrappers.history.HistorySupplier) provideHistorySupplierProvider.get(), (net.evvotec.sip.data.model.messaging.exceptions.XmppExceptionDataMapper) provideXmppExceptionDataMapperProvider.get(), (net.evvotec.sip.data.model.messaging.mapper.XmppLibChatStateDataMapper) provideXmppLibChatStateDataMapperProvider.get(), (net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper) xmppLibMessageDataMapperProvider.get(), (net.evvotec.sip.data.model.messaging.mapper.XmppLibPresenceDataMapper) provideXmppLibPresenceDataMapperProvider.get(), (net.evvotec.sip.domain.analytics.XmppAnalyticsHelper) appComponent.xmppAnalyticsHelperProvider.get()));
      this.mucXmppLibWrapperProvider = (Provider<net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper>) () -> new net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper((net.evvotec.sip.data.datasource.xmpp.wrappers.CommonXmppLibWrapper) commonXmppLibWrapperProvider.get(), (net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper) xmppLibMessageDataMapperProvider.get(), (net.evvotec.sip.data.model.messaging.mapper.XmppLibChatStateDataMapper) provideXmppLibChatStateDataMapperProvider.get(), (net.evvotec.sip.data.model.messaging.mapper.XmppChatTypeMapper) appComponent.xmppChatTypeMapperProvider.get(), (net.evvotec.sip.data.datasource.xmpp.messages.IMessageSender) provideMessageSenderProvider.get(), (net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard) provideXmppConnectionGuardProvider.get(), (net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionProvider) provideIXmppConnectionProviderProvider.get());
      this.provideChatStatusDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideChatStatusDataMapperFactory(messagingModule));
      this.provideXmppConfigurationHolderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideXmppConfigurationHolderFactory(messagingModule, appComponent.globalStorageProvider));
      this.provideMultiUserChatRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideMultiUserChatRepositoryFactory(messagingModule, mucXmppLibWrapperProvider, xmppLibMessageDataMapperProvider, provideChatStatusDataMapperProvider, provideXmppConfigurationHolderProvider));
      this.providePresenceStatusConverterProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvidePresenceStatusConverterFactory(messagingModule));
      this.providePresenceStatusDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvidePresenceStatusDataMapperFactory(messagingModule, providePresenceStatusConverterProvider));
      this.provideSingleUserChatRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.UserGatewaysModule_ProvideSingleUserChatRepositoryFactory(userGatewaysModule, commonXmppLibWrapperProvider, providePresenceStatusDataMapperProvider, provideChatStatusDataMapperProvider, xmppLibMessageDataMapperProvider, provideXmppSchedulerProvider, provideXmppConfigurationHolderProvider, appComponent.provideAppConfigRepositoryProvider));
      this.featureManagerProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.model.feature.FeatureManager>) () -> new net.evvotec.sip.data.model.feature.FeatureManager());
      this.chatDraftMapperProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.model.messaging.mapper.ChatDraftMapper>) () -> new net.evvotec.sip.data.model.messaging.mapper.ChatDraftMapper((net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper) provideDbMessageDataMapperProvider.get()));
      this.notificationsDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.data.model.notifications.manager.NotificationsDataMapper_Factory(appComponent.provideContextProvider, appComponent.globalStorageProvider));
      this.uiChatContactsMapperProvider = DoubleCheck.provider(new net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper_Factory(appComponent.provideContextProvider));
      this.callForwardingMapperProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.model.call.CallForwardingMapper>) () -> new net.evvotec.sip.domain.model.call.CallForwardingMapper());
      this.notificationsMapperProvider = new net.evvotec.sip.data.model.notifications.manager.NotificationsMapper_Factory(appComponent.provideContextProvider, notificationsDataMapperProvider, uiChatContactsMapperProvider, appComponent.countryCodeRepositoryProvider, callForwardingMapperProvider);
      this.blockedNumberRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.data.repository.block.BlockedNumberRepository_Factory(appComponent.provideBlockedPhoneNumberApiProvider, provideBlockedPhoneNumbersDaoProvider, appComponent.blockedPhoneNumberMapperProvider, provideBlockedPhoneNumbersDatabaseProvider));
      this.callConnectionRepositoryProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.repository.call.CallConnectionRepository>) () -> new net.evvotec.sip.data.repository.call.CallConnectionRepository());
      this.callHistoryRepositoryProvider = (Provider<net.evvotec.sip.data.repository.call.CallHistoryRepository>) () -> new net.evvotec.sip.data.repository.call.CallHistoryRepository((android.content.Context) appComponent.provideContextProvider.get(), (net.evvotec.sip.data.datasource.db.DataManagerCalls) dataManagerCallsProvider.get(), (net.evvotec.sip.data.datasource.rest.gateways.newcontacts.ICallHistoryGateway) contactGatewayProvider.get());
      this.provideMobileContactsSyncRepositoryImplProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MobileContactsModule_ProvideMobileContactsSyncRepositoryImplFactory(mobileContactsModule, appComponent.provideMobileContactsSyncDetailsStorageProvider, contactsStorageProvider, provideMobileContactsStorageProvider, mobileContactsSyncHelperProvider));
      this.contactADRepoDelegateProvider = DoubleCheck.provider(new net.evvotec.sip.data.repository.contacts.newcontacts.ContactADRepoDelegate_Factory(contactADDataSourceProvider, contactGatewayProvider, contactFavoritesAndPPNsDataSourceProvider, contactADMapperProvider, providePhoneParserProvider));
      this.contactConfBridgeRepoDelegateProvider = DoubleCheck.provider(new net.evvotec.sip.data.repository.contacts.newcontacts.ContactConfBridgeRepoDelegate_Factory(contactConfBridgeDataSourceProvider, contactGatewayProvider, contactFavoritesAndPPNsDataSourceProvider, contactConfBridgeMapperProvider, providePhoneParserProvider));
      this.contactMobileRepoDelegateProvider = DoubleCheck.provider(new net.evvotec.sip.data.repository.contacts.newcontacts.ContactMobileRepoDelegate_Factory(androidPhoneBookStorageProvider, contactMobileMapperProvider, providePhoneParserProvider));
      this.contactPersonalRepoDelegateProvider = DoubleCheck.provider(new net.evvotec.sip.data.repository.contacts.newcontacts.ContactPersonalRepoDelegate_Factory(contactPersonalDataSourceProvider, contactGatewayProvider, contactFavoritesAndPPNsDataSourceProvider, contactPersonalMapperProvider, providePhoneParserProvider));
      this.currentUserRepoDelegateProvider = DoubleCheck.provider(new net.evvotec.sip.data.repository.contacts.newcontacts.CurrentUserRepoDelegate_Factory(provideContactDatabaseAppDatabaseProvider, contactGatewayProvider, appComponent.sharedPrefsProvider));
      this.favoritesAndPPNsRepoDelegateProvider = DoubleCheck.provider(new net.evvotec.sip.data.repository.contacts.newcontacts.FavoritesAndPPNsRepoDelegate_Factory(contactFavoritesAndPPNsDataSourceProvider, androidPhoneBookFavoritesAndPPNsStorageProvider, contactFavoritesAndPPNsMapperProvider, provideFavoritesApiProvider, contactMobileMapperProvider));
      this.provideNetworkConnectionChangeEventsProviderForWiFiOnlyProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ConditionEventsProviderModule_ProvideNetworkConnectionChangeEventsProviderForWiFiOnlyFactory(conditionEventsProviderModule, appComponent.provideContextProvider, appComponent.provideNetworkUtilsProvider));
      this.currentUserJidProviderProvider = DoubleCheck.provider(new net.evvotec.sip.data.repository.contacts.newcontacts.CurrentUserJidProvider_Factory(provideNetworkConnectionChangeEventsProviderForWiFiOnlyProvider));
      this.userProfileDataProviderProvider = DoubleCheck.provider(new net.evvotec.sip.data.repository.contacts.newcontacts.UserProfileDataProvider_Factory(provideNetworkConnectionChangeEventsProviderForWiFiOnlyProvider));
      this.contactRepositoryProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.repository.contacts.newcontacts.ContactRepository>) () -> new net.evvotec.sip.data.repository.contacts.newcontacts.ContactRepository((net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase) provideContactDatabaseAppDatabaseProvider.get(), (net.evvotec.sip.data.repository.contacts.newcontacts.ContactMobileRepoDelegate) contactMobileRepoDelegateProvider.get(), (net.evvotec.sip.data.repository.contacts.newcontacts.ContactPersonalRepoDelegate) contactPersonalRepoDelegateProvider.get(), (net.evvotec.sip.data.repository.contacts.newcontacts.ContactADRepoDelegate) contactADRepoDelegateProvider.get(), (net.evvotec.sip.data.repository.contacts.newcontacts.ContactConfBridgeRepoDelegate) contactConfBridgeRepoDelegateProvider.get(), (net.evvotec.sip.data.repository.contacts.newcontacts.CurrentUserRepoDelegate) currentUserRepoDelegateProvider.get(), (net.evvotec.sip.data.repository.contacts.newcontacts.FavoritesAndPPNsRepoDelegate) favoritesAndPPNsRepoDelegateProvider.get(), (net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get(), (net.evvotec.sip.data.repository.contacts.newcontacts.CurrentUserJidProvider) currentUserJidProviderProvider.get(), (net.evvotec.sip.data.repository.contacts.newcontacts.UserProfileDataProvider) userProfileDataProviderProvider.get()));
      this.featuresRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.data.repository.features.FeaturesRepository_Factory(featureManagerProvider, provideFeatureStorageProvider, appComponent.provideUserProfileApiProvider, licenseStorageProvider, appComponent.userLicensesMapperProvider));
      this.chatChunksRepositoryProvider = new net.evvotec.sip.data.repository.messaging.ChatChunksRepository_Factory(dataManagerChatChunksProvider, chunksCacheProvider);
      this.chatChunksRepositoryProxyProvider = new net.evvotec.sip.data.repository.messaging.ChatChunksRepositoryProxy_Factory(chatChunksRepositoryProvider);
      this.chatPinStatusRepositoryProvider = new net.evvotec.sip.data.repository.messaging.ChatPinStatusRepository_Factory(provideDataManagerMessagesProvider, appComponent.timeProvider);
      this.messagingConnectionRepositoryProvider = new net.evvotec.sip.data.repository.messaging.MessagingConnectionRepository_Factory(appComponent.configurationRepositoryProvider, provideXmppConnectionFactoryProvider);
      this.provideMessagingRepositoryImplProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideMessagingRepositoryImplFactory(messagingModule, appComponent.provideNetworkUtilsProvider, provideMultiUserChatRepositoryProvider, provideSingleUserChatRepositoryProvider, provideDbMessageDataMapperProvider, (net.evvotec.sip.data.datasource.storages.IpsDomainStorage_Factory) appComponent.ipsDomainStorage_FactoryProvider.get(), provideDataManagerMessagesProvider));
      this.xmppMessagesRepositoryProvider = (Provider<net.evvotec.sip.data.repository.messaging.XmppMessagesRepository>) () -> new net.evvotec.sip.data.repository.messaging.XmppMessagesRepository((net.evvotec.sip.data.datasource.xmpp.messages.IMessageSender) provideMessageSenderProvider.get(), (net.evvotec.sip.data.datasource.xmpp.gateways.XmppConfigurationHolder) provideXmppConfigurationHolderProvider.get(), (net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper) xmppLibMessageDataMapperProvider.get());
      this.notificationsAvatarRepositoryProvider = (Provider<net.evvotec.sip.data.repository.notifications.NotificationsAvatarRepository>) () -> new net.evvotec.sip.data.repository.notifications.NotificationsAvatarRepository((android.content.Context) appComponent.provideContextProvider.get(), (net.evvotec.sip.data.repository.settings.theme.AndroidThemeMapper) appComponent.androidThemeMapperProvider.get(), (com.bumptech.glide.RequestManager) provideGlideRequestManagerProvider.get());
      this.notificationsRepositoryProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.repository.notifications.NotificationsRepository>) () -> new net.evvotec.sip.data.repository.notifications.NotificationsRepository((android.content.Context) appComponent.provideContextProvider.get(), (net.evvotec.sip.data.datasource.db.IDataManagerMessages) provideDataManagerMessagesProvider.get(), (net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get(), (net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache) appComponent.interactingChatsCacheProvider.get(), (net.evvotec.sip.data.model.notifications.manager.NotificationsMapper) notificationsMapperProvider.get(), (net.evvotec.sip.domain.repository.app.IAppStateRepository) appComponent.appStateRepositoryProvider.get(), (net.evvotec.sip.domain.repository.notifications.INotificationManager) appComponent.provideNotificationManagerProvider.get(), (net.evvotec.sip.domain.repository.notifications.INotificationsAvatarRepository) notificationsAvatarRepositoryProvider.get(), (net.evvotec.sip.domain.repository.notifications.INotificationChannelsRepository) appComponent.provideNotificationChannelsRepositoryProvider.get()));
      this.fmFmSettingsRepositoryProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.repository.settings.FmFmSettingsRepository>) () -> new net.evvotec.sip.data.repository.settings.FmFmSettingsRepository((net.evvotec.sip.data.datasource.rest.apis.apiV2.FmFmSettingsApi) appComponent.provideFmFmSettingsApiProvider.get(), (net.evvotec.sip.data.model.fmfm.mapper.FmFmSettingsMapper) appComponent.fmFmSettingsMapperProvider.get()));
      this.userAvatarRepositoryProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.repository.settings.UserAvatarRepository>) () -> new net.evvotec.sip.data.repository.settings.UserAvatarRepository((net.evvotec.sip.data.datasource.rest.apis.api.AvatarApi) appComponent.provideAvatarApiProvider.get()));
      this.voicemailSettingsRepositoryProvider = DoubleCheck.provider((Provider<net.evvotec.sip.data.repository.settings.VoicemailSettingsRepository>) () -> new net.evvotec.sip.data.repository.settings.VoicemailSettingsRepository((net.evvotec.sip.data.datasource.rest.apis.apiV2.VoicemailSettingsApi) appComponent.provideVoicemailSettingsApiProvider.get(), (net.evvotec.sip.data.model.voicemail.mapper.VoicemailSettingsDataMapper) appComponent.voicemailSettingsDataMapperProvider.get()));
      this.provideSilentModeRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideSilentModeRepositoryFactory(appComponent.silentModeStorageProvider, appComponent.provideSilentModeApiProvider, appComponent.silentModeEventTimesCalculatorProvider, appComponent.timeZoneWrapperProvider));
      this.sipCallStatisticsRepositoryImplProvider = DoubleCheck.provider(new net.evvotec.sip.data.repository.sip.SipCallStatisticsRepositoryImpl_Factory());
      this.provideContactCenterRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideContactCenterRepositoryFactory(appComponent.provideContactCenterApiProvider, appComponent.provideContactCenterPrefsProvider));
      this.voicemailsRepositoryProvider = (Provider<net.evvotec.sip.data.repository.voicemail.VoicemailsRepository>) () -> new net.evvotec.sip.data.repository.voicemail.VoicemailsRepository((net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoicemailApi) appComponent.provideVoicemailApiProvider.get(), (net.evvotec.sip.data.datasource.db.IDataManagerVoicemails) dataManagerVoicemailsProvider.get());
      this.meetingsDependenciesProviderProvider = (Provider<net.evvotec.sip.di.application.user.main.MeetingsDependenciesProvider>) () -> new net.evvotec.sip.di.application.user.main.MeetingsDependenciesProvider((net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository) appComponent.refreshTokenRepositoryProvider.get(), (okhttp3.OkHttpClient.Builder) appComponent.provideCleanOkHttpClientBuilderProvider.get(), (net.evvotec.sip.utils.http.HttpLoggingInterceptorExt) appComponent.provideHttpLoggingInterceptorProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (android.content.Context) appComponent.provideContextProvider.get(), (net.evvotec.logger.IAnalytics) appComponent.provideMeetingAnalyticsProvider.get());
      this.mainAnalyticsHelperProvider = DoubleCheck.provider(new net.evvotec.sip.domain.analytics.MainAnalyticsHelper_Factory(appComponent.provideContextProvider, appComponent.provideAnalyticsGatewayProvider, appComponent.regexpHelperProvider));
      this.searchOverChannelsAnalyticsHelperProvider = DoubleCheck.provider(new net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper_Factory(appComponent.provideAnalyticsGatewayProvider));
      this.provideFireFlowRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideFireFlowRepositoryFactory(appComponent.provideGsonProvider, (net.evvotec.sip.di.application.HttpClientModule_ProvideCleanOkHttpClientBuilderFactory) appComponent.httpClientModule_ProvideCleanOkHttpClientBuilderFactoryProvider, appComponent.provideHttpLoggingInterceptorProvider, appComponent.provideFireFlowApiProvider, appComponent.provideVoiceV2ApiProvider, (net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowStatsMapper_Factory) appComponent.fireFlowStatsMapper_FactoryProvider.get()));
      this.provideCpuRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.SipManagerModule_ProvideCpuRepositoryFactory(sipManagerModule, appComponent.cpuUsageSamplerProvider, appComponent.defaultSipStatisticsTimerProviderProvider));
      this.provideCallAnalyticsHelperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.SipManagerModule_ProvideCallAnalyticsHelperFactory(sipManagerModule, appComponent.provideContextProvider, appComponent.providesRemoteConfigProvider, provideFireFlowRepositoryProvider, appComponent.appStateRepositoryProvider, appComponent.batteryRepositoryProvider, appComponent.networkRepositoryProvider, provideCpuRepositoryProvider, appComponent.micRepositoryProvider));
      this.contentRequestProcessorProviderProvider = DoubleCheck.provider(new net.evvotec.sip.domain.content.ContentRequestProcessorProvider_Factory());
      this.baseActivityInteractorProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.interactors.base.BaseActivityInteractor>) () -> new net.evvotec.sip.domain.interactors.base.BaseActivityInteractor((net.evvotec.sip.domain.repository.features.IFeaturesRepository) featuresRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.repository.configuration.IConfigurationRepository) appComponent.configurationRepositoryProvider.get(), (net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository) appComponent.provideAppConfigRepositoryProvider.get(), (net.evvotec.sip.domain.repository.device.INetworkRepository) appComponent.networkRepositoryProvider.get(), (net.evvotec.sip.domain.model.contact.IPhoneParser) providePhoneParserProvider.get()));
      this.callRatingInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.call.CallRatingInteractor_Factory(appComponent.globalStorageProvider, appComponent.timeProvider, appComponent.provideAppConfigRepositoryProvider, appComponent.callAnalyticsRepositoryProvider));
      this.callStatisticsInteractorProvider = new net.evvotec.sip.domain.interactors.call.CallStatisticsInteractor_Factory(sipCallStatisticsRepositoryImplProvider, appComponent.micRepositoryProvider);
      this.callsDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.domain.model.call.mapper.CallsDataMapper_Factory(appComponent.provideContextProvider, appComponent.globalStorageProvider, appComponent.nativeCallsRepositoryProvider));
      this.provideSoftphoneStateManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.softphone.SoftphoneModule_ProvideSoftphoneStateManagerFactory(softphoneModule, appComponent.provideContextProvider, appComponent.networkRepositoryProvider, appComponent.appStateRepositoryProvider));
      this.provideSoftphoneInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.softphone.SoftphoneModule_ProvideSoftphoneInteractorFactory(softphoneModule, appComponent.provideContextProvider, appComponent.globalStorageProvider, contactRepositoryProvider, appComponent.configurationRepositoryProvider, callsDataMapperProvider, appComponent.provideIAccountRepositoryProvider, provideSoftphoneStateManagerProvider, appComponent.provideUserSessionManagerProvider, appComponent.provideNetworkUtilsProvider, notificationsRepositoryProvider, appComponent.provideAppConfigRepositoryProvider, (net.evvotec.sip.domain.analytics.SipAnalyticsHelper_Factory) appComponent.sipAnalyticsHelper_FactoryProvider.get(), provideCallAnalyticsHelperProvider, appComponent.appStateRepositoryProvider, appComponent.workManagerProvider, appComponent.networkRepositoryProvider));
      this.provideISilentModeRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideISilentModeRepositoryFactory(provideSilentModeRepositoryProvider));
      this.provideMissedCallsWaiterProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.softphone.SoftphoneModule_ProvideMissedCallsWaiterFactory(softphoneModule));
      this.missedCallNotificationsProcessorProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.fcm.MissedCallNotificationsProcessor_Factory(callHistoryRepositoryProvider, appComponent.rejectedCallsRepositoryProvider, appComponent.provideAppConfigRepositoryProvider, notificationsRepositoryProvider, provideISilentModeRepositoryProvider, contactRepositoryProvider, providePhoneParserProvider, provideMissedCallsWaiterProvider));
      this.provideSoftphoneDispatcherProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.softphone.SoftphoneModule_ProvideSoftphoneDispatcherFactory(softphoneModule, appComponent.provideContextProvider, provideSoftphoneInteractorProvider, notificationsRepositoryProvider, callsDataMapperProvider, callRatingInteractorProvider, missedCallNotificationsProcessorProvider));
      this.provideConnectionStateServiceProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.softphone.SoftphoneModule_ProvideConnectionStateServiceFactory(softphoneModule, provideSoftphoneDispatcherProvider));
      this.callsInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.call.CallsInteractor>) () -> new net.evvotec.sip.domain.interactors.call.CallsInteractor((net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.repository.device.INetworkRepository) appComponent.networkRepositoryProvider.get(), (net.evvotec.sip.domain.repository.call.ICallConnectionRepository) callConnectionRepositoryProvider.get(), (net.evvotec.sip.domain.interactors.call.IConnectionStateService) provideConnectionStateServiceProvider.get());
      this.provideSoftphoneControllerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.softphone.SoftphoneModule_ProvideSoftphoneControllerFactory(softphoneModule, provideSoftphoneDispatcherProvider));
      this.provideSoftphoneServiceProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.softphone.SoftphoneModule_ProvideSoftphoneServiceFactory(softphoneModule, provideSoftphoneDispatcherProvider));
      this.provideMessagingRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideMessagingRepositoryFactory(messagingModule, provideMessagingRepositoryImplProvider));
      this.provideChatRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideChatRepositoryFactory(messagingModule, provideDataManagerMessagesProvider, provideAppDatabaseProvider, provideDbMessageDataMapperProvider));
      this.provideChatMuteStatusRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideChatMuteStatusRepositoryFactory(messagingModule, provideDataManagerMessagesProvider));
      this.provideChatMarkAsUnreadSignRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideChatMarkAsUnreadSignRepositoryFactory(messagingModule, provideDataManagerMessagesProvider));
      this.provideChatMessageDraftRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideChatMessageDraftRepositoryFactory(messagingModule, provideDataManagerMessagesProvider, chatDraftMapperProvider));
      this.getChatMessageDraftUseCaseImplProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.usecase.impl.GetChatMessageDraftUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.GetChatMessageDraftUseCaseImpl((net.evvotec.sip.domain.repository.messaging.IChatMessageDraftRepository) provideChatMessageDraftRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository) attachmentsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get()));
      this.chatEventsProcessorProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.interactors.chatshistory.ChatEventsProcessor>) () -> new net.evvotec.sip.domain.interactors.chatshistory.ChatEventsProcessor((net.evvotec.sip.domain.repository.messaging.IMessagingRepository) provideMessagingRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatRepository) provideChatRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository) provideChatMuteStatusRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository) provideChatMarkAsUnreadSignRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatPinStatusProvider) chatPinStatusRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatMessageDraftRepository) provideChatMessageDraftRepositoryProvider.get(), (net.evvotec.sip.domain.usecase.GetChatMessageDraftUseCase) getChatMessageDraftUseCaseImplProvider.get(), (net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache) appComponent.interactingChatsCacheProvider.get()));
      this.providePresenceRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvidePresenceRepositoryFactory(messagingModule, providePresenceSettingsStorageProvider));
      this.observePresenceUseCaseImplProvider = DoubleCheck.provider(new net.evvotec.sip.domain.usecase.impl.ObservePresenceUseCaseImpl_Factory(providePresenceRepositoryProvider, provideMessagingRepositoryProvider));
      this.observeXmppAuthenticationChangesUseCaseImplProvider = DoubleCheck.provider(new net.evvotec.sip.domain.usecase.impl.ObserveXmppAuthenticationChangesUseCaseImpl_Factory(provideMessagingRepositoryProvider));
      this.requestAndSaveCompanySmsGroupsUseCaseImplProvider = DoubleCheck.provider(new net.evvotec.sip.domain.usecase.impl.RequestAndSaveCompanySmsGroupsUseCaseImpl_Factory(provideMessagingRepositoryProvider, provideChatRepositoryProvider, contactRepositoryProvider));
      this.companySmsGroupProviderProvider = (Provider<net.evvotec.sip.domain.interactors.chatshistory.CompanySmsGroupProvider>) () -> new net.evvotec.sip.domain.interactors.chatshistory.CompanySmsGroupProvider((net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatRepository) provideChatRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IMessagingRepository) provideMessagingRepositoryProvider.get(), (net.evvotec.sip.domain.usecase.RequestAndSaveCompanySmsGroupsUseCase) requestAndSaveCompanySmsGroupsUseCaseImplProvider.get());
      this.observeCompanySmsGroupUpdatedUseCaseImplProvider = DoubleCheck.provider(new net.evvotec.sip.domain.usecase.impl.ObserveCompanySmsGroupUpdatedUseCaseImpl_Factory(provideMessagingRepositoryProvider, provideChatRepositoryProvider));
      this.companySmsGroupEventsProcessorProvider = (Provider<net.evvotec.sip.domain.interactors.chatshistory.CompanySmsGroupEventsProcessor>) () -> new net.evvotec.sip.domain.interactors.chatshistory.CompanySmsGroupEventsProcessor((net.evvotec.sip.domain.repository.messaging.IMessagingRepository) provideMessagingRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatRepository) provideChatRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository) provideChatMuteStatusRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.usecase.ObserveCompanySmsGroupUpdatedUseCase) observeCompanySmsGroupUpdatedUseCaseImplProvider.get());
      this.getSingleContactByJidUseCaseImplProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.usecase.impl.GetSingleContactByJidUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.GetSingleContactByJidUseCaseImpl((net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.model.contact.IPhoneParser) providePhoneParserProvider.get()));
      this.setMuteChatUseCaseImplProvider = new net.evvotec.sip.domain.usecase.impl.SetMuteChatUseCaseImpl_Factory(provideChatMuteStatusRepositoryProvider, provideMessagingRepositoryProvider);
      this.setMarkAsUnreadSignUseCaseImplProvider = new net.evvotec.sip.domain.usecase.impl.SetMarkAsUnreadSignUseCaseImpl_Factory(provideChatMarkAsUnreadSignRepositoryProvider, provideMessagingRepositoryProvider, provideChatRepositoryProvider);
      this.processChatDeletedEventUseCaseImplProvider = DoubleCheck.provider(new net.evvotec.sip.domain.usecase.impl.ProcessChatDeletedEventUseCaseImpl_Factory(provideChatRepositoryProvider, provideChatMuteStatusRepositoryProvider, provideChatMarkAsUnreadSignRepositoryProvider));
      this.chatsHistoryInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.chatshistory.ChatsHistoryInteractor>) () -> new net.evvotec.sip.domain.interactors.chatshistory.ChatsHistoryInteractor((net.evvotec.sip.domain.repository.messaging.IChatRepository) provideChatRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.usecase.ObservePresenceUseCase) observePresenceUseCaseImplProvider.get(), (net.evvotec.sip.domain.repository.messaging.IMessagingRepository) provideMessagingRepositoryProvider.get(), (net.evvotec.sip.domain.repository.features.IFeaturesRepository) featuresRepositoryProvider.get(), (net.evvotec.sip.domain.repository.notifications.INotificationsRepository) notificationsRepositoryProvider.get(), (net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase) observeXmppAuthenticationChangesUseCaseImplProvider.get(), (net.evvotec.sip.domain.interactors.chatshistory.ICompanySmsGroupProvider) companySmsGroupProviderProvider.get(), (net.evvotec.sip.domain.interactors.chatshistory.ICompanySmsGroupEventsProcessor) companySmsGroupEventsProcessorProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatPinStatusRepository) chatPinStatusRepositoryProvider.get(), (net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase) getSingleContactByJidUseCaseImplProvider.get(), (net.evvotec.sip.domain.usecase.SetMuteChatUseCase) setMuteChatUseCaseImplProvider.get(), (net.evvotec.sip.domain.usecase.SetMarkAsUnreadSignUseCase) setMarkAsUnreadSignUseCaseImplProvider.get(), (net.evvotec.sip.domain.usecase.ProcessChatDeletedEventUseCase) processChatDeletedEventUseCaseImplProvider.get());
      this.chatsHistoryPersisterProvider = new net.evvotec.sip.domain.interactors.chatshistory.ChatsHistoryPersister_Factory(provideChatRepositoryProvider, contactRepositoryProvider);
      this.chatsMarkAsUnreadSignsProviderProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.chatshistory.ChatsMarkAsUnreadSignsProvider_Factory(provideChatMarkAsUnreadSignRepositoryProvider));
      this.muteStatusProviderProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.chatshistory.MuteStatusProvider_Factory(provideChatMuteStatusRepositoryProvider));
      this.getAllChatMessageDraftsUseCaseImplProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.usecase.impl.GetAllChatMessageDraftsUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.GetAllChatMessageDraftsUseCaseImpl((net.evvotec.sip.domain.repository.messaging.IChatMessageDraftRepository) provideChatMessageDraftRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository) attachmentsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get()));
      this.recentRequestsManagerProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.interactors.chatshistory.RecentRequestsManager>) () -> new net.evvotec.sip.domain.interactors.chatshistory.RecentRequestsManager((net.evvotec.sip.domain.repository.messaging.IMessagingRepository) provideMessagingRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatRepository) provideChatRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.interactors.chatshistory.MuteStatusProvider) muteStatusProviderProvider.get(), (net.evvotec.sip.domain.interactors.chatshistory.ChatsMarkAsUnreadSignsProvider) chatsMarkAsUnreadSignsProviderProvider.get(), (net.evvotec.sip.domain.interactors.chatshistory.IChatEventsProcessor) chatEventsProcessorProvider.get(), (net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryPersister) chatsHistoryPersisterProvider.get(), (net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase) observeXmppAuthenticationChangesUseCaseImplProvider.get(), (net.evvotec.sip.domain.usecase.GetAllChatMessageDraftsUseCase) getAllChatMessageDraftsUseCaseImplProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.IChatHistoryTimestampsPrefs) appComponent.chatHistoryTimestampsPrefsProvider.get()));
      this.contactsSearchInteractorProvider = new net.evvotec.sip.domain.interactors.contactsearch.ContactsSearchInteractor_Factory(contactRepositoryProvider, featuresRepositoryProvider, provideMessagingRepositoryProvider, appComponent.countryCodeRepositoryProvider, observePresenceUseCaseImplProvider);
      this.provideNormalizedNumbersInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ContactsLoaderModule_ProvideNormalizedNumbersInteractorFactory(contactsLoaderModule, appComponent.provideContextProvider, appComponent.countryCodeRepositoryProvider));
      this.cancelCallNotificationProcessorProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.interactors.fcm.call.CancelCallNotificationProcessor>) () -> new net.evvotec.sip.domain.interactors.fcm.call.CancelCallNotificationProcessor((net.evvotec.sip.data.repository.call.RejectedCallsRepository) appComponent.rejectedCallsRepositoryProvider.get()));
      this.chatFeaturesHelperProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper>) () -> new net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper((net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get()));
      this.featureCheckerInteractorProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.interactors.features.FeatureCheckerInteractor>) () -> new net.evvotec.sip.domain.interactors.features.FeatureCheckerInteractor((net.evvotec.sip.domain.repository.features.IFeaturesRepository) featuresRepositoryProvider.get(), (net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig) appComponent.providesRemoteConfigProvider.get()));
      this.featureTogglesInteractorProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.interactors.features.FeatureTogglesInteractor>) () -> new net.evvotec.sip.domain.interactors.features.FeatureTogglesInteractor((net.evvotec.sip.domain.repository.features.IFeaturesRepository) featuresRepositoryProvider.get(), (net.evvotec.sip.domain.repository.administration.IAppComponentsRepository) appComponent.appComponentsRepositoryProvider.get()));
      this.smsSuitablePhonesFilterProvider = DoubleCheck.provider(new net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter_Factory());
      this.contactsFilterFactoryProvider = DoubleCheck.provider(new net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory_Factory(smsSuitablePhonesFilterProvider));
      this.forwardVoicemailInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.fwdvoicemail.ForwardVoicemailInteractor>) () -> new net.evvotec.sip.domain.interactors.fwdvoicemail.ForwardVoicemailInteractor((net.evvotec.sip.domain.repository.voicemail.IVoicemailsRepository) voicemailsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory) contactsFilterFactoryProvider.get(), (net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository) appComponent.provideAppConfigRepositoryProvider.get(), (net.evvotec.sip.domain.model.contact.IPhoneParser) providePhoneParserProvider.get());
      this.chatsChooserInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.main.ChatsChooserInteractor>) () -> new net.evvotec.sip.domain.interactors.main.ChatsChooserInteractor((net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatRepository) provideChatRepositoryProvider.get(), (net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory) contactsFilterFactoryProvider.get(), (net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase) getSingleContactByJidUseCaseImplProvider.get(), (net.evvotec.sip.domain.usecase.GetAllChatMessageDraftsUseCase) getAllChatMessageDraftsUseCaseImplProvider.get());
      this.provideCacheCleanerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ContactsLoaderModule_ProvideCacheCleanerFactory(contactsLoaderModule, provideGlideProvider, provideEmptyUriHolderProvider));
      this.meetingsInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.main.MeetingsInteractor>) () -> new net.evvotec.sip.domain.interactors.main.MeetingsInteractor((android.content.Context) appComponent.provideContextProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (com.google.firebase.dynamiclinks.FirebaseDynamicLinks) appComponent.provideFirebaseDynamicLinksProvider.get());
      this.attachmentValidatorProvider = new net.evvotec.sip.domain.interactors.messaging.AttachmentValidator_Factory(attachmentsRepositoryProvider, localFilesRepositoryProvider, appComponent.provideFilesUtilProvider);
      this.channelSearchInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.messaging.ChannelSearchInteractor_Factory(contactRepositoryProvider, provideMessagingRepositoryProvider, provideChatRepositoryProvider, observePresenceUseCaseImplProvider));
      this.requestForPresenceUseCaseImplProvider = DoubleCheck.provider(new net.evvotec.sip.domain.usecase.impl.RequestForPresenceUseCaseImpl_Factory(providePresenceRepositoryProvider, provideMessagingRepositoryProvider, observeXmppAuthenticationChangesUseCaseImplProvider));
      this.chatTitleInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.messaging.ChatTitleInteractor_Factory(observePresenceUseCaseImplProvider, requestForPresenceUseCaseImplProvider, provideChatRepositoryProvider, observeCompanySmsGroupUpdatedUseCaseImplProvider));
      this.companySmsRecentInteractorProvider = new net.evvotec.sip.domain.interactors.messaging.CompanySmsRecentInteractor_Factory(provideMessagingRepositoryProvider, provideChatRepositoryProvider, contactRepositoryProvider, observeXmppAuthenticationChangesUseCaseImplProvider);
      this.chatFactoryProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.usecase.impl.GetOrCreateChatUseCaseImpl.ChatFactory>) () -> new net.evvotec.sip.domain.usecase.impl.GetOrCreateChatUseCaseImpl.ChatFactory());
      this.getOrCreateChatUseCaseImplProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.usecase.impl.GetOrCreateChatUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.GetOrCreateChatUseCaseImpl((net.evvotec.sip.domain.repository.messaging.IMessagingRepository) provideMessagingRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatRepository) provideChatRepositoryProvider.get(), (net.evvotec.sip.domain.usecase.impl.GetOrCreateChatUseCaseImpl.ChatFactory) chatFactoryProvider.get(), (net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase) getSingleContactByJidUseCaseImplProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get()));
      this.getOrCreateOrRequestChatUseCaseImplProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.usecase.impl.GetOrCreateOrRequestChatUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.GetOrCreateOrRequestChatUseCaseImpl((net.evvotec.sip.domain.repository.messaging.IMessagingRepository) provideMessagingRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatRepository) provideChatRepositoryProvider.get(), (net.evvotec.sip.domain.usecase.GetOrCreateChatUseCase) getOrCreateChatUseCaseImplProvider.get(), (net.evvotec.sip.utils.time.ITime) appComponent.timeProvider.get(), (net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase) observeXmppAuthenticationChangesUseCaseImplProvider.get()));
      this.applyParticipantRestrictionsToChatUseCaseImplProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.usecase.impl.ApplyParticipantRestrictionsToChatUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.ApplyParticipantRestrictionsToChatUseCaseImpl());
      this.addContactsAndRestrictionsToChatUseCaseImplProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.usecase.impl.AddContactsAndRestrictionsToChatUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.AddContactsAndRestrictionsToChatUseCaseImpl((net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase) getSingleContactByJidUseCaseImplProvider.get(), (net.evvotec.sip.domain.usecase.ApplyParticipantRestrictionsToChatUseCase) applyParticipantRestrictionsToChatUseCaseImplProvider.get()));
      this.addContactsToEmptyNameChatUseCaseImplProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.usecase.impl.AddContactsToEmptyNameChatUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.AddContactsToEmptyNameChatUseCaseImpl((net.evvotec.sip.domain.usecase.AddContactsAndRestrictionsToChatUseCase) addContactsAndRestrictionsToChatUseCaseImplProvider.get()));
      this.isSmsConfiguredUseCaseImplProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.usecase.impl.IsSmsConfiguredUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.IsSmsConfiguredUseCaseImpl((net.evvotec.sip.domain.repository.configuration.IConfigurationRepository) appComponent.configurationRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IMessagingRepository) provideMessagingRepositoryProvider.get()));
      this.getUserMessagingStateUseCaseImplProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.usecase.impl.GetUserMessagingStateUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.GetUserMessagingStateUseCaseImpl((net.evvotec.sip.domain.usecase.IsSmsConfiguredUseCase) isSmsConfiguredUseCaseImplProvider.get(), (net.evvotec.sip.domain.repository.features.IFeaturesRepository) featuresRepositoryProvider.get(), (net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper) chatFeaturesHelperProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get()));
      this.isSmsEnabledUseCaseImplProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.usecase.impl.IsSmsEnabledUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.IsSmsEnabledUseCaseImpl((net.evvotec.sip.domain.usecase.GetUserMessagingStateUseCase) getUserMessagingStateUseCaseImplProvider.get()));
      this.observeCompanySmsGroupRemovedUseCaseImplProvider = (Provider<net.evvotec.sip.domain.usecase.impl.ObserveCompanySmsGroupRemovedUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.ObserveCompanySmsGroupRemovedUseCaseImpl((net.evvotec.sip.domain.repository.messaging.IMessagingRepository) provideMessagingRepositoryProvider.get(), (net.evvotec.sip.domain.usecase.GetOrCreateChatUseCase) getOrCreateChatUseCaseImplProvider.get());
      this.provideContactsCacheProviderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ContactsLoaderModule_ProvideContactsCacheProviderFactory(contactsLoaderModule, contactRepositoryProvider, appComponent.isSmsJidUseCaseImplProvider, appComponent.isConferenceJidUseCaseImplProvider));
      this.provideChatInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideChatInteractorFactory(messagingModule, appComponent.provideContextProvider, provideMessagingRepositoryProvider, provideChatRepositoryProvider, chatChunksRepositoryProxyProvider, contactRepositoryProvider, notificationsRepositoryProvider, appComponent.globalStorageProvider, appComponent.interactingChatsCacheProvider, localFilesRepositoryProvider, attachmentsRepositoryProvider, appComponent.provideAppConfigRepositoryProvider, provideChatMessageDraftRepositoryProvider, attachmentValidatorProvider, provideChatMuteStatusRepositoryProvider, xmppLibMessageDataMapperProvider, observeXmppAuthenticationChangesUseCaseImplProvider, getOrCreateChatUseCaseImplProvider, getOrCreateOrRequestChatUseCaseImplProvider, addContactsToEmptyNameChatUseCaseImplProvider, applyParticipantRestrictionsToChatUseCaseImplProvider, chatPinStatusRepositoryProvider, isSmsEnabledUseCaseImplProvider, getSingleContactByJidUseCaseImplProvider, observeCompanySmsGroupRemovedUseCaseImplProvider, setMuteChatUseCaseImplProvider, getChatMessageDraftUseCaseImplProvider, setMarkAsUnreadSignUseCaseImplProvider, provideContactsCacheProviderProvider, processChatDeletedEventUseCaseImplProvider));
      this.provideEditStatusMessageInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideEditStatusMessageInteractorFactory(messagingModule, provideMessagingRepositoryProvider, providePresenceRepositoryProvider, observeXmppAuthenticationChangesUseCaseImplProvider));
      this.provideFastReplyInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideFastReplyInteractorFactory(messagingModule, provideChatRepositoryProvider, messagingConnectionRepositoryProvider, xmppMessagesRepositoryProvider, notificationsRepositoryProvider));
      this.provideDiskCacheProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideDiskCacheFactory(messagingModule, appComponent.provideContextProvider));
      this.provideFilePreviewInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideFilePreviewInteractorFactory(messagingModule, mimeTypeMapperProvider, provideDiskCacheProvider, provideGlideRequestManagerProvider, provideGlideProvider));
      this.provideResendMessagesInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideResendMessagesInteractorFactory(messagingModule, provideChatRepositoryProvider, messagingConnectionRepositoryProvider, xmppMessagesRepositoryProvider, contactRepositoryProvider));
      this.provideMessagingEventsSupplierProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideMessagingEventsSupplierFactory(messagingModule, provideMessagingRepositoryImplProvider));
      this.showMessageNotificationUseCaseImplProvider = new net.evvotec.sip.domain.usecase.impl.ShowMessageNotificationUseCaseImpl_Factory(provideChatRepositoryProvider, contactRepositoryProvider, notificationsRepositoryProvider, appComponent.showMessageNotificationUseCaseImpl_NotificationContentFactoryProvider);
      this.messagingDispatcherInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.messaging.MessagingDispatcherInteractor>) () -> new net.evvotec.sip.domain.interactors.messaging.MessagingDispatcherInteractor((net.evvotec.sip.domain.repository.configuration.IConfigurationRepository) appComponent.configurationRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IMessagingRepository) provideMessagingRepositoryProvider.get(), (net.evvotec.sip.domain.interactors.messaging.MessagingDispatcherInteractor.IMessagingEventsSupplier) provideMessagingEventsSupplierProvider.get(), (net.evvotec.sip.domain.repository.messaging.IPresenceRepository) providePresenceRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatRepository) provideChatRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatChunksRepositoryProxy) chatChunksRepositoryProxyProvider.get(), (net.evvotec.sip.domain.repository.notifications.INotificationsRepository) notificationsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.repository.auth.IAccountRepository) appComponent.provideIAccountRepositoryProvider.get(), (net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository) appComponent.systemSettingsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository) provideISilentModeRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository) provideChatMuteStatusRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository) provideChatMarkAsUnreadSignRepositoryProvider.get(), (net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper) provideDbMessageDataMapperProvider.get(), (net.evvotec.sip.domain.usecase.ShowMessageNotificationUseCase) showMessageNotificationUseCaseImplProvider.get(), (net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase) getSingleContactByJidUseCaseImplProvider.get(), (net.evvotec.sip.domain.usecase.ProcessChatDeletedEventUseCase) processChatDeletedEventUseCaseImplProvider.get(), (androidx.work.WorkManager) appComponent.workManagerProvider.get());
      this.providesMessagingServiceProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvidesMessagingServiceFactory(messagingModule, appComponent.provideContextProvider, appComponent.networkRepositoryProvider, messagingDispatcherInteractorProvider));
      this.presenceStatusSelectionInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.messaging.PresenceStatusSelectionInteractor_Factory(provideMessagingRepositoryProvider, providePresenceRepositoryProvider));
      this.reactionsInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.messaging.reactions.ReactionsInteractor>) () -> new net.evvotec.sip.domain.interactors.messaging.reactions.ReactionsInteractor((net.evvotec.sip.domain.interactors.messaging.MessagingDispatcherInteractor.IMessagingEventsSupplier) provideMessagingEventsSupplierProvider.get(), (net.evvotec.sip.domain.repository.messaging.IMessagingRepository) provideMessagingRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatRepository) provideChatRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get(), (net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase) getSingleContactByJidUseCaseImplProvider.get(), (net.evvotec.sip.domain.repository.messaging.IChatChunksRepositoryProxy) chatChunksRepositoryProxyProvider.get());
      this.provideSearchOverChannelsInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.SearchOverChannelsModule_ProvideSearchOverChannelsInteractorFactory(searchOverChannelsModule, contentRequestProcessorProviderProvider, appComponent.provideAppConfigRepositoryProvider, appComponent.configurationRepositoryProvider, provideChatRepositoryProvider, provideMessagingRepositoryProvider, contactRepositoryProvider, appComponent.foundChannelsSubscriberProvider, contactsFilterFactoryProvider, addContactsToEmptyNameChatUseCaseImplProvider, getChatMessageDraftUseCaseImplProvider, provideContactsCacheProviderProvider, searchOverChannelsAnalyticsHelperProvider));
      this.chatSettingsInteractorProvider = new net.evvotec.sip.domain.interactors.profile.ChatSettingsInteractor_Factory(localFilesRepositoryProvider);
      this.fmFmRuleContactsProviderProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.profile.fmfm.FmFmRuleContactsProvider_Factory(contactRepositoryProvider, contactsFilterFactoryProvider));
      this.fmFmRuleValidatorProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.profile.fmfm.FmFmRuleValidator_Factory(fmFmRuleContactsProviderProvider));
      this.fmFmEditRuleInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.profile.fmfm.FmFmEditRuleInteractor>) () -> new net.evvotec.sip.domain.interactors.profile.fmfm.FmFmEditRuleInteractor((net.evvotec.sip.domain.repository.settings.IFmFmSettingsRepository) fmFmSettingsRepositoryProvider.get(), (net.evvotec.sip.domain.interactors.profile.fmfm.FmFmRuleContactsProvider) fmFmRuleContactsProviderProvider.get(), (net.evvotec.sip.domain.interactors.profile.fmfm.FmFmRuleValidator) fmFmRuleValidatorProvider.get());
      this.fmFmRingSettingsInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.profile.fmfm.FmFmRingSettingsInteractor>) () -> new net.evvotec.sip.domain.interactors.profile.fmfm.FmFmRingSettingsInteractor((net.evvotec.sip.domain.repository.settings.IFmFmSettingsRepository) fmFmSettingsRepositoryProvider.get());
      this.fmFmRuleNameAssignerProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.profile.fmfm.FmFmRuleNameAssigner_Factory(fmFmRuleContactsProviderProvider));
      this.fmFmRulesListInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.profile.fmfm.FmFmRulesListInteractor>) () -> new net.evvotec.sip.domain.interactors.profile.fmfm.FmFmRulesListInteractor((net.evvotec.sip.domain.repository.settings.IFmFmSettingsRepository) fmFmSettingsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository) appComponent.provideAppConfigRepositoryProvider.get(), (net.evvotec.sip.domain.interactors.profile.fmfm.FmFmRuleNameAssigner) fmFmRuleNameAssignerProvider.get());
      this.fmFmSettingsInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.profile.fmfm.FmFmSettingsInteractor>) () -> new net.evvotec.sip.domain.interactors.profile.fmfm.FmFmSettingsInteractor((net.evvotec.sip.domain.repository.settings.IFmFmSettingsRepository) fmFmSettingsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository) appComponent.provideAppConfigRepositoryProvider.get(), (net.evvotec.sip.domain.interactors.profile.fmfm.FmFmRuleNameAssigner) fmFmRuleNameAssignerProvider.get());
      this.refreshTokensInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.refreshtoken.RefreshTokensInteractor_Factory(appComponent.workManagerProvider, appComponent.provideTokenProviderProvider, featuresRepositoryProvider));
      this.provideDevicePSTNSettingsRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideDevicePSTNSettingsRepositoryFactory(appComponent.provideCallThroughApiProvider));
      this.callThroughInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.settings.CallThroughInteractor>) () -> new net.evvotec.sip.domain.interactors.settings.CallThroughInteractor((net.evvotec.sip.domain.repository.settings.IDevicePSTNSettingsRepository) provideDevicePSTNSettingsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.device.INetworkRepository) appComponent.networkRepositoryProvider.get(), (net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository) appComponent.countryCodeRepositoryProvider.get(), (net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get());
      this.provideCallerIdRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideCallerIdRepositoryFactory(appComponent.provideVoiceV2ApiProvider, (net.evvotec.sip.data.datasource.storages.CallerIdStorage_Factory) appComponent.callerIdStorage_FactoryProvider.get()));
      this.callerIdInteractorProvider = new net.evvotec.sip.domain.interactors.settings.CallerIdInteractor_Factory(provideCallerIdRepositoryProvider);
      this.provideHuntGroupsRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideHuntGroupsRepositoryFactory(appComponent.provideVoiceV2ApiProvider, (net.evvotec.sip.data.datasource.storages.HuntGroupsStorage_Factory) appComponent.huntGroupsStorage_FactoryProvider.get(), appComponent.huntGroupsDataMapperProvider));
      this.huntGroupsInteractorProvider = new net.evvotec.sip.domain.interactors.settings.HuntGroupsInteractor_Factory(provideHuntGroupsRepositoryProvider, provideISilentModeRepositoryProvider);
      this.provideMobileContactsSyncRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MobileContactsModule_ProvideMobileContactsSyncRepositoryFactory(mobileContactsModule, provideMobileContactsSyncRepositoryImplProvider));
      this.provideMobileContactsStatusRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MobileContactsModule_ProvideMobileContactsStatusRepositoryFactory(mobileContactsModule, provideMobileContactsSyncRepositoryImplProvider));
      this.provideMobileContactsSyncInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MobileContactsModule_ProvideMobileContactsSyncInteractorFactory(mobileContactsModule, appComponent.provideContextProvider, provideMobileContactsSyncRepositoryProvider, provideMobileContactsStatusRepositoryProvider, appComponent.provideIAccountRepositoryProvider, appComponent.provideIAccountInfoRepositoryProvider, appComponent.permissionsManagerProvider, appComponent.provideMobileContactsSyncManagerProvider, contactRepositoryProvider));
      this.syncAdapterInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.sync.SyncAdapterInteractor_Factory(appComponent.globalStorageProvider, appComponent.provideIAccountRepositoryProvider, appComponent.provideIAccountInfoRepositoryProvider, contactRepositoryProvider, appComponent.syncAnalyticsHelperProvider, appComponent.appStateRepositoryProvider));
      this.provideAppAdministrationRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideAppAdministrationRepositoryFactory(appComponent.provideAppAdministrationApiProvider, appComponent.providesRemoteConfigProvider));
      this.provideISilentModeSettingsRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideISilentModeSettingsRepositoryFactory(provideSilentModeRepositoryProvider));
      this.provideTeleAgentKeepAliveRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideTeleAgentKeepAliveRepositoryFactory(appComponent.provideTeleAgentApiProvider, appComponent.teleAgentPrefsProvider, appComponent.provideContactCenterPrefsProvider));
      this.provideTeleAgentRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.RepositoryModule_ProvideTeleAgentRepositoryFactory(appComponent.provideTeleAgentApiProvider, appComponent.teleAgentPrefsProvider, appComponent.provideContactCenterPrefsProvider));
      this.createSmsJidUseCaseImplProvider = (Provider<net.evvotec.sip.domain.usecase.impl.CreateSmsJidUseCaseImpl>) () -> new net.evvotec.sip.domain.usecase.impl.CreateSmsJidUseCaseImpl((net.evvotec.sip.domain.repository.messaging.IMessagingRepository) provideMessagingRepositoryProvider.get());
      this.requestAndSaveChannelUseCaseImplProvider = DoubleCheck.provider(new net.evvotec.sip.domain.usecase.impl.RequestAndSaveChannelUseCaseImpl_Factory(provideMessagingRepositoryProvider, provideChatRepositoryProvider));
      this.requestAndSaveCompanySmsGroupUseCaseImplProvider = DoubleCheck.provider(new net.evvotec.sip.domain.usecase.impl.RequestAndSaveCompanySmsGroupUseCaseImpl_Factory(provideMessagingRepositoryProvider, provideChatRepositoryProvider, contactRepositoryProvider));
      this.updatePPNUseCaseImplProvider = new net.evvotec.sip.domain.usecase.impl.UpdatePPNUseCaseImpl_Factory(contactRepositoryProvider, appComponent.provideIAccountInfoRepositoryProvider);
      this.wakeLockAnalyticsHelperProvider = DoubleCheck.provider(new net.evvotec.sip.service.WakeLockAnalyticsHelper_Factory(appComponent.provideAnalyticsGatewayProvider, appComponent.appStateRepositoryProvider));
      this.provideWakeLockManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.softphone.SoftphoneModule_ProvideWakeLockManagerFactory(softphoneModule, appComponent.provideContextProvider, wakeLockAnalyticsHelperProvider));
      this.provideCallsConnectionActionsProxyProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.softphone.SoftphoneModule_ProvideCallsConnectionActionsProxyFactory(softphoneModule));
      this.providesUSipSdkManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.SipManagerModule_ProvidesUSipSdkManagerFactory(sipManagerModule, provideUSipSdkProvider, appComponent.sipErrorCodesMapperProvider, appComponent.sipTransportTypeMapperProvider, appComponent.sipCodecMapperProvider, appComponent.sipCodecRepositoryImplProvider, appComponent.defaultSipPermissionCheckerProvider, appComponent.defaultSipEventsListenerHolderProvider, provideCallAnalyticsHelperProvider, appComponent.sipSessionMapperProvider, appComponent.defaultSipStatisticsTimerProviderProvider, appComponent.sipMessageParserProvider, appComponent.providesRemoteConfigProvider, appComponent.networkRepositoryProvider, provideExecutorServiceProvider));
      this.chatDisplayInfoMapperProvider = DoubleCheck.provider(new net.evvotec.sip.ui.mvp.model.chat.mapper.ChatDisplayInfoMapper_Factory());
      this.messageStatusMapperProvider = DoubleCheck.provider(new net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper_Factory());
      this.reactionsMapperProvider = DoubleCheck.provider(new net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionsMapper_Factory());
      this.deltaUiMapperProvider = new net.evvotec.sip.ui.mvp.model.chat.mapper.DeltaUiMapper_Factory(appComponent.provideContextProvider, contactRepositoryProvider);
      this.chatItemsMapperProvider = DoubleCheck.provider(new net.evvotec.sip.ui.mvp.model.chat.mapper.ChatItemsMapper_Factory(messageStatusMapperProvider, reactionsMapperProvider, attachmentsMapperProvider, uiChatContactsMapperProvider, deltaUiMapperProvider, appComponent.countryCodeRepositoryProvider));
      this.companySmsMapperProvider = (Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.CompanySmsMapper>) () -> new net.evvotec.sip.ui.mvp.model.chat.mapper.CompanySmsMapper((net.evvotec.sip.ui.mvp.model.chat.mapper.ChatItemsMapper) chatItemsMapperProvider.get(), (android.content.Context) appComponent.provideContextProvider.get());
      this.contactDetailsPreparerProvider = DoubleCheck.provider(new net.evvotec.sip.ui.mvp.model.chat.mapper.ContactDetailsPreparer_Factory());
      this.foundChannelsMapperProvider = DoubleCheck.provider(new net.evvotec.sip.ui.mvp.model.chat.mapper.FoundChannelsMapper_Factory(appComponent.provideContextProvider, chatItemsMapperProvider, contactDetailsPreparerProvider, appComponent.phoneNumberUtilProvider));
      this.reactionAuthorsMapperProvider = DoubleCheck.provider(new net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionAuthorsMapper_Factory(contactDetailsPreparerProvider));
      this.uiChannelContactMapperProvider = (Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper>) () -> new net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper((net.evvotec.sip.ui.mvp.model.chat.mapper.ContactDetailsPreparer) contactDetailsPreparerProvider.get());
      this.searchOverChannelsSectionsProvider = DoubleCheck.provider((Provider<net.evvotec.sip.ui.mvp.model.chat.search.SearchOverChannelsSections>) () -> new net.evvotec.sip.ui.mvp.model.chat.search.SearchOverChannelsSections());
      this.provideContactItemsDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ContactsLoaderModule_ProvideContactItemsDataMapperFactory(contactsLoaderModule, appComponent.provideContextProvider));
      this.uiContactsDataMapperProvider = DoubleCheck.provider((Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper>) () -> new net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper((net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter) smsSuitablePhonesFilterProvider.get()));
      this.provideSyncStatusMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MobileContactsModule_ProvideSyncStatusMapperFactory(mobileContactsModule, appComponent.provideContextProvider));
      this.contactSearchUiHelperProvider = DoubleCheck.provider((Provider<net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper>) () -> new net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper((net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor) contactsSearchInteractorProvider.get(), (net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper) uiContactsDataMapperProvider.get()));
      this.provideUiPresenceDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.MessagingModule_ProvideUiPresenceDataMapperFactory(messagingModule));
      this.provideAttachmentExtensionProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ImageLoaderModule_ProvideAttachmentExtensionFactory(imageLoaderModule, appComponent.provideContextProvider));
      this.provideReplyAttachmentExtensionProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ImageLoaderModule_ProvideReplyAttachmentExtensionFactory(imageLoaderModule, appComponent.provideContextProvider));
      this.provideLocalPreviewExtensionProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ImageLoaderModule_ProvideLocalPreviewExtensionFactory(imageLoaderModule, appComponent.provideContextProvider));
      this.provideImageModelLoaderFactoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ImageLoaderModule_ProvideImageModelLoaderFactoryFactory(imageLoaderModule, appComponent.provideContextProvider, provideImageDownloadProvidersProvider));
      this.provideDrawableModelLoaderFactoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ImageLoaderModule_ProvideDrawableModelLoaderFactoryFactory(imageLoaderModule, appComponent.provideContextProvider, appComponent.androidThemeMapperProvider, appComponent.themeRepositoryProvider));
      this.provideBitmapModelLoaderFactoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ImageLoaderModule_ProvideBitmapModelLoaderFactoryFactory(imageLoaderModule));
      this.provideGlideInitializerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.ImageLoaderModule_ProvideGlideInitializerFactory(imageLoaderModule, provideAttachmentExtensionProvider, provideReplyAttachmentExtensionProvider, provideLocalPreviewExtensionProvider, provideImageModelLoaderFactoryProvider, provideDrawableModelLoaderFactoryProvider, provideBitmapModelLoaderFactoryProvider, provideGlideProvider));
      this.callingUtilsProvider = new net.evvotec.sip.utils.ui.CallingUtils_Factory(appComponent.permissionsManagerProvider, provideConnectionStateServiceProvider, provideSoftphoneControllerProvider, callsDataMapperProvider, updatePPNUseCaseImplProvider, appComponent.provideAppConfigRepositoryProvider, appComponent.networkRepositoryProvider, (net.evvotec.sip.domain.analytics.SipAnalyticsHelper_Factory) appComponent.sipAnalyticsHelper_FactoryProvider.get());
    }

    @Override
    public net.evvotec.sip.utils.glide.GlideInitializer getGlideInitializer() {
      return (net.evvotec.sip.utils.glide.GlideInitializer) provideGlideInitializerProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.interactors.messaging.MessagingDispatcher getMessagingDispatcher() {
      return (net.evvotec.sip.domain.interactors.messaging.MessagingDispatcher) providesMessagingServiceProvider.get();
    }

    @Override
    public net.evvotec.sip.di.application.user.chat.ChatComponent getChatComponent() {
      return new ChatComponentImpl(appComponent, this);
    }

    @Override
    public net.evvotec.sip.di.application.user.fcm.FcmComponent getFcmComponent() {
      return new FcmComponentImpl(appComponent, this);
    }

    @Override
    public net.evvotec.sip.di.application.user.notifications.NotificationsComponent getNotificationsComponent() {
      return new NotificationsComponentImpl(appComponent, this);
    }

    @Override
    public net.evvotec.sip.di.application.user.meeting.MeetingComponent getMeetingComponent() {
      return new MeetingComponentImpl(appComponent, this);
    }

    @Override
    public net.evvotec.sip.di.application.user.managechat.ManageChatComponent.Builder getManageChatComponentBuilder() {
      return new ManageChatComponentBuilder(appComponent, this);
    }

    @Override
    public net.evvotec.sip.domain.interactors.features.IFeatureTogglesInteractor getFeatureTogglesInteractor() {
      return (net.evvotec.sip.domain.interactors.features.IFeatureTogglesInteractor) featureTogglesInteractorProvider.get();
    }

    @Override
    public net.evvotec.sip.authentication.domain.interactors.refreshtoken.IRefreshTokensInteractor getRefreshTokensInteractor() {
      return (net.evvotec.sip.authentication.domain.interactors.refreshtoken.IRefreshTokensInteractor) refreshTokensInteractorProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.interactors.contactsearch.ICountryCodeChangeInteractor getCountryCodeChangeInteractor() {
      return (net.evvotec.sip.domain.interactors.contactsearch.ICountryCodeChangeInteractor) provideNormalizedNumbersInteractorProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.interactors.main.ICacheCleaner getCacheCleaner() {
      return (net.evvotec.sip.domain.interactors.main.ICacheCleaner) provideCacheCleanerProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.interactors.base.IBaseActivityInteractor getBaseActivityInteractor() {
      return (net.evvotec.sip.domain.interactors.base.IBaseActivityInteractor) baseActivityInteractorProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.interactors.call.ISoftphoneController getSoftphoneController() {
      return (net.evvotec.sip.domain.interactors.call.ISoftphoneController) provideSoftphoneControllerProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository getAppConfigRepository() {
      return (net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository) appComponent.provideAppConfigRepositoryProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.interactors.chatshistory.IRecentRequestsManager getRecentRequestsManager() {
      return (net.evvotec.sip.domain.interactors.chatshistory.IRecentRequestsManager) recentRequestsManagerProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.repository.notifications.INotificationsRepository getNotificationsRepository() {
      return (net.evvotec.sip.domain.repository.notifications.INotificationsRepository) notificationsRepositoryProvider.get();
    }

    @Override
    public net.evvotec.sip.di.application.user.fcm.FcmComponent fcmInjector() {
      return new FcmComponentImpl(appComponent, this);
    }

    @Override
    public net.evvotec.sip.domain.interactors.messaging.IMessagingDispatcherInteractor messagingManager() {
      return (net.evvotec.sip.domain.interactors.messaging.IMessagingDispatcherInteractor) messagingDispatcherInteractorProvider.get();
    }

    @Override
    public net.evvotec.sip.sip.ISipManager callManager() {
      return (net.evvotec.sip.sip.ISipManager) providesUSipSdkManagerProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider contactsManager() {
      return (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider) provideContactsCacheProviderProvider.get();
    }

    @Override
    public net.evvotec.sip.domain.interactors.call.ISoftphoneController sipService() {
      return (net.evvotec.sip.domain.interactors.call.ISoftphoneController) provideSoftphoneControllerProvider.get();
    }

    @Override
    public java.util.concurrent.Executor executor() {
      return (java.util.concurrent.Executor) provideExecutorServiceProvider.get();
    }

    @Override
    public net.evvotec.sip.di.application.user.contact.ContactComponent createContactComponent(net.evvotec.sip.di.application.user.contact.ContactModule module) {
      return new ContactComponentImpl(appComponent, this, module);
    }

    @Override
    public net.evvotec.sip.di.application.user.main.MainComponent createMainComponent(net.evvotec.sip.di.application.user.main.MainModule module) {
      return new MainComponentImpl(appComponent, this, module);
    }

    @Override
    public net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailComponent createForwardVoicemailComponent(net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailModule module) {
      return new ForwardVoicemailComponentImpl(appComponent, this, module);
    }

    @Override
    public net.evvotec.sip.di.application.user.profile.ProfileComponent createProfileComponent(net.evvotec.sip.di.application.user.profile.ProfileModule module) {
      return new ProfileComponentImpl(appComponent, this, module);
    }

    @Override
    public net.evvotec.sip.di.application.user.calls.CallsComponent createCallsComponent(net.evvotec.sip.di.application.user.calls.CallsModule module) {
      return new CallsComponentImpl(appComponent, this, module);
    }

    @Override
    public net.evvotec.sip.di.application.user.cas.CasComponent createCasComponent(net.evvotec.sip.di.application.user.cas.CasModule module) {
      return new CasComponentImpl(appComponent, this, module);
    }

    @Override
    public net.evvotec.sip.di.application.user.messagingservice.MessagingServiceComponent plus(net.evvotec.sip.di.application.user.messagingservice.MessagingServiceModule module) {
      return target -> {
        target.interactor = new net.evvotec.sip.di.application.user.MessagingModule_ProvideChooserServiceInteractorFactory(messagingModule, provideChatRepositoryProvider, getSingleContactByJidUseCaseImplProvider, contactRepositoryProvider).get();
        target.chatItemsDataMapper = new net.evvotec.sip.ui.mvp.model.chat.mapper.ChatItemsDataMapper();
      };
    }

    @Override
    public net.evvotec.sip.di.application.user.mediaservice.MediaServiceComponent createMediaServiceComponent(net.evvotec.sip.di.application.user.mediaservice.MediaServiceModule module) {
      return target -> target.interactor = new net.evvotec.sip.logic.interactors.media.MediaBrowserInteractor((android.content.Context) appComponent.provideContextProvider.get());
    }

    @Override
    public net.evvotec.sip.di.application.user.notifier.NotifierServiceComponent createNotifierServiceComponent(net.evvotec.sip.di.application.user.notifier.NotifierServiceModule module) {
      return target -> target.contactsSyncer = new net.evvotec.sip.logic.interactors.sync.ContactsSyncer((net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get());
    }

    @Override
    public void releaseSession() {
    }

    @Override
    public void startSession() {
    }

    @Override
    public void stopSession() {
    }

    @Override
    public void injectIncomingCallFragment(net.evvotec.sip.ui.fragments.IncomingCallFragment target) {
      target.softphoneController = (net.evvotec.sip.domain.interactors.call.ISoftphoneController) provideSoftphoneControllerProvider.get();
    }

    @Override
    public void injectMessageClickOptionDialog(net.evvotec.sip.ui.dialogs.MessageClickOptionDialog target) {
      target.reactionsMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionsMapper) reactionsMapperProvider.get();
    }

    @Override
    public void injectContactsSearchFragment(net.evvotec.sip.ui.fragments.contactsearch.ContactsSearchFragment target) {
      target.regexpHelper = (net.evvotec.sip.utils.regexp.RegexpHelper) appComponent.regexpHelperProvider.get();
    }

    @Override
    public void injectContactsSearchFragmentPresenter(net.evvotec.sip.ui.mvp.presenters.contactsearch.ContactsSearchFragmentPresenter target) {
      target.contactsSearchInteractor = (net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor) contactsSearchInteractorProvider.get();
      target.uiPresenceDataMapper = (net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper) provideUiPresenceDataMapperProvider.get();
      target.callingUtils = (net.evvotec.sip.utils.ui.CallingUtils) callingUtilsProvider.get();
      target.contactSearchUiHelper = (net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper) contactSearchUiHelperProvider.get();
      target.analyticsParametersStorage = (net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper) appComponent.analyticsParametersStorageHelperProvider.get();
    }

    @Override
    public void injectDialPadSearchFragment(net.evvotec.sip.ui.fragments.contactsearch.DialPadSearchFragment target) {
      target.regexpHelper = (net.evvotec.sip.utils.regexp.RegexpHelper) appComponent.regexpHelperProvider.get();
    }

    @Override
    public void injectDialPadSearchFragmentPresenter(net.evvotec.sip.ui.mvp.presenters.contactsearch.DialPadSearchFragmentPresenter target) {
      target.contactsSearchInteractor = (net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor) contactsSearchInteractorProvider.get();
      target.uiPresenceDataMapper = (net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper) provideUiPresenceDataMapperProvider.get();
      target.callingUtils = (net.evvotec.sip.utils.ui.CallingUtils) callingUtilsProvider.get();
      target.contactSearchUiHelper = (net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper) contactSearchUiHelperProvider.get();
      target.analyticsParametersStorageHelper = (net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper) appComponent.analyticsParametersStorageHelperProvider.get();
    }

    @Override
    public void injectOutgoingAttachmentPreviewViewHolder(net.evvotec.sip.ui.adapters.chat.viewholders.OutgoingAttachmentPreviewViewHolder target) {
    }

    @Override
    public void injectOutgoingAttachmentViewHolder(net.evvotec.sip.ui.adapters.chat.viewholders.OutgoingAttachmentViewHolder target) {
    }

    @Override
    public void injectChatAttachmentPreviewViewHolder(net.evvotec.sip.ui.adapters.chat.viewholders.ChatAttachmentPreviewViewHolder target) {
    }

    @Override
    public void injectChatAttachmentViewHolder(net.evvotec.sip.ui.adapters.chat.viewholders.ChatAttachmentViewHolder target) {
    }

    @Override
    public void injectBaseChatItemViewHolder(net.evvotec.sip.ui.adapters.chat.viewholders.BaseChatItemViewHolder target) {
    }

    @Override
    public void injectChatUploadsAdapter(net.evvotec.sip.ui.adapters.chat.ChatUploadsAdapter target) {
    }

    @Override
    public void injectChatFragment(net.evvotec.sip.ui.fragments.chats.ChatFragment target) {
    }

    @Override
    public void injectChatTitlePresenter(net.evvotec.sip.ui.mvp.presenters.ChatTitlePresenter target) {
      target.chatInteractor = (net.evvotec.sip.domain.interactors.messaging.IChatInteractor) provideChatInteractorProvider.get();
      target.chatTitleInteractor = (net.evvotec.sip.domain.interactors.messaging.IChatTitleInteractor) chatTitleInteractorProvider.get();
      target.callingUtils = (net.evvotec.sip.utils.ui.CallingUtils) callingUtilsProvider.get();
      target.context = (android.content.Context) appComponent.provideContextProvider.get();
      target.uiContactsDataMapper = (net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper) uiContactsDataMapperProvider.get();
      target.uiPresenceDataMapper = (net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper) provideUiPresenceDataMapperProvider.get();
      target.uiChannelContactMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper) uiChannelContactMapperProvider.get();
      target.contactItemsDataMapper = (net.evvotec.sip.ui.mvp.model.contact.mapper.ContactItemsDataMapper) provideContactItemsDataMapperProvider.get();
      target.featureCheckerInteractor = (net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor) featureCheckerInteractorProvider.get();
      target.chatFeaturesHelper = (net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper) chatFeaturesHelperProvider.get();
      target.analyticsParametersStorageHelper = (net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper) appComponent.analyticsParametersStorageHelperProvider.get();
      target.blockedNumberRepository = (net.evvotec.sip.domain.repository.block.IBlockedNumberRepository) blockedNumberRepositoryProvider.get();
    }

    @Override
    public void injectSendCallRatingWorkerFactoryDelegate(net.evvotec.sip.workers.delegates.SendCallRatingWorkerFactoryDelegate target) {
      target.callRatingInteractor = (net.evvotec.sip.domain.interactors.call.ICallRatingInteractor) callRatingInteractorProvider.get();
      target.sipAnalyticsMapper = (net.evvotec.sip.domain.model.sip.SipAnalyticsMapper) appComponent.sipAnalyticsMapperProvider.get();
      target.workerAnalytics = (net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper) appComponent.workerAnalyticsHelperProvider.get();
    }

    @Override
    public void injectRefreshTokenWorkerFactoryDelegate(net.evvotec.sip.workers.delegates.RefreshTokenWorkerFactoryDelegate target) {
      target.tokenProvider = (net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider) appComponent.provideTokenProviderProvider.get();
      target.refreshTokenRepository = (net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository) appComponent.refreshTokenRepositoryProvider.get();
      target.workManager = (androidx.work.WorkManager) appComponent.workManagerProvider.get();
      target.workerAnalytics = (net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper) appComponent.workerAnalyticsHelperProvider.get();
    }

    @Override
    public void injectAgentKeepAliveWorkerFactoryDelegate(net.evvotec.sip.workers.delegates.AgentKeepAliveWorkerFactoryDelegate target) {
      target.agentKeepAliveRepository = (net.evvotec.sip.domain.repository.teleagent.ITeleAgentKeepAliveRepository) provideTeleAgentKeepAliveRepositoryProvider.get();
      target.workerAnalytics = (net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper) appComponent.workerAnalyticsHelperProvider.get();
    }

    @Override
    public void injectFastReplyWorkerFactoryDelegate(net.evvotec.sip.workers.delegates.FastReplyWorkerFactoryDelegate target) {
      target.fastReplyInteractor = (net.evvotec.sip.domain.interactors.messaging.IFastReplyInteractor) provideFastReplyInteractorProvider.get();
      target.infoNotificationsMapper = (net.evvotec.sip.domain.repository.notifications.IInfoNotificationsBuilder) appComponent.provideInfoNotificationsBuilderProvider.get();
      target.workerAnalytics = (net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper) appComponent.workerAnalyticsHelperProvider.get();
    }

    @Override
    public void injectCountryCodeChangeProcessingWorkerFactoryDelegate(net.evvotec.sip.workers.delegates.CountryCodeChangeProcessingWorkerFactoryDelegate target) {
      target.contactRepository = (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) contactRepositoryProvider.get();
      target.countryCodeRepository = (net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository) appComponent.countryCodeRepositoryProvider.get();
      target.workerAnalytics = (net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper) appComponent.workerAnalyticsHelperProvider.get();
    }

    @Override
    public void injectGetBlockedPhoneNumbersWorkerFactoryDelegate(net.evvotec.sip.workers.delegates.GetBlockedPhoneNumbersWorkerFactoryDelegate target) {
      target.blockedNumberRepository = (net.evvotec.sip.domain.repository.block.IBlockedNumberRepository) blockedNumberRepositoryProvider.get();
      target.workerAnalytics = (net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper) appComponent.workerAnalyticsHelperProvider.get();
    }

    @Override
    public void injectRefreshSipConfigWorkerFactoryDelegate(net.evvotec.sip.workers.delegates.RefreshSipConfigWorkerFactoryDelegate target) {
      target.configurationRepository = (net.evvotec.sip.domain.repository.configuration.IConfigurationRepository) appComponent.configurationRepositoryProvider.get();
      target.workerAnalytics = (net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper) appComponent.workerAnalyticsHelperProvider.get();
    }

    @Override
    public void injectResendMessagesWorkerFactoryDelegate(net.evvotec.sip.workers.delegates.ResendMessagesWorkerFactoryDelegate target) {
      target.resendMessagesInteractor = (net.evvotec.sip.domain.interactors.messaging.IResendMessagesInteractor) provideResendMessagesInteractorProvider.get();
      target.workerAnalytics = (net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper) appComponent.workerAnalyticsHelperProvider.get();
    }

    @Override
    public void injectSubscribePushTokenWorkerFactoryDelegate(net.evvotec.sip.workers.delegates.SubscribePushTokenWorkerFactoryDelegate target) {
      target.pushRepository = (net.evvotec.sip.domain.repository.settings.IPushRepository) appComponent.pushRepositoryProvider.get();
      target.appConfigRepository = (net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository) appComponent.provideAppConfigRepositoryProvider.get();
      target.workManager = (androidx.work.WorkManager) appComponent.workManagerProvider.get();
      target.workerAnalytics = (net.evvotec.sip.domain.analytics.WorkerAnalyticsHelper) appComponent.workerAnalyticsHelperProvider.get();
    }

    @Override
    public void injectSyncAdapter(net.evvotec.sip.sync.SyncAdapter target) {
      target.syncAdapterInteractor = (net.evvotec.sip.domain.interactors.sync.ISyncAdapterInteractor) syncAdapterInteractorProvider.get();
    }

    @Override
    public void injectMobileContactsSyncAdapter(net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncAdapter target) {
      target.mobileContactsSyncInteractor = (net.evvotec.sip.domain.interactors.sync.IMobileContactsSyncInteractor) provideMobileContactsSyncInteractorProvider.get();
    }

    @Override
    public void injectBaseCallActivity(net.evvotec.sip.ui.BaseCallActivity target) {
      target.connectionStateService = (net.evvotec.sip.domain.interactors.call.IConnectionStateService) provideConnectionStateServiceProvider.get();
      target.callsDataMapper = (net.evvotec.sip.domain.model.call.mapper.CallsDataMapper) callsDataMapperProvider.get();
    }

    @Override
    public void injectCallThroughPresenter(net.evvotec.sip.ui.mvp.presenters.CallThroughPresenter target) {
      target.connectionStateService = (net.evvotec.sip.domain.interactors.call.IConnectionStateService) provideConnectionStateServiceProvider.get();
      target.networkUtils = (net.evvotec.sip.utils.network.INetworkUtils) appComponent.provideNetworkUtilsProvider.get();
      target.globalStorage = (net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get();
      target.callingNetworkStorage = (net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage) appComponent.callingNetworkStorageProvider.get();
      target.softPhoneController = (net.evvotec.sip.domain.interactors.call.ISoftphoneController) provideSoftphoneControllerProvider.get();
      target.callingUtils = (net.evvotec.sip.utils.ui.CallingUtils) callingUtilsProvider.get();
    }

    @Override
    public void injectPresencePresenter(net.evvotec.sip.ui.mvp.presenters.PresencePresenter target) {
    }

    @Override
    public void injectPresenceListPresenter(net.evvotec.sip.ui.mvp.presenters.PresenceListPresenter target) {
    }

    @Override
    public void injectEditStatusMessagePresenter(net.evvotec.sip.ui.mvp.presenters.EditStatusMessagePresenter target) {
      target.editStatusMessageInteractor = (net.evvotec.sip.domain.interactors.messaging.IEditStatusMessageInteractor) provideEditStatusMessageInteractorProvider.get();
    }

    @Override
    public void injectPresenceStatusSelectionPresenter(net.evvotec.sip.ui.mvp.presenters.PresenceStatusSelectionPresenter target) {
      target.presenceStatusSelectionInteractor = (net.evvotec.sip.domain.interactors.messaging.IPresenceStatusSelectionInteractor) presenceStatusSelectionInteractorProvider.get();
    }

    @Override
    public void injectDnDCallInterceptor(net.evvotec.sip.sip.callhandlers.DnDCallInterceptor target) {
      target.silentModeRepository = (net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository) provideISilentModeRepositoryProvider.get();
    }

    @Override
    public void injectIncomingCallFragmentPresenter(net.evvotec.sip.ui.mvp.presenters.IncomingCallFragmentPresenter target) {
      target.rejectedCallsRepository = (net.evvotec.sip.domain.repository.call.IRejectedCallsRepository) appComponent.rejectedCallsRepositoryProvider.get();
    }

    @Override
    public void injectRouterActivity(net.evvotec.sip.ui.RouterActivity target) {
      target.globalStorage = (net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get();
    }

    @Override
    public void injectConversationsActivity(net.evvotec.sip.ui.ConversationsActivity target) {
      target.connectionStateService = (net.evvotec.sip.domain.interactors.call.IConnectionStateService) provideConnectionStateServiceProvider.get();
      target.callsDataMapper = (net.evvotec.sip.domain.model.call.mapper.CallsDataMapper) callsDataMapperProvider.get();
      target.remoteConfig = (net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig) appComponent.providesRemoteConfigProvider.get();
    }

    @Override
    public void injectShortcutConfigurator(net.evvotec.sip.ui.service.ShortcutConfigurator target) {
    }

    @Override
    public void injectIpsConnectionPresenter(net.evvotec.sip.ui.mvp.presenters.IpsConnectionPresenter target) {
      target.mChatInteractor = (net.evvotec.sip.domain.interactors.messaging.IChatInteractor) provideChatInteractorProvider.get();
    }

    @Override
    public void injectCallStatisticsDialog(net.evvotec.sip.ui.dialogs.CallStatisticsDialog target) {
      target.interactor = (net.evvotec.sip.domain.interactors.call.ICallStatisticsInteractor) callStatisticsInteractorProvider.get();
    }

    @Override
    public void injectActiveCallStatisticsDialog(net.evvotec.sip.ui.dialogs.ActiveCallStatisticsDialog target) {
      target.repository = (net.evvotec.sip.domain.interactors.call.ICallStatisticsInteractor) callStatisticsInteractorProvider.get();
    }

    @Override
    public void injectDialPadPresenter(net.evvotec.sip.ui.mvp.presenters.DialPadPresenter target) {
      target.mSystemSettingsRepository = (net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository) appComponent.systemSettingsRepositoryProvider.get();
      target.analyticsParametersStorageHelper = (net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper) appComponent.analyticsParametersStorageHelperProvider.get();
    }

    @Override
    public void injectChannelPropertiesPresenter(net.evvotec.sip.ui.mvp.presenters.ChannelPropertiesPresenter target) {
      target.analyticsHelper = (net.evvotec.sip.domain.analytics.SipAnalyticsHelper) appComponent.sipAnalyticsHelperProvider.get();
      target.chatFeaturesHelper = (net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper) chatFeaturesHelperProvider.get();
    }

    @Override
    public void injectSearchOverChannelsFragment(net.evvotec.sip.ui.fragments.channels.search.SearchOverChannelsFragment target) {
      target.searchOverChannelsSections = (net.evvotec.sip.ui.mvp.model.chat.search.SearchOverChannelsSections) searchOverChannelsSectionsProvider.get();
    }

    @Override
    public void injectSearchOverChannelsPresenter(net.evvotec.sip.ui.mvp.presenters.channels.search.SearchOverChannelsPresenter target) {
      target.searchOverChannelsInteractor = (net.evvotec.sip.domain.interactors.messaging.search.ISearchOverChannelsInteractor) provideSearchOverChannelsInteractorProvider.get();
      target.searchOverChannelsAnalyticsHelper = (net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper) searchOverChannelsAnalyticsHelperProvider.get();
    }

    @Override
    public void injectPendoDeepLinkActivity(net.evvotec.sip.ui.PendoDeepLinkActivity target) {
      target.pendoDeepLinkHandler = (net.evvotec.sip.deeplink.pendo.PendoDeepLinkHandler) appComponent.pendoDeepLinkHandlerProvider.get();
    }

    @Override
    public void injectSipManager(net.evvotec.sip.sip.SipManager target) {
      target.sipService = (net.evvotec.sip.sip.ISipManager) providesUSipSdkManagerProvider.get();
      target.currentUserRepo = (net.evvotec.sip.domain.repository.contacts.newcontacts.ICurrentUserRepoDelegate) currentUserRepoDelegateProvider.get();
      target.callStatisticsRepository = (net.evvotec.sip.domain.repository.sip.SipCallStatisticsRepository) sipCallStatisticsRepositoryImplProvider.get();
      target.rejectedCallsRepository = (net.evvotec.sip.domain.repository.call.IRejectedCallsRepository) appComponent.rejectedCallsRepositoryProvider.get();
      target.sharedPrefs = (net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs) appComponent.sharedPrefsProvider.get();
    }
  }

  public static final class MainComponentImpl implements net.evvotec.sip.di.application.user.main.MainComponent {
    public final AppComponentImpl appComponent;
    public final UserComponentImpl userComponent;
    public final net.evvotec.sip.di.application.user.main.MainModule mainModule;
    public final net.evvotec.sip.di.application.user.main.MainNavigationModule mainNavigationModule;
    public Provider provideNavigatorHolderProvider;
    public Provider provideRouterProvider;
    public Provider provideChatsHistoryInteractorProvider;
    public Provider provideE911PortalInteractorProvider;
    public Provider provideCallHistoryInteractorProvider;
    public Provider provideMainInteractorProvider;
    public Provider provideVoicemailsInteractorProvider;
    public Provider provideReleaseNotesInteractorProvider;
    public Provider provideSuggestionsRepositoryProvider;
    public Provider provideSuggestionsInteractorProvider;
    public Provider provideUiSuggestionsMapperProvider;
    public Provider provideSmartRouterProvider;

    public MainComponentImpl(AppComponentImpl appComponent, UserComponentImpl userComponent, net.evvotec.sip.di.application.user.main.MainModule mainModule) {
      this.appComponent = appComponent;
      this.userComponent = userComponent;
      this.mainModule = mainModule;
      this.mainNavigationModule = new net.evvotec.sip.di.application.user.main.MainNavigationModule();
      initialize();
    }

    private void initialize() {
      this.provideNavigatorHolderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.main.MainNavigationModule_ProvideNavigatorHolderFactory(mainNavigationModule, appComponent.provideCiceroneProvider));
      this.provideRouterProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.main.MainNavigationModule_ProvideRouterFactory(mainNavigationModule, appComponent.provideCiceroneProvider));
      this.provideChatsHistoryInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.main.MainModule_ProvideChatsHistoryInteractorFactory(mainModule, userComponent.provideChatRepositoryProvider, userComponent.contactRepositoryProvider, userComponent.observePresenceUseCaseImplProvider, userComponent.provideMessagingRepositoryProvider, userComponent.featuresRepositoryProvider, userComponent.notificationsRepositoryProvider, userComponent.observeXmppAuthenticationChangesUseCaseImplProvider, userComponent.companySmsGroupProviderProvider, userComponent.companySmsGroupEventsProcessorProvider, userComponent.chatPinStatusRepositoryProvider, userComponent.getSingleContactByJidUseCaseImplProvider, userComponent.setMuteChatUseCaseImplProvider, userComponent.setMarkAsUnreadSignUseCaseImplProvider, userComponent.processChatDeletedEventUseCaseImplProvider));
      this.provideE911PortalInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.main.MainModule_ProvideE911PortalInteractorFactory(mainModule, appComponent.configurationRepositoryProvider, appComponent.clientInstanceStorageProvider, appComponent.provideClientInstanceRepositoryProvider, appComponent.refreshTokenRepositoryProvider, appComponent.emergencySettingsRepositoryProvider, appComponent.systemSettingsRepositoryProvider, userComponent.featuresRepositoryProvider));
      this.provideCallHistoryInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.main.MainModule_ProvideCallHistoryInteractorFactory(mainModule, userComponent.callHistoryRepositoryProvider, userComponent.contactRepositoryProvider, userComponent.observePresenceUseCaseImplProvider, appComponent.provideAppConfigRepositoryProvider, userComponent.notificationsRepositoryProvider, userComponent.providePhoneParserProvider, userComponent.featuresRepositoryProvider));
      this.provideMainInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.main.MainModule_ProvideMainInteractorFactory(mainModule, appComponent.configurationRepositoryProvider, appComponent.globalStorageProvider, appComponent.providesRemoteConfigProvider, appComponent.provideIAccountRepositoryProvider, userComponent.contactRepositoryProvider, appComponent.provideMobileContactsSyncManagerProvider, userComponent.provideAppAdministrationRepositoryProvider, appComponent.systemSettingsRepositoryProvider, appComponent.provideClientInstanceRepositoryProvider, appComponent.provideUserSessionManagerProvider, appComponent.pendoRepositoryProvider, appComponent.crashlyticsRepositoryProvider, userComponent.createSmsJidUseCaseImplProvider, userComponent.mainAnalyticsHelperProvider, appComponent.provideAnalyticsGatewayProvider, appComponent.workManagerProvider, appComponent.networkRepositoryProvider, userComponent.featuresRepositoryProvider, appComponent.themeRepositoryProvider));
      this.provideVoicemailsInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.main.MainModule_ProvideVoicemailsInteractorFactory(mainModule, appComponent.globalStorageProvider, userComponent.voicemailsRepositoryProvider, userComponent.notificationsRepositoryProvider, userComponent.contactRepositoryProvider, userComponent.blockedNumberRepositoryProvider, userComponent.voicemailSettingsRepositoryProvider, userComponent.providePhoneParserProvider));
      this.provideReleaseNotesInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.main.MainModule_ProvideReleaseNotesInteractorFactory(mainModule, appComponent.systemSettingsRepositoryProvider, appComponent.globalStorageProvider));
      this.provideSuggestionsRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.main.MainModule_ProvideSuggestionsRepositoryFactory(mainModule, appComponent.sharedPrefsProvider));
      this.provideSuggestionsInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.main.MainModule_ProvideSuggestionsInteractorFactory(mainModule, provideSuggestionsRepositoryProvider));
      this.provideUiSuggestionsMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.main.MainModule_ProvideUiSuggestionsMapperFactory(mainModule, appComponent.provideContextProvider, appComponent.globalStorageProvider));
      this.provideSmartRouterProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.main.MainNavigationModule_ProvideSmartRouterFactory(mainNavigationModule, provideRouterProvider));
    }

    @Override
    public void inject(net.evvotec.sip.ui.MainActivity target) {
      target.callsDataMapper = (net.evvotec.sip.domain.model.call.mapper.CallsDataMapper) userComponent.callsDataMapperProvider.get();
      target.callingUtils = (net.evvotec.sip.utils.ui.CallingUtils) userComponent.callingUtilsProvider.get();
      target.callConnectionRepository = (net.evvotec.sip.domain.repository.call.ICallConnectionRepository) userComponent.callConnectionRepositoryProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.dialogs.EmergencyServiceDialog target) {
      target.emergencySettingsRepository = (net.evvotec.sip.data.repository.settings.IEmergencySettingsRepository) appComponent.emergencySettingsRepositoryProvider.get();
      target.emergencyPortalAnalyticsHelper = (net.evvotec.sip.domain.analytics.EmergencyPortalAnalyticsHelper) appComponent.emergencyPortalAnalyticsHelperProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.dialogs.RatingDialog target) {
    }

    @Override
    public void inject(net.evvotec.sip.ui.dialogs.ChatsChooserDialog target) {
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.CompanySmsRecentFragment target) {
      target.router = (net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter) provideSmartRouterProvider.get();
      target.navigationHistory = (net.evvotec.sip.ui.mvp.presenters.messaging.MessagingNavigationHistory) appComponent.messagingNavigationHistoryProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.MessagingFragment target) {
      target.messagingSmartRouter = (net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter) provideSmartRouterProvider.get();
      target.navigationHistory = (net.evvotec.sip.ui.mvp.presenters.messaging.MessagingNavigationHistory) appComponent.messagingNavigationHistoryProvider.get();
      target.navigatorHolder = (com.github.terrakok.cicerone.NavigatorHolder) provideNavigatorHolderProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.channels.search.FoundTopChannelsFragment target) {
      target.searchOverChannelsSections = (net.evvotec.sip.ui.mvp.model.chat.search.SearchOverChannelsSections) userComponent.searchOverChannelsSectionsProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.main.MeetingsFragment target) {
      target.meetingsDependenciesProvider = (net.evvotec.sip.di.application.user.main.MeetingsDependenciesProvider) userComponent.meetingsDependenciesProviderProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.voicemail.VoicemailFragment target) {
      target.networkUtils = (net.evvotec.sip.utils.network.INetworkUtils) appComponent.provideNetworkUtilsProvider.get();
      target.analyticsParametersStorage = (net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper) appComponent.analyticsParametersStorageHelperProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.CallRatingPresenter target) {
      target.interactor = (net.evvotec.sip.domain.interactors.call.ICallRatingInteractor) userComponent.callRatingInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.ChatsChooserPresenter target) {
      target.context = (android.content.Context) appComponent.provideContextProvider.get();
      target.mInteractor = (net.evvotec.sip.domain.interactors.main.IChatsChooserInteractor) userComponent.chatsChooserInteractorProvider.get();
      target.mChatDisplayInfoMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.ChatDisplayInfoMapper) userComponent.chatDisplayInfoMapperProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.CompanySmsRecentPresenter target) {
      target.interactor = (net.evvotec.sip.domain.interactors.messaging.ICompanySmsRecentInteractor) userComponent.companySmsRecentInteractorProvider.get();
      target.mapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.CompanySmsMapper) userComponent.companySmsMapperProvider.get();
      target.contactsDataMapper = (net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper) userComponent.uiContactsDataMapperProvider.get();
      target.analyticsParametersStorageHelper = (net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper) appComponent.analyticsParametersStorageHelperProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.E911PortalPresenter target) {
      target.networkUtils = (net.evvotec.sip.utils.network.INetworkUtils) appComponent.provideNetworkUtilsProvider.get();
      target.eIE911PortalInteractor = (net.evvotec.sip.domain.interactors.e911.IE911PortalInteractor) provideE911PortalInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.MobileContactsSyncPresenter target) {
      target.mobileContactsSyncInteractor = (net.evvotec.sip.domain.interactors.sync.IMobileContactsSyncInteractor) userComponent.provideMobileContactsSyncInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.SuggestionsPresenter target) {
      target.mSuggestionsInteractor = (net.evvotec.sip.domain.interactors.suggestions.ISuggestionsInteractor) provideSuggestionsInteractorProvider.get();
      target.mMapper = (net.evvotec.sip.ui.mvp.model.suggestions.UiSuggestionsMapper) provideUiSuggestionsMapperProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.VoicemailPresenter target) {
      target.voiceMailInteractor = (net.evvotec.sip.domain.interactors.main.IVoicemailsInteractor) provideVoicemailsInteractorProvider.get();
      target.contactsDataMapper = (net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper) userComponent.uiContactsDataMapperProvider.get();
      target.networkUtils = (net.evvotec.sip.utils.network.INetworkUtils) appComponent.provideNetworkUtilsProvider.get();
      target.appConfigRepository = (net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository) appComponent.provideAppConfigRepositoryProvider.get();
      target.featureCheckerInteractor = (net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor) userComponent.featureCheckerInteractorProvider.get();
      target.connectionStateService = (net.evvotec.sip.domain.interactors.call.IConnectionStateService) userComponent.provideConnectionStateServiceProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.channels.search.FoundTopChannelsPresenter target) {
      target.foundChannelsSubscriber = (net.evvotec.sip.ui.adapters.subscribers.FoundChannelsSubscriber) appComponent.foundChannelsSubscriberProvider.get();
      target.channelSearchInteractor = (net.evvotec.sip.domain.interactors.messaging.IChannelSearchInteractor) userComponent.channelSearchInteractorProvider.get();
      target.progressSubjects = (net.evvotec.sip.domain.content.ContentRequestProcessorProvider) userComponent.contentRequestProcessorProviderProvider.get();
      target.foundChannelsMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.FoundChannelsMapper) userComponent.foundChannelsMapperProvider.get();
      target.chatFeaturesHelper = (net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper) userComponent.chatFeaturesHelperProvider.get();
      target.analyticsHelper = (net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper) userComponent.searchOverChannelsAnalyticsHelperProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.main.CallHistoryPresenter target) {
      target.contactsDataMapper = (net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper) userComponent.uiContactsDataMapperProvider.get();
      target.callingUtils = (net.evvotec.sip.utils.ui.CallingUtils) userComponent.callingUtilsProvider.get();
      target.uiPresenceDataMapper = (net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper) userComponent.provideUiPresenceDataMapperProvider.get();
      target.analyticsParametersStorageHelper = (net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper) appComponent.analyticsParametersStorageHelperProvider.get();
      target.networkUtils = (net.evvotec.sip.utils.network.INetworkUtils) appComponent.provideNetworkUtilsProvider.get();
      target.huntGroupsInteractor = (net.evvotec.sip.domain.interactors.settings.IHuntGroupsInteractor) userComponent.huntGroupsInteractorProvider.get();
      target.callHistoryInteractor = (net.evvotec.sip.domain.interactors.main.ICallHistoryInteractor) provideCallHistoryInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.main.DummyMeetingsPresenter target) {
      target.meetingsInteractor = (net.evvotec.sip.domain.interactors.main.IMeetingsInteractor) userComponent.meetingsInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.main.MainActivityPresenter target) {
      target.createSmsJidUseCase = (net.evvotec.sip.domain.usecase.CreateSmsJidUseCase) userComponent.createSmsJidUseCaseImplProvider.get();
      target.meetingIntentParser = (net.evvotec.anymeeting.common.ui.MeetingIntentParser) appComponent.meetingIntentParserProvider.get();
      target.mainInteractor = (net.evvotec.sip.domain.interactors.main.IMainInteractor) provideMainInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.main.MainFragmentPresenter target) {
      target.featuresRepository = (net.evvotec.sip.domain.repository.features.IFeaturesRepository) userComponent.featuresRepositoryProvider.get();
      target.silentModeRepository = (net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository) userComponent.provideISilentModeRepositoryProvider.get();
      target.contactRepository = (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) userComponent.contactRepositoryProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.main.MeetingsPresenter target) {
      target.meetingsInteractor = (net.evvotec.sip.domain.interactors.main.IMeetingsInteractor) userComponent.meetingsInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.main.ReleaseNotesPresenter target) {
      target.releaseNotesInteractor = (net.evvotec.sip.domain.interactors.releasenotes.IReleaseNotesInteractor) provideReleaseNotesInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.channels.search.FoundChannelsPresenter target) {
      target.foundChannelsSubscriber = (net.evvotec.sip.ui.adapters.subscribers.FoundChannelsSubscriber) appComponent.foundChannelsSubscriberProvider.get();
      target.channelSearchInteractor = (net.evvotec.sip.domain.interactors.messaging.IChannelSearchInteractor) userComponent.channelSearchInteractorProvider.get();
      target.progressSubjects = (net.evvotec.sip.domain.content.ContentRequestProcessorProvider) userComponent.contentRequestProcessorProviderProvider.get();
      target.foundChannelsMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.FoundChannelsMapper) userComponent.foundChannelsMapperProvider.get();
      target.chatFeaturesHelper = (net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper) userComponent.chatFeaturesHelperProvider.get();
      target.analyticsHelper = (net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper) userComponent.searchOverChannelsAnalyticsHelperProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.channels.search.FoundContactsChannelsPresenter target) {
      target.channelSearchInteractor = (net.evvotec.sip.domain.interactors.messaging.IChannelSearchInteractor) userComponent.channelSearchInteractorProvider.get();
      target.progressSubjects = (net.evvotec.sip.domain.content.ContentRequestProcessorProvider) userComponent.contentRequestProcessorProviderProvider.get();
      target.foundChannelsMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.FoundChannelsMapper) userComponent.foundChannelsMapperProvider.get();
      target.chatFeaturesHelper = (net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper) userComponent.chatFeaturesHelperProvider.get();
      target.analyticsHelper = (net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper) userComponent.searchOverChannelsAnalyticsHelperProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.ContactsFragmentPresenter target) {
      target.contactSearchUiHelper = (net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper) userComponent.contactSearchUiHelperProvider.get();
      target.chatFeaturesHelper = (net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper) userComponent.chatFeaturesHelperProvider.get();
      target.contactsSearchInteractor = (net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor) userComponent.contactsSearchInteractorProvider.get();
      target.uiPresenceDataMapper = (net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper) userComponent.provideUiPresenceDataMapperProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.SearchCompanySmsChatsFragment target) {
      target.router = (net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter) provideSmartRouterProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.SearchCompanySmsChatsPresenter target) {
      target.interactor = (net.evvotec.sip.domain.interactors.messaging.ICompanySmsRecentInteractor) userComponent.companySmsRecentInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.main.ChatsHistoryFragment target) {
      target.chatsInteractor = (net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor) provideChatsHistoryInteractorProvider.get();
      target.router = (net.evvotec.sip.ui.navigation.messaging.MessagingSmartRouter) provideSmartRouterProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.main.ChatsHistoryActionModePresenter target) {
      target.chatsHistoryInteractor = (net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor) provideChatsHistoryInteractorProvider.get();
      target.chatFeaturesHelper = (net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper) userComponent.chatFeaturesHelperProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.MessagesHistoryPresenter target) {
      target.chatsInteractor = (net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor) provideChatsHistoryInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.messaging.MessagingFragmentPresenter target) {
      target.chatFeatureHelper = (net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper) userComponent.chatFeaturesHelperProvider.get();
      target.chatsHistoryInteractor = (net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor) provideChatsHistoryInteractorProvider.get();
    }
  }

  public static final class ProfileComponentImpl implements net.evvotec.sip.di.application.user.profile.ProfileComponent {
    public final AppComponentImpl appComponent;
    public final UserComponentImpl userComponent;
    public final net.evvotec.sip.di.application.user.profile.ProfileModule profileModule;
    public final net.evvotec.sip.di.application.user.profile.ProfileNavigationModule profileNavigationModule;
    public Provider provideNavigatorHolderProvider;
    public Provider provideRouterProvider;
    public Provider provideE911PortalInteractorProvider;
    public Provider profileInteractorProvider;
    public Provider provideSilentModeScheduleSettingsInteractorProvider;
    public Provider provideSilentModeSettingsInteractorProvider;
    public Provider provideVoicemailAddressesInteractorProvider;
    public Provider provideVoicemailGreetingInteractorProvider;
    public Provider provideVoicemailGreetingProviderInteractorProvider;
    public Provider provideVoicemailPinSettingInteractorProvider;
    public Provider provideVoicemailSettingsInteractorProvider;
    public Provider providesSipSettingsInteractorProvider;
    public Provider provideSettingsDataMapperProvider;
    public Provider profileSmartRouterProvider;
    public Provider provideProfileEditStatusMessageTransitionProvider;
    public Provider provideHuntGroupsScreenTransitionsProvider;
    public Provider provideProfileSelectPresenceTransitionProvider;
    public Provider provideProfileScreenTransitionProvider;
    public Provider provideProfileFmFmEditRuleScreenTransitionsProvider;
    public Provider provideProfileFmFmRingSettingsScreenTransitionsProvider;
    public Provider provideProfileFmFmRulesListScreenTransitionsProvider;
    public Provider provideProfileFmFmSettingsScreenTransitionsProvider;
    public Provider provideRalvoTorScreenTransitionsProvider;
    public Provider provideCallSettingsScreenTransitionsProvider;
    public Provider provideCallingNetworkScreenTransitionsProvider;
    public Provider provideCallingNetworkSettingScreenTransitionsProvider;
    public Provider provideSilentModeScheduleSettingsTransitionsProvider;
    public Provider provideSilentModeSettingsTransitionsProvider;
    public Provider provideProfileVoicemailAddressesScreenTransitionsProvider;
    public Provider provideProfileVoicemailGreetingScreenTransitionsProvider;
    public Provider provideProfileVoicemailPinSettingScreenTransitionsProvider;
    public Provider provideProfileVoicemailSettingsScreenTransitionsProvider;

    public ProfileComponentImpl(AppComponentImpl appComponent, UserComponentImpl userComponent, net.evvotec.sip.di.application.user.profile.ProfileModule profileModule) {
      this.appComponent = appComponent;
      this.userComponent = userComponent;
      this.profileModule = profileModule;
      this.profileNavigationModule = new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule();
      initialize();
    }

    private void initialize() {
      this.provideNavigatorHolderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideNavigatorHolderFactory(profileNavigationModule, appComponent.provideCiceroneProvider));
      this.provideRouterProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideRouterFactory(profileNavigationModule, appComponent.provideCiceroneProvider));
      this.provideE911PortalInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileModule_ProvideE911PortalInteractorFactory(profileModule, appComponent.configurationRepositoryProvider, appComponent.clientInstanceStorageProvider, appComponent.provideClientInstanceRepositoryProvider, appComponent.refreshTokenRepositoryProvider, appComponent.emergencySettingsRepositoryProvider, appComponent.systemSettingsRepositoryProvider, userComponent.featuresRepositoryProvider));
      this.profileInteractorProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.interactors.profile.ProfileInteractor>) () -> new net.evvotec.sip.domain.interactors.profile.ProfileInteractor((android.content.Context) appComponent.provideContextProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) userComponent.contactRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) userComponent.contactRepositoryProvider.get(), (net.evvotec.sip.domain.repository.call.ICallHistoryRepository) userComponent.callHistoryRepositoryProvider.get(), (net.evvotec.sip.domain.repository.voicemail.IVoicemailsRepository) userComponent.voicemailsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.agreement.IAgreementRepository) appComponent.agreementRepositoryProvider.get(), (net.evvotec.sip.data.repository.settings.IEmergencySettingsRepository) appComponent.emergencySettingsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.messaging.IPresenceRepository) userComponent.providePresenceRepositoryProvider.get(), (net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get(), (net.evvotec.sip.domain.repository.pendo.IPendoRepository) appComponent.pendoRepositoryProvider.get(), (net.evvotec.sip.domain.repository.crashlytics.ICrashlyticsRepository) appComponent.crashlyticsRepositoryProvider.get(), (net.evvotec.sip.data.datasource.storages.SipSettingsStorage) appComponent.sipSettingsStorageProvider.get(), (net.evvotec.sip.domain.repository.sip.SipCallStatisticsRepository) userComponent.sipCallStatisticsRepositoryImplProvider.get(), (net.evvotec.sip.data.repository.messaging.LocalFilesRepository) userComponent.localFilesRepositoryProvider.get(), (net.evvotec.sip.analytics.IAnalytics) appComponent.provideAnalyticsGatewayProvider.get(), (com.bumptech.glide.Glide) userComponent.provideGlideProvider.get(), (net.evvotec.sip.utils.cache.ImageLoaderDiskCache) userComponent.provideDiskCacheProvider.get(), (net.evvotec.sip.data.datasource.storages.DialogsToShowStorage) appComponent.defaultDialogsToShowStorageProvider.get(), (net.evvotec.sip.domain.repository.configuration.IConfigurationRepository) appComponent.configurationRepositoryProvider.get(), (net.evvotec.sip.domain.repository.block.IBlockedNumberRepository) userComponent.blockedNumberRepositoryProvider.get(), (net.evvotec.sip.domain.analytics.LogoutAnalyticsHelper) appComponent.logoutAnalyticsHelperProvider.get(), (net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository) userComponent.provideISilentModeRepositoryProvider.get(), (net.evvotec.sip.data.datasource.storages.preferences.ILoginPrefs) appComponent.provideLoginPrefsProvider.get(), (net.evvotec.sip.domain.interactors.features.FeatureCheckerInteractor) userComponent.featureCheckerInteractorProvider.get(), (net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage) appComponent.callingNetworkStorageProvider.get(), (net.evvotec.sip.domain.repository.teleagent.ITeleAgentRepository) userComponent.provideTeleAgentRepositoryProvider.get(), (net.evvotec.sip.data.repository.teleagent.IContactCenterRepository) userComponent.provideContactCenterRepositoryProvider.get(), (net.evvotec.sip.domain.repository.logger.ILoggerRepository) appComponent.loggerRepositoryProvider.get()));
      this.provideSilentModeScheduleSettingsInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileModule_ProvideSilentModeScheduleSettingsInteractorFactory(profileModule, userComponent.provideISilentModeSettingsRepositoryProvider));
      this.provideSilentModeSettingsInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileModule_ProvideSilentModeSettingsInteractorFactory(profileModule, userComponent.provideISilentModeSettingsRepositoryProvider, userComponent.provideHuntGroupsRepositoryProvider, userComponent.provideAppAdministrationRepositoryProvider));
      this.provideVoicemailAddressesInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileModule_ProvideVoicemailAddressesInteractorFactory(profileModule, userComponent.voicemailSettingsRepositoryProvider, userComponent.contactRepositoryProvider, userComponent.contactsFilterFactoryProvider, appComponent.provideAppConfigRepositoryProvider));
      this.provideVoicemailGreetingInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileModule_ProvideVoicemailGreetingInteractorFactory(profileModule, userComponent.voicemailSettingsRepositoryProvider));
      this.provideVoicemailGreetingProviderInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileModule_ProvideVoicemailGreetingProviderInteractorFactory(profileModule, userComponent.voicemailSettingsRepositoryProvider));
      this.provideVoicemailPinSettingInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileModule_ProvideVoicemailPinSettingInteractorFactory(profileModule, userComponent.voicemailSettingsRepositoryProvider, appComponent.provideAppConfigRepositoryProvider));
      this.provideVoicemailSettingsInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileModule_ProvideVoicemailSettingsInteractorFactory(profileModule, userComponent.voicemailSettingsRepositoryProvider));
      this.providesSipSettingsInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileModule_ProvidesSipSettingsInteractorFactory(profileModule, appComponent.provideContextProvider, appComponent.provideAppConfigRepositoryProvider, appComponent.sipSettingsStorageProvider));
      this.provideSettingsDataMapperProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileModule_ProvideSettingsDataMapperFactory(profileModule, appComponent.provideContextProvider));
      this.profileSmartRouterProvider = DoubleCheck.provider((Provider<net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter>) () -> new net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter((com.github.terrakok.cicerone.Router) provideRouterProvider.get()));
      this.provideProfileEditStatusMessageTransitionProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideProfileEditStatusMessageTransitionFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideHuntGroupsScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideHuntGroupsScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideProfileSelectPresenceTransitionProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideProfileSelectPresenceTransitionFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideProfileScreenTransitionProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideProfileScreenTransitionFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideProfileFmFmEditRuleScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideProfileFmFmEditRuleScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideProfileFmFmRingSettingsScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideProfileFmFmRingSettingsScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideProfileFmFmRulesListScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideProfileFmFmRulesListScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideProfileFmFmSettingsScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideProfileFmFmSettingsScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideRalvoTorScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideRalvoTorScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideCallSettingsScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideCallSettingsScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideCallingNetworkScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideCallingNetworkScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideCallingNetworkSettingScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideCallingNetworkSettingScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideSilentModeScheduleSettingsTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideSilentModeScheduleSettingsTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideSilentModeSettingsTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideSilentModeSettingsTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideProfileVoicemailAddressesScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideProfileVoicemailAddressesScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideProfileVoicemailGreetingScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideProfileVoicemailGreetingScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideProfileVoicemailPinSettingScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideProfileVoicemailPinSettingScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
      this.provideProfileVoicemailSettingsScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.profile.ProfileNavigationModule_ProvideProfileVoicemailSettingsScreenTransitionsFactory(profileNavigationModule, profileSmartRouterProvider));
    }

    @Override
    public void inject(net.evvotec.sip.ui.ProfileActivity target) {
      target.navigatorHolder = (com.github.terrakok.cicerone.NavigatorHolder) provideNavigatorHolderProvider.get();
      target.profileSmartRouter = (net.evvotec.sip.ui.navigation.profile.ProfileSmartRouter) profileSmartRouterProvider.get();
      target.profileInteractor = (net.evvotec.sip.domain.interactors.profile.IProfileInteractor) profileInteractorProvider.get();
      target.pendoDeepLinkHandler = (net.evvotec.sip.deeplink.pendo.PendoDeepLinkHandler) appComponent.pendoDeepLinkHandlerProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.profile.meeting.RalvoTorFragment target) {
      target.meetingsDependenciesProvider = (net.evvotec.sip.di.application.user.main.MeetingsDependenciesProvider) userComponent.meetingsDependenciesProviderProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailSettingsFragment target) {
      target.voicemailGreetingProviderInteractor = (net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailGreetingProviderInteractor) provideVoicemailGreetingProviderInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailAddressesFragment target) {
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.EditStatusMessageFragment target) {
      target.editStatusMessageTransitions = (net.evvotec.sip.ui.mvp.transitions.EditStatusMessageTransitions) provideProfileEditStatusMessageTransitionProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.PresenceStatusSelectionFragment target) {
      target.presenceStatusScreenTransitions = (net.evvotec.sip.ui.mvp.transitions.SelectPresenceStatusScreenTransitions) provideProfileSelectPresenceTransitionProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.CallBlockingsPresenter target) {
      target.blockedNumberRepository = (net.evvotec.sip.domain.repository.block.IBlockedNumberRepository) userComponent.blockedNumberRepositoryProvider.get();
      target.featureCheckerInteractor = (net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor) userComponent.featureCheckerInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.CallForwardingPresenter target) {
      target.callForwardingInteractor = (net.evvotec.sip.domain.interactors.callforwarding.ICallForwardingInteractor) appComponent.callForwardingInteractorProvider.get();
      target.refreshTokenRepository = (net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository) appComponent.refreshTokenRepositoryProvider.get();
      target.networkUtils = (net.evvotec.sip.utils.network.INetworkUtils) appComponent.provideNetworkUtilsProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.CallerIdPresenter target) {
      target.callerIdInteractor = (net.evvotec.sip.domain.interactors.settings.ICallerIdInteractor) userComponent.callerIdInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.CallingNetworkFragmentPresenter target) {
      target.callThroughInteractor = (net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor) userComponent.callThroughInteractorProvider.get();
      target.callingNetworkStorage = (net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage) appComponent.callingNetworkStorageProvider.get();
      target.callThroughAnalyticsHelper = (net.evvotec.sip.domain.analytics.CallThroughAnalyticsHelper) appComponent.callThroughAnalyticsHelperProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingScreenTransitions) provideCallingNetworkScreenTransitionsProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.CallingNetworkSettingFragmentPresenter target) {
      target.callThroughInteractor = (net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor) userComponent.callThroughInteractorProvider.get();
      target.callingNetworkStorage = (net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage) appComponent.callingNetworkStorageProvider.get();
      target.callThroughAnalyticsHelper = (net.evvotec.sip.domain.analytics.CallThroughAnalyticsHelper) appComponent.callThroughAnalyticsHelperProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingSettingScreenTransitions) provideCallingNetworkSettingScreenTransitionsProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.E911PortalPresenter target) {
      target.networkUtils = (net.evvotec.sip.utils.network.INetworkUtils) appComponent.provideNetworkUtilsProvider.get();
      target.eIE911PortalInteractor = (net.evvotec.sip.domain.interactors.e911.IE911PortalInteractor) provideE911PortalInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.MobileContactsSyncSettingsPresenter target) {
      target.mobileContactsSyncInteractor = (net.evvotec.sip.domain.interactors.sync.IMobileContactsSyncInteractor) userComponent.provideMobileContactsSyncInteractorProvider.get();
      target.syncStatusMapper = (net.evvotec.sip.ui.mvp.model.contact.mobile.mapper.SyncStatusMapper) userComponent.provideSyncStatusMapperProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.ProfilePresenter target) {
      target.profileInteractor = (net.evvotec.sip.domain.interactors.profile.IProfileInteractor) profileInteractorProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.ProfileScreenTransitions) provideProfileScreenTransitionProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.SearchCallBlockingPresenter target) {
      target.callHistoryRepository = (net.evvotec.sip.domain.repository.call.ICallHistoryRepository) userComponent.callHistoryRepositoryProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.SettingsPresenter target) {
      target.featureCheckerInteractor = (net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor) userComponent.featureCheckerInteractorProvider.get();
      target.e911PortalInteractor = (net.evvotec.sip.domain.interactors.e911.IE911PortalInteractor) provideE911PortalInteractorProvider.get();
      target.profileInteractor = (net.evvotec.sip.domain.interactors.profile.IProfileInteractor) profileInteractorProvider.get();
      target.callThroughInteractor = (net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor) userComponent.callThroughInteractorProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.settings.CallSettingsScreenTransitions) provideCallSettingsScreenTransitionsProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.SipSettingsPresenter target) {
      target.sipSettingsInteractor = (net.evvotec.sip.domain.interactors.settings.SipSettingsInteractor) providesSipSettingsInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.SwitchToCarrierSettingFragmentPresenter target) {
      target.globalStorage = (net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmEditRulePresenter target) {
      target.fmfmEditRuleInteractor = (net.evvotec.sip.domain.interactors.profile.fmfm.IFmFmEditRuleInteractor) userComponent.fmFmEditRuleInteractorProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmEditRuleScreenTransitions) provideProfileFmFmEditRuleScreenTransitionsProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmRingSettingsPresenter target) {
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmRingSettingsScreenTransitions) provideProfileFmFmRingSettingsScreenTransitionsProvider.get();
      target.fmfmRingSettingsInteractor = (net.evvotec.sip.domain.interactors.profile.fmfm.IFmFmRingSettingsInteractor) userComponent.fmFmRingSettingsInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmRulesListPresenter target) {
      target.fmfmRulesListInteractor = (net.evvotec.sip.domain.interactors.profile.fmfm.IFmFmRulesListInteractor) userComponent.fmFmRulesListInteractorProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmRulesListScreenTransitions) provideProfileFmFmRulesListScreenTransitionsProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmSettingsPresenter target) {
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmSettingsScreenTransitions) provideProfileFmFmSettingsScreenTransitionsProvider.get();
      target.fmfmSettingsInteractor = (net.evvotec.sip.domain.interactors.profile.fmfm.IFmFmSettingsInteractor) userComponent.fmFmSettingsInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.profile.meeting.RalvoTorPresenter target) {
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.meeting.ProfileRalvoTorScreenTransitions) provideRalvoTorScreenTransitionsProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.profile.silentmode.SilentModeSchedulePresenter target) {
      target.silentModeScheduleSettingsInteractor = (net.evvotec.sip.domain.interactors.profile.silentmode.ISilentModeScheduleSettingsInteractor) provideSilentModeScheduleSettingsInteractorProvider.get();
      target.dataMapper = (net.evvotec.sip.ui.mvp.model.settings.SettingsDataMapper) provideSettingsDataMapperProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.silentmode.SilentModeScheduleSettingsTransitions) provideSilentModeScheduleSettingsTransitionsProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.profile.silentmode.SilentModeSettingsPresenter target) {
      target.silentModeSettingsInteractor = (net.evvotec.sip.domain.interactors.profile.silentmode.ISilentModeSettingsInteractor) provideSilentModeSettingsInteractorProvider.get();
      target.dataMapper = (net.evvotec.sip.ui.mvp.model.settings.SettingsDataMapper) provideSettingsDataMapperProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.silentmode.SilentModeSettingsTransitions) provideSilentModeSettingsTransitionsProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailGreetingPresenter target) {
      target.voicemailGreetingInteractor = (net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailGreetingInteractor) provideVoicemailGreetingInteractorProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailGreetingScreenTransitions) provideProfileVoicemailGreetingScreenTransitionsProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailPinSettingPresenter target) {
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailPinSettingScreenTransitions) provideProfileVoicemailPinSettingScreenTransitionsProvider.get();
      target.voicemailPinSettingInteractor = (net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailPinSettingInteractor) provideVoicemailPinSettingInteractorProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailSettingsPresenter target) {
      target.voicemailSettingsInteractor = (net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailSettingsInteractor) provideVoicemailSettingsInteractorProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailSettingsScreenTransitions) provideProfileVoicemailSettingsScreenTransitionsProvider.get();
      target.featuresRepository = (net.evvotec.sip.data.repository.features.FeaturesRepository) userComponent.featuresRepositoryProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailAddressesPresenter target) {
      target.voicemailAddressesInteractor = (net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailAddressesInteractor) provideVoicemailAddressesInteractorProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailAddressesScreenTransitions) provideProfileVoicemailAddressesScreenTransitionsProvider.get();
    }

    @Override
    public void injectChatSettingsPresenter(net.evvotec.sip.ui.mvp.presenters.ChatSettingsPresenter target) {
      target.settingsInteractor = (net.evvotec.sip.domain.interactors.profile.IChatSettingsInteractor) userComponent.chatSettingsInteractorProvider.get();
      target.filePreviewInteractor = (net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor) userComponent.provideFilePreviewInteractorProvider.get();
      target.context = (android.content.Context) appComponent.provideContextProvider.get();
      target.attachmentUtils = (net.evvotec.sip.utils.ui.AttachmentUtils) appComponent.attachmentUtilsProvider.get();
      target.storage = (net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get();
    }

    @Override
    public void injectHuntGroupsPresenter(net.evvotec.sip.ui.mvp.presenters.HuntGroupsPresenter target) {
      target.huntGroupsInteractor = (net.evvotec.sip.domain.interactors.settings.IHuntGroupsInteractor) userComponent.huntGroupsInteractorProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.HuntGroupsScreenTransitions) provideHuntGroupsScreenTransitionsProvider.get();
    }
  }

  public static final class ContactComponentImpl implements net.evvotec.sip.di.application.user.contact.ContactComponent {
    public final AppComponentImpl appComponent;
    public final UserComponentImpl userComponent;
    public final net.evvotec.sip.di.application.user.contact.ContactModule contactModule;
    public final net.evvotec.sip.di.application.user.contact.ContactNavigationModule contactNavigationModule;
    public Provider provideNavigatorHolderProvider;
    public Provider provideRouterProvider;
    public Provider provideCropPhotoInteractorProvider;
    public Provider provideContactCardInteractorProvider;
    public Provider provideConferenceBridgeEditInteractorProvider;
    public Provider providePersonalContactEditInteractorProvider;
    public Provider editedPersonalContactDataMapperProvider;
    public Provider contactCardSmartRouterProvider;
    public Provider provideProfileEditStatusMessageTransitionProvider;
    public Provider provideProfileSelectPresenceTransitionProvider;
    public Provider provideContactCardScreenTransitionsProvider;

    public ContactComponentImpl(AppComponentImpl appComponent, UserComponentImpl userComponent, net.evvotec.sip.di.application.user.contact.ContactModule contactModule) {
      this.appComponent = appComponent;
      this.userComponent = userComponent;
      this.contactModule = contactModule;
      this.contactNavigationModule = new net.evvotec.sip.di.application.user.contact.ContactNavigationModule();
      initialize();
    }

    private void initialize() {
      this.provideNavigatorHolderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.contact.ContactNavigationModule_ProvideNavigatorHolderFactory(contactNavigationModule, appComponent.provideCiceroneProvider));
      this.provideRouterProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.contact.ContactNavigationModule_ProvideRouterFactory(contactNavigationModule, appComponent.provideCiceroneProvider));
      this.provideCropPhotoInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.contact.ContactModule_ProvideCropPhotoInteractorFactory(contactModule, userComponent.attachmentsRepositoryProvider, userComponent.localFilesRepositoryProvider, userComponent.provideGlideRequestManagerProvider));
      this.provideContactCardInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.contact.ContactModule_ProvideContactCardInteractorFactory(contactModule, userComponent.contactRepositoryProvider, userComponent.userAvatarRepositoryProvider, userComponent.callHistoryRepositoryProvider, appComponent.provideIAccountInfoRepositoryProvider, userComponent.observePresenceUseCaseImplProvider, userComponent.updatePPNUseCaseImplProvider, userComponent.getUserMessagingStateUseCaseImplProvider, userComponent.blockedNumberRepositoryProvider, userComponent.providePhoneParserProvider, appComponent.providesRemoteConfigProvider, appComponent.networkRepositoryProvider, userComponent.provideConnectionStateServiceProvider, userComponent.featuresRepositoryProvider, userComponent.createSmsJidUseCaseImplProvider));
      this.provideConferenceBridgeEditInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.contact.ContactModule_ProvideConferenceBridgeEditInteractorFactory(contactModule, userComponent.contactRepositoryProvider, userComponent.providePhoneParserProvider));
      this.providePersonalContactEditInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.contact.ContactModule_ProvidePersonalContactEditInteractorFactory(contactModule, userComponent.contactRepositoryProvider, appComponent.configurationRepositoryProvider, userComponent.updatePPNUseCaseImplProvider));
      this.editedPersonalContactDataMapperProvider = DoubleCheck.provider((Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.EditedPersonalContactDataMapper>) () -> new net.evvotec.sip.ui.mvp.model.contact.mapper.EditedPersonalContactDataMapper((net.evvotec.sip.domain.model.contact.IPhoneParser) userComponent.providePhoneParserProvider.get()));
      this.contactCardSmartRouterProvider = DoubleCheck.provider((Provider<net.evvotec.sip.ui.navigation.contactcard.ContactCardSmartRouter>) () -> new net.evvotec.sip.ui.navigation.contactcard.ContactCardSmartRouter((com.github.terrakok.cicerone.Router) provideRouterProvider.get()));
      this.provideProfileEditStatusMessageTransitionProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.contact.ContactNavigationModule_ProvideProfileEditStatusMessageTransitionFactory(contactNavigationModule, contactCardSmartRouterProvider));
      this.provideProfileSelectPresenceTransitionProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.contact.ContactNavigationModule_ProvideProfileSelectPresenceTransitionFactory(contactNavigationModule, contactCardSmartRouterProvider));
      this.provideContactCardScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.contact.ContactNavigationModule_ProvideContactCardScreenTransitionsFactory(contactNavigationModule, contactCardSmartRouterProvider));
    }

    @Override
    public void injectPresenceStatusSelectionFragment(net.evvotec.sip.ui.fragments.PresenceStatusSelectionFragment target) {
      target.presenceStatusScreenTransitions = (net.evvotec.sip.ui.mvp.transitions.SelectPresenceStatusScreenTransitions) provideProfileSelectPresenceTransitionProvider.get();
    }

    @Override
    public void injectEditStatusMessageFragment(net.evvotec.sip.ui.fragments.EditStatusMessageFragment target) {
      target.editStatusMessageTransitions = (net.evvotec.sip.ui.mvp.transitions.EditStatusMessageTransitions) provideProfileEditStatusMessageTransitionProvider.get();
    }

    @Override
    public void injectContactCardFragmentPresenter(net.evvotec.sip.ui.mvp.presenters.contactcard.ContactCardFragmentPresenter target) {
      target.contactCardInteractor = (net.evvotec.sip.domain.interactors.contactcard.IContactCardInteractor) provideContactCardInteractorProvider.get();
      target.transitions = (net.evvotec.sip.ui.mvp.transitions.contactcard.ContactCardScreenTransitions) provideContactCardScreenTransitionsProvider.get();
      target.contactsDataMapper = (net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper) userComponent.uiContactsDataMapperProvider.get();
      target.featureCheckerInteractor = (net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor) userComponent.featureCheckerInteractorProvider.get();
    }

    @Override
    public void injectContactCardFragment(net.evvotec.sip.ui.fragments.contactcard.ContactCardFragment target) {
      target.glideRequestManager = (com.bumptech.glide.RequestManager) userComponent.provideGlideRequestManagerProvider.get();
    }

    @Override
    public void injectConferenceBridgeEditPresenter(net.evvotec.sip.ui.mvp.presenters.contactedit.ConferenceBridgeEditPresenter target) {
      target.conferenceBridgeEditInteractor = (net.evvotec.sip.domain.interactors.contactedit.IConferenceBridgeEditInteractor) provideConferenceBridgeEditInteractorProvider.get();
    }

    @Override
    public void injectContactCardActivity(net.evvotec.sip.ui.ContactCardActivity target) {
      target.navigatorHolder = (com.github.terrakok.cicerone.NavigatorHolder) provideNavigatorHolderProvider.get();
      target.contactCardSmartRouter = (net.evvotec.sip.ui.navigation.contactcard.ContactCardSmartRouter) contactCardSmartRouterProvider.get();
      target.globalStorage = (net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get();
      target.callsDataMapper = (net.evvotec.sip.domain.model.call.mapper.CallsDataMapper) userComponent.callsDataMapperProvider.get();
      target.callingUtils = (net.evvotec.sip.utils.ui.CallingUtils) userComponent.callingUtilsProvider.get();
    }

    @Override
    public void injectPersonalContactEditPresenter(net.evvotec.sip.ui.mvp.presenters.contactedit.PersonalContactEditPresenter target) {
      target.personalContactEditInteractor = (net.evvotec.sip.domain.interactors.contactedit.IPersonalContactEditInteractor) providePersonalContactEditInteractorProvider.get();
      target.editedPersonalContactDataMapper = (net.evvotec.sip.ui.mvp.model.contact.mapper.EditedPersonalContactDataMapper) editedPersonalContactDataMapperProvider.get();
    }

    @Override
    public void injectCropPhotoActivityPresenter(net.evvotec.sip.ui.mvp.presenters.CropPhotoActivityPresenter target) {
      target.mCropPhotoInteractor = (net.evvotec.sip.domain.interactors.contact.ICropPhotoInteractor) provideCropPhotoInteractorProvider.get();
    }
  }

  public static final class CallsComponentImpl implements net.evvotec.sip.di.application.user.calls.CallsComponent {
    public final AppComponentImpl appComponent;
    public final UserComponentImpl userComponent;
    public final net.evvotec.sip.di.application.user.calls.CallsModule callsModule;
    public Provider provideCallStateBroadcastReceiverProvider;
    public Provider provideRegistrationBroadcastReceiverProvider;
    public Provider provideCallSoundManagerProvider;
    public Provider provideCallSoundRepositoryProvider;
    public Provider provideRegistrationToneSwitcherProvider;
    public Provider provideSoftphoneServiceConnectionProvider;
    public Provider callNotificationsManagerProvider;
    public Provider nativeCallConnectionInteractorProvider;
    public Provider provideGsmCallsMonitorProvider;
    public Provider simpleCallConnectionInteractorProvider;
    public Provider provideCallConnectionInteractorProvider;

    public CallsComponentImpl(AppComponentImpl appComponent, UserComponentImpl userComponent, net.evvotec.sip.di.application.user.calls.CallsModule callsModule) {
      this.appComponent = appComponent;
      this.userComponent = userComponent;
      this.callsModule = callsModule;
      initialize();
    }

    private void initialize() {
      this.provideCallStateBroadcastReceiverProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.calls.CallsModule_ProvideCallStateBroadcastReceiverFactory(callsModule));
      this.provideRegistrationBroadcastReceiverProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.calls.CallsModule_ProvideRegistrationBroadcastReceiverFactory(callsModule));
      this.provideCallSoundManagerProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.calls.CallsModule_ProvideCallSoundManagerFactory(callsModule, appComponent.provideContextProvider));
      this.provideCallSoundRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.calls.CallsModule_ProvideCallSoundRepositoryFactory(callsModule, appComponent.provideContextProvider, provideCallSoundManagerProvider, appComponent.audioStreamManagerProvider));
      this.provideRegistrationToneSwitcherProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.calls.CallsModule_ProvideRegistrationToneSwitcherFactory(callsModule, appComponent.provideContextProvider, provideRegistrationBroadcastReceiverProvider, appComponent.networkRepositoryProvider, provideCallSoundRepositoryProvider));
      this.provideSoftphoneServiceConnectionProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.calls.CallsModule_ProvideSoftphoneServiceConnectionFactory(callsModule, appComponent.provideNetworkUtilsProvider, userComponent.provideSoftphoneServiceProvider));
      this.callNotificationsManagerProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.model.call.CallNotificationsManager>) () -> new net.evvotec.sip.domain.model.call.CallNotificationsManager((android.content.Context) appComponent.provideContextProvider.get(), (net.evvotec.sip.service.call.SoftphoneServiceConnection) provideSoftphoneServiceConnectionProvider.get(), (net.evvotec.sip.domain.repository.call.ICallConnectionRepository) userComponent.callConnectionRepositoryProvider.get(), (net.evvotec.sip.domain.repository.notifications.INotificationsRepository) userComponent.notificationsRepositoryProvider.get(), (net.evvotec.sip.data.model.notifications.manager.NotificationsDataMapper) userComponent.notificationsDataMapperProvider.get(), (net.evvotec.sip.domain.model.call.mapper.CallsDataMapper) userComponent.callsDataMapperProvider.get()));
      this.nativeCallConnectionInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.call.NativeCallConnectionInteractor>) () -> new net.evvotec.sip.domain.interactors.call.NativeCallConnectionInteractor((android.content.Context) appComponent.provideContextProvider.get(), (net.evvotec.sip.broadcast.CallStateBroadcastReceiver) provideCallStateBroadcastReceiverProvider.get(), (net.evvotec.sip.broadcast.RegistrationBroadcastReceiver) provideRegistrationBroadcastReceiverProvider.get(), (net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get(), (net.evvotec.sip.domain.analytics.call.CallAudioAnalyticsHelper) appComponent.callAudioAnalyticsHelperProvider.get(), (net.evvotec.sip.domain.interactors.call.IRegistrationToneSwitcher) provideRegistrationToneSwitcherProvider.get(), (net.evvotec.sip.domain.interactors.call.ISoftphoneController) userComponent.provideSoftphoneControllerProvider.get(), (net.evvotec.sip.domain.interactors.softphone.ISoftphoneStateManager) userComponent.provideSoftphoneStateManagerProvider.get(), (net.evvotec.sip.domain.model.call.CallNotificationsManager) callNotificationsManagerProvider.get(), (net.evvotec.sip.domain.model.call.mapper.CallsDataMapper) userComponent.callsDataMapperProvider.get(), (net.evvotec.sip.domain.model.contact.IPhoneParser) userComponent.providePhoneParserProvider.get(), (net.evvotec.sip.domain.repository.audio.ICallSoundRepository) provideCallSoundRepositoryProvider.get(), (net.evvotec.sip.domain.repository.call.ICallConnectionRepository) userComponent.callConnectionRepositoryProvider.get(), (net.evvotec.sip.domain.repository.call.IRejectedCallsRepository) appComponent.rejectedCallsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) userComponent.contactRepositoryProvider.get(), (net.evvotec.sip.domain.repository.notifications.INotificationsAvatarRepository) userComponent.notificationsAvatarRepositoryProvider.get(), (net.evvotec.sip.domain.repository.notifications.INotificationsRepository) userComponent.notificationsRepositoryProvider.get(), (net.evvotec.sip.service.WakeLockManager) userComponent.provideWakeLockManagerProvider.get(), (net.evvotec.sip.service.call.SoftphoneServiceConnection) provideSoftphoneServiceConnectionProvider.get());
      this.provideGsmCallsMonitorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.calls.CallsModule_ProvideGsmCallsMonitorFactory(callsModule, appComponent.provideContextProvider, appComponent.permissionsManagerProvider));
      this.simpleCallConnectionInteractorProvider = (Provider<net.evvotec.sip.domain.interactors.call.SimpleCallConnectionInteractor>) () -> new net.evvotec.sip.domain.interactors.call.SimpleCallConnectionInteractor((android.content.Context) appComponent.provideContextProvider.get(), (net.evvotec.sip.broadcast.CallStateBroadcastReceiver) provideCallStateBroadcastReceiverProvider.get(), (net.evvotec.sip.broadcast.RegistrationBroadcastReceiver) provideRegistrationBroadcastReceiverProvider.get(), (net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get(), (net.evvotec.sip.domain.analytics.call.CallAudioAnalyticsHelper) appComponent.callAudioAnalyticsHelperProvider.get(), (net.evvotec.sip.domain.interactors.call.IGsmCallsMonitor) provideGsmCallsMonitorProvider.get(), (net.evvotec.sip.domain.interactors.call.IRegistrationToneSwitcher) provideRegistrationToneSwitcherProvider.get(), (net.evvotec.sip.domain.interactors.call.ISoftphoneController) userComponent.provideSoftphoneControllerProvider.get(), (net.evvotec.sip.domain.interactors.softphone.ISoftphoneStateManager) userComponent.provideSoftphoneStateManagerProvider.get(), (net.evvotec.sip.domain.model.call.CallNotificationsManager) callNotificationsManagerProvider.get(), (net.evvotec.sip.domain.model.call.mapper.CallsDataMapper) userComponent.callsDataMapperProvider.get(), (net.evvotec.sip.domain.model.contact.IPhoneParser) userComponent.providePhoneParserProvider.get(), (net.evvotec.sip.domain.repository.audio.ICallSoundRepository) provideCallSoundRepositoryProvider.get(), (net.evvotec.sip.domain.repository.call.ICallConnectionRepository) userComponent.callConnectionRepositoryProvider.get(), (net.evvotec.sip.domain.repository.call.IRejectedCallsRepository) appComponent.rejectedCallsRepositoryProvider.get(), (net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository) userComponent.contactRepositoryProvider.get(), (net.evvotec.sip.domain.repository.notifications.INotificationsAvatarRepository) userComponent.notificationsAvatarRepositoryProvider.get(), (net.evvotec.sip.service.WakeLockManager) userComponent.provideWakeLockManagerProvider.get(), (net.evvotec.sip.service.call.SoftphoneServiceConnection) provideSoftphoneServiceConnectionProvider.get());
      this.provideCallConnectionInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.calls.CallsModule_ProvideCallConnectionInteractorFactory(callsModule, appComponent.nativeCallsRepositoryProvider, nativeCallConnectionInteractorProvider, simpleCallConnectionInteractorProvider));
    }

    @Override
    public void injectCallFragmentPresenter(net.evvotec.sip.ui.mvp.presenters.subscribers.CallFragmentPresenter target) {
      target.interactor = (net.evvotec.sip.domain.interactors.call.ICallsInteractor) userComponent.callsInteractorProvider.get();
      target.activeCallAnalyticsHelper = (net.evvotec.sip.domain.analytics.call.ActiveCallAnalyticsHelper) appComponent.activeCallAnalyticsHelperProvider.get();
      target.sipAnalyticsHelper = (net.evvotec.sip.domain.analytics.SipAnalyticsHelper) appComponent.sipAnalyticsHelperProvider.get();
    }

    @Override
    public void injectConversationsFragment(net.evvotec.sip.ui.fragments.ConversationsFragment target) {
    }

    @Override
    public void injectNativeCallConnectionService(net.evvotec.sip.service.call.NativeCallConnectionService target) {
      target.actionsProxy = (net.evvotec.sip.service.call.ICallsConnectionActionsProxy) userComponent.provideCallsConnectionActionsProxyProvider.get();
      target.interactor = (net.evvotec.sip.domain.interactors.call.ICallConnectionInteractor) provideCallConnectionInteractorProvider.get();
    }

    @Override
    public void injectCallFragment(net.evvotec.sip.ui.fragments.CallFragment target) {
      target.sipSettingsStorage = (net.evvotec.sip.data.datasource.storages.ISipSettingsStorage) appComponent.sipSettingsStorageProvider.get();
    }

    @Override
    public void injectSimpleCallConnectionService(net.evvotec.sip.service.call.SimpleCallConnectionService target) {
      target.actionsProxy = (net.evvotec.sip.service.call.ICallsConnectionActionsProxy) userComponent.provideCallsConnectionActionsProxyProvider.get();
      target.interactor = (net.evvotec.sip.domain.interactors.call.ICallConnectionInteractor) provideCallConnectionInteractorProvider.get();
    }

    @Override
    public void injectConversationsPresenter(net.evvotec.sip.ui.mvp.presenters.call.ConversationsPresenter target) {
      target.callInteractor = (net.evvotec.sip.domain.interactors.call.ICallsInteractor) userComponent.callsInteractorProvider.get();
    }
  }

  public static final class CasComponentImpl implements net.evvotec.sip.di.application.user.cas.CasComponent {
    public final AppComponentImpl appComponent;
    public final UserComponentImpl userComponent;
    public final net.evvotec.sip.di.application.user.cas.CasModule casModule;
    public Provider provideDownloadProgressSupplierProvider;

    public CasComponentImpl(AppComponentImpl appComponent, UserComponentImpl userComponent, net.evvotec.sip.di.application.user.cas.CasModule casModule) {
      this.appComponent = appComponent;
      this.userComponent = userComponent;
      this.casModule = casModule;
      initialize();
    }

    private void initialize() {
      this.provideDownloadProgressSupplierProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.cas.CasModule_ProvideDownloadProgressSupplierFactory(casModule, appComponent.downloadProgressProxyProvider));
    }

    @Override
    public void inject(net.evvotec.sip.data.datasource.rest.gateways.cas.impl.CasGatewayService target) {
      target.casApi = (net.evvotec.sip.data.datasource.rest.apis.cas.rx1.CasApi) appComponent.provideCasApiProvider.get();
      target.downloadProgressSupplier = (rx.Observable) provideDownloadProgressSupplierProvider.get();
      target.notificationRepository = (net.evvotec.sip.domain.repository.notifications.INotificationsRepository) userComponent.notificationsRepositoryProvider.get();
    }
  }

  public static final class ChatComponentImpl implements net.evvotec.sip.di.application.user.chat.ChatComponent {
    public final AppComponentImpl appComponent;
    public final UserComponentImpl userComponent;
    public final net.evvotec.sip.di.application.user.chat.ChatNavigationModule chatNavigationModule;
    public Provider provideNavigatorHolderProvider;
    public Provider provideRouterProvider;
    public Provider provideSmartRouterProvider;

    public ChatComponentImpl(AppComponentImpl appComponent, UserComponentImpl userComponent) {
      this.appComponent = appComponent;
      this.userComponent = userComponent;
      this.chatNavigationModule = new net.evvotec.sip.di.application.user.chat.ChatNavigationModule();
      initialize();
    }

    private void initialize() {
      this.provideNavigatorHolderProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.chat.ChatNavigationModule_ProvideNavigatorHolderFactory(chatNavigationModule, appComponent.provideCiceroneProvider));
      this.provideRouterProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.chat.ChatNavigationModule_ProvideRouterFactory(chatNavigationModule, appComponent.provideCiceroneProvider));
      this.provideSmartRouterProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.chat.ChatNavigationModule_ProvideSmartRouterFactory(chatNavigationModule, provideRouterProvider));
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void injectReactionsAuthorsPresenter(net.evvotec.sip.ui.mvp.presenters.chats.ReactionsAuthorsPresenter target) {
      target.reactionsInteractor = (net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor) userComponent.reactionsInteractorProvider.get();
      target.reactionsMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionsMapper) userComponent.reactionsMapperProvider.get();
    }

    @Override
    public void injectReactionAuthorsPresenter(net.evvotec.sip.ui.mvp.presenters.chats.ReactionAuthorsPresenter target) {
      target.reactionsInteractor = (net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor) userComponent.reactionsInteractorProvider.get();
      target.reactionAuthorsMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionAuthorsMapper) userComponent.reactionAuthorsMapperProvider.get();
      target.reactionsInteractorCopy = (net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor) userComponent.reactionsInteractorProvider.get();
    }

    @Override
    public void injectChatPresenter(net.evvotec.sip.ui.mvp.presenters.ChatPresenter target) {
      target.attachmentsMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.AttachmentsMapper) userComponent.attachmentsMapperProvider.get();
      target.context = (android.content.Context) appComponent.provideContextProvider.get();
      target.interactingChatsCache = (net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache) appComponent.interactingChatsCacheProvider.get();
      target.chatInteractor = (net.evvotec.sip.domain.interactors.messaging.IChatInteractor) userComponent.provideChatInteractorProvider.get();
      target.featureCheckerInteractor = (net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor) userComponent.featureCheckerInteractorProvider.get();
      target.chatFeaturesHelper = (net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper) userComponent.chatFeaturesHelperProvider.get();
      target.chatItemsMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.ChatItemsMapper) userComponent.chatItemsMapperProvider.get();
      target.contactsMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper) userComponent.uiChatContactsMapperProvider.get();
      target.contactsDataMapper = (net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper) userComponent.uiContactsDataMapperProvider.get();
      target.subjectUpdateMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper) appComponent.subjectUpdateMapperProvider.get();
      target.analyticsHelper = (net.evvotec.sip.domain.analytics.ChatAnalyticsHelper) appComponent.chatAnalyticsHelperProvider.get();
      target.filePreviewInteractor = (net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor) userComponent.provideFilePreviewInteractorProvider.get();
      target.router = (net.evvotec.sip.ui.navigation.chats.ChatSmartRouter) provideSmartRouterProvider.get();
      target.reactionsInteractor = (net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor) userComponent.reactionsInteractorProvider.get();
      target.mentionMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.MentionMapper) appComponent.mentionMapperProvider.get();
      target.companySmsInteractor = (net.evvotec.sip.domain.interactors.messaging.ICompanySmsRecentInteractor) userComponent.companySmsRecentInteractorProvider.get();
      target.statusMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper) userComponent.messageStatusMapperProvider.get();
    }

    @Override
    public void injectChatMentionsPresenter(net.evvotec.sip.ui.mvp.presenters.ChatMentionsPresenter target) {
      target.context = (android.content.Context) appComponent.provideContextProvider.get();
      target.chatInteractor = (net.evvotec.sip.domain.interactors.messaging.IChatInteractor) userComponent.provideChatInteractorProvider.get();
      target.contactsMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper) userComponent.uiChatContactsMapperProvider.get();
      target.featuresHelper = (net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper) userComponent.chatFeaturesHelperProvider.get();
    }

    @Override
    public void injectChatActivity(net.evvotec.sip.ui.ChatActivity target) {
      target.navigatorHolder = (com.github.terrakok.cicerone.NavigatorHolder) provideNavigatorHolderProvider.get();
      target.router = (net.evvotec.sip.ui.navigation.chats.ChatSmartRouter) provideSmartRouterProvider.get();
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.ChatsSelectionPresenter target) {
      target.chatsInteractor = (net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor) userComponent.chatsHistoryInteractorProvider.get();
      target.setMuteChatUseCase = (net.evvotec.sip.domain.usecase.SetMuteChatUseCase) userComponent.setMuteChatUseCaseImplProvider.get();
    }
  }

  public static final class ManageChatComponentImpl implements net.evvotec.sip.di.application.user.managechat.ManageChatComponent {
    public final AppComponentImpl appComponent;
    public final UserComponentImpl userComponent;
    public final net.evvotec.sip.di.application.user.managechat.ManageChatModule manageChatModule;
    public InstanceFactory activityProvider;
    public InstanceFactory booleanProvider;
    public Provider ciceroneProvider;
    public Provider navigatorHolderProvider;
    public Provider routerProvider;
    public InstanceFactory booleanProvider2;
    public InstanceFactory stringProvider;
    public Provider provideManageChatCacheProvider;
    public Provider provideManageChatRepositoryProvider;
    public Provider provideManageChatInteractorProvider;
    public Provider provideSmsRecipientsInteractorProvider;
    public Provider provideManageChatSmartRouterProvider;
    public Provider provideManageChatScreenTransitionsProvider;
    public Provider provideCompanySmsContactsScreenTransitionsProvider;
    public Provider provideChatNameScreenTransitionsProvider;
    public Provider provideChatParticipantsScreenTransitionsProvider;
    public Provider provideNewSmsChannelNameScreenTransitionsProvider;
    public Provider provideNewSmsChannelParticipantsScreenTransitionsProvider;
    public Provider provideSmsContactsScreenTransitionsProvider;

    public ManageChatComponentImpl(AppComponentImpl appComponent, UserComponentImpl userComponent, android.app.Activity activity, java.lang.String chatId, boolean defaultSmsMode) {
      this.appComponent = appComponent;
      this.userComponent = userComponent;
      this.manageChatModule = new net.evvotec.sip.di.application.user.managechat.ManageChatModule();
      initialize(activity, chatId, defaultSmsMode);
    }

    private void initialize(final android.app.Activity activity, final java.lang.String chatId, final boolean defaultSmsMode) {
      this.activityProvider = (InstanceFactory) InstanceFactory.create(activity);
      this.booleanProvider = (InstanceFactory) InstanceFactory.create(defaultSmsMode);
      this.ciceroneProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.NavigationModule_ProvideCiceroneFactory(appComponent.navigationModule));
      this.navigatorHolderProvider = (Provider<com.github.terrakok.cicerone.NavigatorHolder>) () -> ((com.github.terrakok.cicerone.Cicerone) ciceroneProvider.get()).getNavigatorHolder();
      this.routerProvider = (Provider<com.github.terrakok.cicerone.Router>) () -> (com.github.terrakok.cicerone.Router) ((com.github.terrakok.cicerone.Cicerone) ciceroneProvider.get()).getRouter();
      this.booleanProvider2 = (InstanceFactory) InstanceFactory.create(defaultSmsMode);
      this.stringProvider = (InstanceFactory) InstanceFactory.createNullable(chatId);
      this.provideManageChatCacheProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.managechat.ManageChatModule_ProvideManageChatCacheFactory(manageChatModule));
      this.provideManageChatRepositoryProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.managechat.ManageChatModule_ProvideManageChatRepositoryFactory(manageChatModule, appComponent.interactingChatsCacheProvider, provideManageChatCacheProvider));
      this.provideManageChatInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.managechat.ManageChatModule_ProvideManageChatInteractorFactory(manageChatModule, userComponent.provideMessagingRepositoryProvider, userComponent.provideChatRepositoryProvider, provideManageChatRepositoryProvider, userComponent.contactRepositoryProvider, appComponent.provideAppConfigRepositoryProvider, userComponent.provideChatMuteStatusRepositoryProvider, userComponent.contactsFilterFactoryProvider, userComponent.getOrCreateChatUseCaseImplProvider, userComponent.addContactsAndRestrictionsToChatUseCaseImplProvider, userComponent.chatPinStatusRepositoryProvider, userComponent.isSmsEnabledUseCaseImplProvider, userComponent.getSingleContactByJidUseCaseImplProvider, userComponent.requestAndSaveCompanySmsGroupUseCaseImplProvider, userComponent.requestAndSaveChannelUseCaseImplProvider, userComponent.observeCompanySmsGroupRemovedUseCaseImplProvider, userComponent.setMuteChatUseCaseImplProvider, appComponent.countryCodeRepositoryProvider, userComponent.observeCompanySmsGroupUpdatedUseCaseImplProvider, appComponent.networkRepositoryProvider, userComponent.provideConnectionStateServiceProvider, userComponent.processChatDeletedEventUseCaseImplProvider));
      this.provideSmsRecipientsInteractorProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.managechat.ManageChatModule_ProvideSmsRecipientsInteractorFactory(manageChatModule, userComponent.contactRepositoryProvider, userComponent.contactsFilterFactoryProvider, userComponent.createSmsJidUseCaseImplProvider, userComponent.provideChatRepositoryProvider, userComponent.provideMessagingRepositoryProvider, provideManageChatRepositoryProvider, appComponent.provideAppConfigRepositoryProvider, appComponent.configurationRepositoryProvider, appComponent.countryCodeRepositoryProvider));
      this.provideManageChatSmartRouterProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.managechat.ManageChatModule_ProvideManageChatSmartRouterFactory(manageChatModule, appComponent.interactingChatsCacheProvider, routerProvider));
      this.provideManageChatScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.managechat.ManageChatModule_ProvideManageChatScreenTransitionsFactory(manageChatModule, activityProvider, provideManageChatSmartRouterProvider));
      this.provideCompanySmsContactsScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.managechat.ManageChatModule_ProvideCompanySmsContactsScreenTransitionsFactory(manageChatModule, provideManageChatSmartRouterProvider));
      this.provideChatNameScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.managechat.ManageChatModule_ProvideChatNameScreenTransitionsFactory(manageChatModule, activityProvider, stringProvider, provideManageChatSmartRouterProvider));
      this.provideChatParticipantsScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.managechat.ManageChatModule_ProvideChatParticipantsScreenTransitionsFactory(manageChatModule, activityProvider, provideManageChatSmartRouterProvider));
      this.provideNewSmsChannelNameScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.managechat.ManageChatModule_ProvideNewSmsChannelNameScreenTransitionsFactory(manageChatModule, provideManageChatSmartRouterProvider));
      this.provideNewSmsChannelParticipantsScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.managechat.ManageChatModule_ProvideNewSmsChannelParticipantsScreenTransitionsFactory(manageChatModule, provideManageChatSmartRouterProvider, booleanProvider));
      this.provideSmsContactsScreenTransitionsProvider = DoubleCheck.provider(new net.evvotec.sip.di.application.user.managechat.ManageChatModule_ProvideSmsContactsScreenTransitionsFactory(manageChatModule, provideManageChatSmartRouterProvider, booleanProvider));
    }

    @Override
    public void injectNewSmsChannelParticipantsPresenter(net.evvotec.sip.ui.mvp.presenters.NewSmsChannelParticipantsPresenter target) {
      target.smsRecipientsInteractor = (net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor) provideSmsRecipientsInteractorProvider.get();
      target.contactsDataMapper = (net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper) userComponent.uiContactsDataMapperProvider.get();
      target.screenTransitions = (net.evvotec.sip.ui.mvp.transitions.managechat.NewSmsChannelParticipantsScreenTransitions) provideNewSmsChannelParticipantsScreenTransitionsProvider.get();
    }

    @Override
    public void injectCreateChatActivity(net.evvotec.sip.ui.CreateChatActivity target) {
      target.navigatorHolder = (com.github.terrakok.cicerone.NavigatorHolder) navigatorHolderProvider.get();
      target.manageChannelSmartRouter = (net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter) provideManageChatSmartRouterProvider.get();
    }

    @Override
    public void injectNewMessagePresenter(net.evvotec.sip.ui.mvp.presenters.NewMessagePresenter target) {
      target.chatFeaturesHelper = (net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper) userComponent.chatFeaturesHelperProvider.get();
    }

    @Override
    public void injectNewSmsChannelNameFragment(net.evvotec.sip.ui.fragments.NewSmsChannelNameFragment target) {
      target.newSmsChannelNameScreenTransitions = (net.evvotec.sip.ui.mvp.transitions.managechat.NewSmsChannelNameScreenTransitions) provideNewSmsChannelNameScreenTransitionsProvider.get();
      target.smsRecipientsInteractor = (net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor) provideSmsRecipientsInteractorProvider.get();
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void injectNewMessageFragment(net.evvotec.sip.ui.fragments.channels.NewMessageFragment target) {
      target.manageChannelSmartRouter = (net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter) provideManageChatSmartRouterProvider.get();
      target.manageChatInteractor = (net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor) provideManageChatInteractorProvider.get();
      target.uiChannelContactMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper) userComponent.uiChannelContactMapperProvider.get();
    }

    @Override
    public void injectChannelPropertiesFragment(net.evvotec.sip.ui.fragments.channels.ChannelPropertiesFragment target) {
      target.channelPropertiesScreenTransitions = (net.evvotec.sip.ui.mvp.transitions.managechat.ChannelPropertiesScreenTransitions) provideManageChatScreenTransitionsProvider.get();
      target.manageChatInteractor = (net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor) provideManageChatInteractorProvider.get();
      target.uiChannelContactMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper) userComponent.uiChannelContactMapperProvider.get();
    }

    @Override
    public void injectEditChannelParticipantsFragment(net.evvotec.sip.ui.fragments.channels.EditChannelParticipantsFragment target) {
      target.manageChatParticipantsScreenTransitions = (net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatParticipantsScreenTransitions) provideChatParticipantsScreenTransitionsProvider.get();
      target.manageChatInteractor = (net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor) provideManageChatInteractorProvider.get();
      target.uiChannelContactMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper) userComponent.uiChannelContactMapperProvider.get();
    }

    @Override
    public void injectNewChannelParticipantsFragment(net.evvotec.sip.ui.fragments.channels.NewChannelParticipantsFragment target) {
      target.manageChatParticipantsScreenTransitions = (net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatParticipantsScreenTransitions) provideChatParticipantsScreenTransitionsProvider.get();
      target.manageChatInteractor = (net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor) provideManageChatInteractorProvider.get();
      target.uiChannelContactMapper = (net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper) userComponent.uiChannelContactMapperProvider.get();
    }

    @Override
    public void injectNewChannelNameFragment(net.evvotec.sip.ui.fragments.channels.NewChannelNameFragment target) {
      target.manageChatNameScreenTransitions = (net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions) provideChatNameScreenTransitionsProvider.get();
      target.manageChatInteractor = (net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor) provideManageChatInteractorProvider.get();
    }

    @Override
    public void injectManageChatActivity(net.evvotec.sip.ui.ManageChatActivity target) {
      target.navigatorHolder = (com.github.terrakok.cicerone.NavigatorHolder) navigatorHolderProvider.get();
      target.manageChannelSmartRouter = (net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter) provideManageChatSmartRouterProvider.get();
      target.callsDataMapper = (net.evvotec.sip.domain.model.call.mapper.CallsDataMapper) userComponent.callsDataMapperProvider.get();
    }

    @Override
    public void injectEditChannelInfoFragment(net.evvotec.sip.ui.fragments.channels.EditChannelInfoFragment target) {
      target.manageChatInteractor = (net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor) provideManageChatInteractorProvider.get();
      target.manageChatNameScreenTransitions = (net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions) provideChatNameScreenTransitionsProvider.get();
    }

    @Override
    public void injectSearchSmsRecipientsPresenter(net.evvotec.sip.ui.mvp.presenters.SearchSmsRecipientsPresenter target) {
      target.smsRecipientsInteractor = (net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor) provideSmsRecipientsInteractorProvider.get();
      target.contactsDataMapper = (net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper) userComponent.uiContactsDataMapperProvider.get();
      target.smsContactsScreenTransitions = (net.evvotec.sip.ui.mvp.transitions.managechat.SmsContactsScreenTransitions) provideSmsContactsScreenTransitionsProvider.get();
    }

    @Override
    public void injectSearchCompanySmsContactsPresenter(net.evvotec.sip.ui.mvp.presenters.SearchCompanySmsContactsPresenter target) {
      target.smsRecipientsInteractor = (net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor) provideSmsRecipientsInteractorProvider.get();
      target.contactsDataMapper = (net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper) userComponent.uiContactsDataMapperProvider.get();
      target.companySmsContactsScreenTransitions = (net.evvotec.sip.ui.mvp.transitions.managechat.CompanySmsContactsScreenTransitions) provideCompanySmsContactsScreenTransitionsProvider.get();
    }

    @Override
    public void injectMembers() {
    }
  }

  public static final class MeetingComponentImpl implements net.evvotec.sip.di.application.user.meeting.MeetingComponent {
    public final AppComponentImpl appComponent;
    public final UserComponentImpl userComponent;

    public MeetingComponentImpl(AppComponentImpl appComponent, UserComponentImpl userComponent) {
      this.appComponent = appComponent;
      this.userComponent = userComponent;
      initialize();
    }

    private void initialize() {
    }

    @Override
    public void inject(net.evvotec.sip.ui.MeetingActivity target) {
      target.meetingsDependenciesProvider = (net.evvotec.sip.di.application.user.main.MeetingsDependenciesProvider) userComponent.meetingsDependenciesProviderProvider.get();
    }
  }

  public static final class NotificationsComponentImpl implements net.evvotec.sip.di.application.user.notifications.NotificationsComponent {
    public final AppComponentImpl appComponent;
    public final UserComponentImpl userComponent;

    public NotificationsComponentImpl(AppComponentImpl appComponent, UserComponentImpl userComponent) {
      this.appComponent = appComponent;
      this.userComponent = userComponent;
      initialize();
    }

    private void initialize() {
    }
  }

  public static final class FcmComponentImpl implements net.evvotec.sip.di.application.user.fcm.FcmComponent {
    public final AppComponentImpl appComponent;
    public final UserComponentImpl userComponent;
    public Provider incomingCallNotificationProcessorProvider;
    public Provider noUserFacingPushProcessingResultProviderProvider;
    public Provider sipConfigurationUpdateNotificationProcessorProvider;
    public Provider voicemailNotificationProcessorProvider;
    public Provider messagingNotificationsProcessorProvider;
    public Provider fcmListenerServiceInteractorProvider;

    public FcmComponentImpl(AppComponentImpl appComponent, UserComponentImpl userComponent) {
      this.appComponent = appComponent;
      this.userComponent = userComponent;
      initialize();
    }

    private void initialize() {
      this.incomingCallNotificationProcessorProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.fcm.IncomingCallNotificationProcessor_Factory(appComponent.provideContextProvider, userComponent.provideSoftphoneControllerProvider, appComponent.appStateRepositoryProvider, appComponent.provideNotificationManagerProvider, appComponent.permissionsManagerProvider));
      this.noUserFacingPushProcessingResultProviderProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.fcm.NoUserFacingPushProcessingResultProvider_Factory(appComponent.appStateRepositoryProvider));
      this.sipConfigurationUpdateNotificationProcessorProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.fcm.SipConfigurationUpdateNotificationProcessor_Factory(userComponent.provideSoftphoneControllerProvider, noUserFacingPushProcessingResultProviderProvider));
      this.voicemailNotificationProcessorProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.fcm.VoicemailNotificationProcessor_Factory(appComponent.globalStorageProvider, userComponent.contactRepositoryProvider, userComponent.providePhoneParserProvider, userComponent.notificationsRepositoryProvider, userComponent.voicemailsRepositoryProvider, userComponent.provideISilentModeRepositoryProvider, noUserFacingPushProcessingResultProviderProvider));
      this.messagingNotificationsProcessorProvider = DoubleCheck.provider(new net.evvotec.sip.domain.interactors.fcm.MessagingNotificationsProcessor_Factory(userComponent.provideChatRepositoryProvider, userComponent.provideChatMuteStatusRepositoryProvider, userComponent.notificationsRepositoryProvider, userComponent.provideISilentModeRepositoryProvider, userComponent.featuresRepositoryProvider, userComponent.contactRepositoryProvider, userComponent.provideDbMessageDataMapperProvider, userComponent.showMessageNotificationUseCaseImplProvider, noUserFacingPushProcessingResultProviderProvider));
      this.fcmListenerServiceInteractorProvider = DoubleCheck.provider((Provider<net.evvotec.sip.domain.interactors.fcm.FcmListenerServiceInteractor>) () -> new net.evvotec.sip.domain.interactors.fcm.FcmListenerServiceInteractor((net.evvotec.sip.data.datasource.storages.IGlobalStorage) appComponent.globalStorageProvider.get(), (net.evvotec.sip.domain.analytics.FcmAnalyticsHelper) appComponent.fcmAnalyticsHelperProvider.get(), (net.evvotec.sip.domain.interactors.fcm.IIncomingCallNotificationProcessor) incomingCallNotificationProcessorProvider.get(), (net.evvotec.sip.domain.interactors.fcm.ISipConfigurationUpdateNotificationProcessor) sipConfigurationUpdateNotificationProcessorProvider.get(), (net.evvotec.sip.domain.interactors.fcm.IMissedCallNotificationsProcessor) userComponent.missedCallNotificationsProcessorProvider.get(), (net.evvotec.sip.domain.interactors.fcm.IVoicemailNotificationProcessor) voicemailNotificationProcessorProvider.get(), (net.evvotec.sip.domain.interactors.fcm.IMessagingNotificationsProcessor) messagingNotificationsProcessorProvider.get(), (net.evvotec.sip.domain.interactors.fcm.call.CancelCallNotificationProcessor) userComponent.cancelCallNotificationProcessorProvider.get(), (net.evvotec.sip.domain.interactors.fcm.INoUserFacingPushProcessingResultProvider) noUserFacingPushProcessingResultProviderProvider.get()));
    }

    @Override
    public void inject(net.evvotec.sip.gcm.FcmListenerService target) {
      target.fcmListenerServiceInteractor = (net.evvotec.sip.domain.interactors.fcm.IFcmListenerServiceInteractor) fcmListenerServiceInteractorProvider.get();
      target.workManager = (androidx.work.WorkManager) appComponent.workManagerProvider.get();
    }
  }

  public static final class ForwardVoicemailComponentImpl implements net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailComponent {
    public final AppComponentImpl appComponent;
    public final UserComponentImpl userComponent;
    public final net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailModule forwardVoicemailModule;

    public ForwardVoicemailComponentImpl(AppComponentImpl appComponent, UserComponentImpl userComponent, net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailModule forwardVoicemailModule) {
      this.appComponent = appComponent;
      this.userComponent = userComponent;
      this.forwardVoicemailModule = forwardVoicemailModule;
      initialize();
    }

    private void initialize() {
    }

    @Override
    public void inject(net.evvotec.sip.ui.fragments.fwdvoicemail.ForwardVoicemailFragment target) {
    }

    @Override
    public void inject(net.evvotec.sip.ui.mvp.presenters.fwdvoicemail.ForwardVoicemailPresenter target) {
      target.forwardVoicemailInteractor = (net.evvotec.sip.domain.interactors.fwdvoicemail.IForwardVoicemailInteractor) userComponent.forwardVoicemailInteractorProvider.get();
    }
  }

}
