/*
 * Builds the meeting feature's object graph and hands parts of it to three kinds of consumers: a
 * fragment view-model factory, the conference connection service and its binder. The initialize
 * method creates one provider per binding, in dependency order. The graph starts from context,
 * preference storages and HTTP clients, then adds audio and call monitors, the socket connection
 * and RTC peer factory, the per-feature managers and the repositories built on them, and ends with
 * the interactors. Nearly every provider is wrapped by DoubleCheck, so each wrapped object is
 * built on its first get() and then reused for the rest of the component's life. That reuse is why
 * all three inject targets share the same interactor and repository instances. The constructor
 * runs initialize, so every provider field is set before any inject method can read it.
 */
package net.evvotec.anymeeting.meeting.di;

import am.webrtc.EglBase;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import net.evvotec.anymeeting.common.data.cache.DeviceIdStorage_Factory;
import net.evvotec.anymeeting.meeting.data.model.mapper.ApiDataMapper_Factory;
import net.evvotec.anymeeting.meeting.data.model.mapper.MeetingChatDataMapper_Factory;
import net.evvotec.anymeeting.meeting.data.repository.CallConnectionRepository_Factory;
import net.evvotec.anymeeting.meeting.data.repository.MeetingApiRepository_Factory;
import net.evvotec.anymeeting.meeting.data.repository.MeetingRepository_Factory;
import net.evvotec.anymeeting.meeting.data.repository.MeetingStorageRepository_Factory;
import net.evvotec.anymeeting.meeting.di.data.ConnectionServiceModule;
import net.evvotec.anymeeting.meeting.di.data.ConnectionServiceModule_ProvideAudioFocusMonitorFactory;
import net.evvotec.anymeeting.meeting.di.data.ConnectionServiceModule_ProvideAudioManagerCallModeMonitorFactory;
import net.evvotec.anymeeting.meeting.di.data.ConnectionServiceModule_ProvideAudioManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.ConnectionServiceModule_ProvideAudioStreamManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.ConnectionServiceModule_ProvideBluetoothUtilFactory;
import net.evvotec.anymeeting.meeting.di.data.ConnectionServiceModule_ProvideCallsMonitorFactory;
import net.evvotec.anymeeting.meeting.di.data.ConnectionServiceModule_ProvideTelephonyManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.ConnectionServiceModule_ProvideWiredHeadPhonesUtilFactory;
import net.evvotec.anymeeting.meeting.di.data.JanusModule;
import net.evvotec.anymeeting.meeting.di.data.JanusModule_ProvideAnnotationsDataMapperFactory;
import net.evvotec.anymeeting.meeting.di.data.JanusModule_ProvideCameraApiFactory;
import net.evvotec.anymeeting.meeting.di.data.JanusModule_ProvideHardwareDataMapperFactory;
import net.evvotec.anymeeting.meeting.di.data.JanusModule_ProvideSocketMapperFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideAnnotationInManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideAnnotationOutManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideAttendeeManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideAudioManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideChatManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideConnectivityManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideE2eeManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideEglBaseFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideEmojiManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideFireFlowManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideFireFlowSocketFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideIncomingScreenshareManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideIncomingVideoManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideJanusSocketFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideJoinRequestsManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideManagerListFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideMediaManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideMeetingAnalyticsManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideMeetingManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideMeetingNetworkManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideMeetingStatsManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideNetworkBandwidthObserverFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideNetworkConnectionObserverFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideNetworkManagerConfigFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideNetworkObserverFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideNodeSocketFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideNotesManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideOutgoingScreenShareManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideOutgoingVideoManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvidePublisherConfigFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideRtcConnectionFactoryFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideRtcPeerFactoryFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideSettingsManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideSocketConnectionFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideSocketDispatcherFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideSpeedTestFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideSubscriberConfigFactory;
import net.evvotec.anymeeting.meeting.di.data.MeetingModule_ProvideVideoPreviewManagerFactory;
import net.evvotec.anymeeting.meeting.di.data.RestApiModule;
import net.evvotec.anymeeting.meeting.di.data.RestApiModule_ProvideApiTokenAuthenticationInterceptorFactory;
import net.evvotec.anymeeting.meeting.di.data.RestApiModule_ProvideConverterFactoryFactory;
import net.evvotec.anymeeting.meeting.di.data.RestApiModule_ProvideCoroutineDispatcherFactory;
import net.evvotec.anymeeting.meeting.di.data.RestApiModule_ProvideFirebirdApiFactory;
import net.evvotec.anymeeting.meeting.di.data.RestApiModule_ProvideFirebirdAuthenticatedApiFactory;
import net.evvotec.anymeeting.meeting.di.data.RestApiModule_ProvideFirebirdDataMapperFactory;
import net.evvotec.anymeeting.meeting.di.data.RestApiModule_ProvideGsonFactory;
import net.evvotec.anymeeting.meeting.di.data.RestApiModule_ProvideOkHttpClientFactory;
import net.evvotec.anymeeting.meeting.di.data.RestApiModule_ProvideRestApiServiceGeneratorFactory;
import net.evvotec.anymeeting.meeting.di.data.RestApiModule_ProvideRetrofitBuilderFactory;
import net.evvotec.anymeeting.meeting.di.data.SocketModule;
import net.evvotec.anymeeting.meeting.di.data.SocketModule_ProvideOkHttpClientFactory;
import net.evvotec.anymeeting.meeting.di.modules.ContextModule;
import net.evvotec.anymeeting.meeting.di.modules.ContextModule_ProvideAppPrefsStorageFactory;
import net.evvotec.anymeeting.meeting.di.modules.ContextModule_ProvideContextFactory;
import net.evvotec.anymeeting.meeting.di.modules.ContextModule_ProvideDebugPrefsStorageFactory;
import net.evvotec.anymeeting.meeting.di.modules.ContextModule_ProvideUserPrefsStorageFactory;
import net.evvotec.anymeeting.meeting.di.modules.DependenciesModule;
import net.evvotec.anymeeting.meeting.di.modules.DependenciesModule_ProvideMeetingDependenciesFactory;
import net.evvotec.anymeeting.meeting.di.modules.DependenciesModule_ProvideUserInfoProviderFactory;
import net.evvotec.anymeeting.meeting.di.modules.NotificationsModule;
import net.evvotec.anymeeting.meeting.di.modules.NotificationsModule_ProvideNotificationManagerCompatFactory;
import net.evvotec.anymeeting.meeting.di.modules.NotificationsModule_ProvideNotificationManagerFactory;
import net.evvotec.anymeeting.meeting.di.modules.NotificationsModule_ProvideNotificationMapperFactory;
import net.evvotec.anymeeting.meeting.domain.interactors.attendee.AttendeeInteractor_Factory;
import net.evvotec.anymeeting.meeting.domain.interactors.attendee.IAttendeeInteractor;
import net.evvotec.anymeeting.meeting.domain.interactors.chat.ChatInteractor_Factory;
import net.evvotec.anymeeting.meeting.domain.interactors.chat.IChatInteractor;
import net.evvotec.anymeeting.meeting.domain.interactors.join.IMeetingJoinInteractor;
import net.evvotec.anymeeting.meeting.domain.interactors.join.MeetingJoinInteractor_Factory;
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor;
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor;
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingLoadInteractor;
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingConfigInteractor_Factory;
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingInteractor_Factory;
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.MeetingLoadInteractor_Factory;
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper;
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotificationsMapper_Factory;
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.mapper.NotificationMapper;
import net.evvotec.anymeeting.meeting.ui.features.common.media.model.MediaOptionsMapper;
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper;
import net.evvotec.anymeeting.meeting.ui.service.conference.ConferenceConnectionService;
import net.evvotec.anymeeting.meeting.ui.service.conference.ConferenceConnectionServiceBinder;
import net.evvotec.anymeeting.meeting.ui.service.observers.JoinRequestsObserver;
import net.evvotec.anymeeting.meeting.ui.service.observers.MeetingStartObserver;
import net.evvotec.anymeeting.meeting.ui.service.observers.NotificationsObserver;
import net.evvotec.anymeeting.meeting.ui.service.observers.ScreenOverlayWindowsObserver;
import net.evvotec.anymeeting.meeting.ui.service.observers.ServiceStateObserver;
import net.evvotec.anymeeting.meeting.ui.service.observers.VolumeChangeObserver;
import net.evvotec.anymeeting.meeting.ui.util.FragmentViewModelFactory;

/**
 * Implements MeetingComponent. Each scoped object is cached in a field of this instance, so two
 * component instances hold two separate graphs, each with its own socket connection, repositories
 * and interactors.
 */
@DaggerGenerated
public final class DaggerMeetingComponent implements MeetingComponent {
  /**
   * The root of the graph. Preference storages, audio, telephony, connectivity, camera,
   * notifications, the RTC peer factory and the UI mappers all read the context from this
   * provider.
   */
  public Provider provideContextProvider;

  /**
   * One scoped Gson instance is shared by the three preference storages, the Retrofit converter
   * factory, the Firebird data mapper and the chat data mapper.
   */
  public Provider provideGsonProvider;

  public Provider provideAppPrefsStorageProvider;

  /**
   * Built only from the app preference storage, so it must be assigned after
   * provideAppPrefsStorageProvider.
   */
  public Provider deviceIdStorageProvider;

  public Provider provideUserPrefsStorageProvider;

  public Provider provideDebugPrefsStorageProvider;

  /**
   * Storage repository over the context, device id and the user, app and debug preference
   * storages. The meeting, config and join interactors all take it.
   */
  public Provider meetingStorageRepositoryProvider;

  /**
   * This provider and the next form the Retrofit chain: the converter factory is made from Gson,
   * then the builder from the converter factory.
   */
  public Provider provideConverterFactoryProvider;

  public Provider provideRetrofitBuilderProvider;

  /**
   * Comes straight from DependenciesModule with no other inputs. It feeds the REST client, the
   * token interceptor and the notification mapper.
   */
  public Provider provideMeetingDependenciesProvider;

  /**
   * HTTP client for REST calls, built from the meeting dependencies. The socket module also takes
   * it as the input for its own client (see provideOkHttpClientProvider2).
   */
  public Provider provideOkHttpClientProvider;

  public Provider provideRestApiServiceGeneratorProvider;

  /**
   * The two Firebird APIs come from the same service generator. This one has no token interceptor;
   * provideFirebirdAuthenticatedApiProvider adds one.
   */
  public Provider provideFirebirdApiProvider;

  public Provider provideApiTokenAuthenticationInterceptorProvider;

  public Provider provideFirebirdAuthenticatedApiProvider;

  public Provider provideFirebirdDataMapperProvider;

  /**
   * Coroutine dispatcher from RestApiModule. Only the API repository takes it.
   */
  public Provider provideCoroutineDispatcherProvider;

  public Provider meetingApiRepositoryProvider;

  /**
   * Audio manager from ConnectionServiceModule, built from the context alone. It is a different
   * binding from provideAudioManagerProvider2, which comes from MeetingModule and needs the socket
   * connection and the RTC connection factory.
   */
  public Provider provideAudioManagerProvider;

  public Provider provideAudioManagerCallModeMonitorProvider;

  public Provider provideAudioFocusMonitorProvider;

  public Provider provideTelephonyManagerProvider;

  public Provider provideCallsMonitorProvider;

  /**
   * Combines the audio manager with the focus and calls monitors. It is one of the inputs of the
   * call-connection repository.
   */
  public Provider provideAudioStreamManagerProvider;

  public Provider provideBluetoothUtilProvider;

  public Provider provideWiredHeadPhonesUtilProvider;

  public Provider provideHardwareDataMapperProvider;

  /**
   * Call-connection repository over the audio stream manager, the Bluetooth and wired-headphone
   * utilities, the ConnectionServiceModule audio manager and the hardware mapper. The meeting and
   * config interactors take it.
   */
  public Provider callConnectionRepositoryProvider;

  /**
   * One scoped socket dispatcher is shared by the node, Janus and FireFlow sockets and by the
   * meeting manager.
   */
  public Provider provideSocketDispatcherProvider;

  /**
   * Held as its concrete factory type and not wrapped in DoubleCheck. Each get() on it calls the
   * socket module's client method again instead of returning a cached client.
   */
  public SocketModule_ProvideOkHttpClientFactory provideOkHttpClientProvider2;

  public Provider provideNodeSocketProvider;

  public Provider provideJanusSocketProvider;

  public Provider provideFireFlowSocketProvider;

  /**
   * Socket connection built from the node, Janus and FireFlow sockets. Almost every meeting
   * manager below takes it.
   */
  public Provider provideSocketConnectionProvider;

  /**
   * EglBase has no inputs. The same scoped instance goes to the RTC peer factory and is injected
   * into FragmentViewModelFactory.
   */
  public Provider provideEglBaseProvider;

  /**
   * RTC peer factory, built from the context and the shared EglBase. Managers that deal with media
   * or peers take it alongside the socket connection.
   */
  public Provider provideRtcPeerFactoryProvider;

  public Provider provideMediaManagerProvider;

  /**
   * RTC connection factory, built from the socket connection and the peer factory. It feeds the
   * MeetingModule audio manager and the video, screenshare and annotation managers.
   */
  public Provider provideRtcConnectionFactoryProvider;

  /**
   * MeetingModule audio manager. It is the one placed in the manager list and the meeting
   * repository; the ConnectionServiceModule audio manager is not.
   */
  public Provider provideAudioManagerProvider2;

  public Provider provideOutgoingVideoManagerProvider;

  public Provider provideVideoPreviewManagerProvider;

  public Provider provideIncomingVideoManagerProvider;

  public Provider provideIncomingScreenshareManagerProvider;

  public Provider provideOutgoingScreenShareManagerProvider;

  public Provider provideAnnotationInManagerProvider;

  public Provider provideAnnotationOutManagerProvider;

  public Provider provideSettingsManagerProvider;

  public Provider provideSpeedTestProvider;

  public Provider provideConnectivityManagerProvider;

  public Provider provideNetworkBandwidthObserverProvider;

  public Provider provideNetworkConnectionObserverProvider;

  public Provider provideNetworkObserverProvider;

  /**
   * Network manager config is shared by the meeting network manager, the publisher config and the
   * subscriber config.
   */
  public Provider provideNetworkManagerConfigProvider;

  public Provider provideMeetingNetworkManagerProvider;

  public Provider provideE2eeManagerProvider;

  public Provider providePublisherConfigProvider;

  public Provider provideSubscriberConfigProvider;

  public Provider provideAttendeeManagerProvider;

  public Provider provideJoinRequestsManagerProvider;

  public Provider provideNotesManagerProvider;

  public Provider provideChatManagerProvider;

  public Provider provideEmojiManagerProvider;

  public Provider provideFireFlowManagerProvider;

  public Provider provideMeetingAnalyticsManagerProvider;

  public Provider provideMeetingStatsManagerProvider;

  /**
   * Bundles twenty-two manager and config providers into one binding, which the meeting manager
   * receives as a single argument.
   */
  public Provider provideManagerListProvider;

  /**
   * Meeting manager built from the dispatcher, the socket connection and the manager list. The
   * meeting repository takes it as its first input.
   */
  public Provider provideMeetingManagerProvider;

  public Provider provideCameraApiProvider;

  public Provider provideAnnotationsDataMapperProvider;

  public Provider provideSocketMapperProvider;

  /**
   * Concrete factory type, not wrapped in DoubleCheck. Each get() builds a new chat data mapper
   * from the shared Gson.
   */
  public MeetingChatDataMapper_Factory meetingChatDataMapperProvider;

  /**
   * Meeting repository over the managers, the camera API and five data mappers. All six
   * interactors take it, so they all work on the same repository instance.
   */
  public Provider meetingRepositoryProvider;

  /**
   * The most widely shared object. All three inject methods read it, and every observer built for
   * the service receives it.
   */
  public Provider meetingInteractorProvider;

  public Provider meetingConfigInteractorProvider;

  public Provider chatInteractorProvider;

  public Provider attendeeInteractorProvider;

  /**
   * User info from DependenciesModule. Both the notification mapper and the join interactor read
   * it.
   */
  public Provider provideUserInfoProvider;

  /**
   * Scoped notification mapper. The service field and five of the service's observers all receive
   * this one instance.
   */
  public Provider provideNotificationMapperProvider;

  public Provider meetingLoadInteractorProvider;

  public Provider meetingJoinInteractorProvider;

  /**
   * Takes one instance of each of the eight modules and passes them to initialize. No field is
   * read before initialize returns.
   */
  public DaggerMeetingComponent(ContextModule contextModuleParam,
      DependenciesModule dependenciesModuleParam, RestApiModule restApiModuleParam,
      SocketModule socketModuleParam, JanusModule janusModuleParam,
      MeetingModule meetingModuleParam, ConnectionServiceModule connectionServiceModuleParam,
      NotificationsModule notificationsModuleParam) {

    // Wrapping a factory with DoubleCheck does not call get(). Each scoped object is therefore
    // created the first time something asks for it, not while the component is being constructed.
    initialize(contextModuleParam, dependenciesModuleParam, restApiModuleParam, socketModuleParam, janusModuleParam, meetingModuleParam, connectionServiceModuleParam, notificationsModuleParam);

  }

  /**
   * Assigns providers strictly in dependency order. Each factory receives its input provider
   * fields when it is constructed, so every field must already be set before any line that passes
   * it. If a line moved above one of its inputs, Java would pass that field's current value, null,
   * into the factory, and the failure would only show up later at get(). The eight module
   * parameters are the only outside inputs; every other argument is a field set earlier in this
   * method or an inline factory.
   */
  private void initialize(final ContextModule contextModuleParam,
      final DependenciesModule dependenciesModuleParam,
      final RestApiModule restApiModuleParam, final SocketModule socketModuleParam,
      final JanusModule janusModuleParam, final MeetingModule meetingModuleParam,
      final ConnectionServiceModule connectionServiceModuleParam,
      final NotificationsModule notificationsModuleParam) {
    // DoubleCheck.provider caches the first object the factory returns, using double-checked
    // locking, and returns that same object on every later get(). For example, calling
    // provideContextProvider.get() twice yields one context instance.
    this.provideContextProvider = DoubleCheck.provider(new ContextModule_ProvideContextFactory(contextModuleParam));
    // Gson is set second because the preference storages, the converter factory and the mappers
    // below all need it.
    this.provideGsonProvider = DoubleCheck.provider(new RestApiModule_ProvideGsonFactory(restApiModuleParam));
    // The app, user and debug preference storages each take the same module, context and Gson.
    // Only the module method differs between them.
    this.provideAppPrefsStorageProvider = DoubleCheck.provider(new ContextModule_ProvideAppPrefsStorageFactory(contextModuleParam, provideContextProvider, provideGsonProvider));
    // DeviceIdStorage takes the app preference storage set on the previous line.
    this.deviceIdStorageProvider = DoubleCheck.provider(DeviceIdStorage_Factory.create(provideAppPrefsStorageProvider));
    this.provideUserPrefsStorageProvider = DoubleCheck.provider(new ContextModule_ProvideUserPrefsStorageFactory(contextModuleParam, provideContextProvider, provideGsonProvider));
    this.provideDebugPrefsStorageProvider = DoubleCheck.provider(new ContextModule_ProvideDebugPrefsStorageFactory(contextModuleParam, provideContextProvider, provideGsonProvider));
    // Needs five earlier providers, so it comes after all three preference storages and the device
    // id storage.
    this.meetingStorageRepositoryProvider = DoubleCheck.provider(new MeetingStorageRepository_Factory(provideContextProvider, deviceIdStorageProvider, provideUserPrefsStorageProvider, provideAppPrefsStorageProvider, provideDebugPrefsStorageProvider));
    this.provideConverterFactoryProvider = DoubleCheck.provider(new RestApiModule_ProvideConverterFactoryFactory(restApiModuleParam, provideGsonProvider));
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(new RestApiModule_ProvideRetrofitBuilderFactory(restApiModuleParam, provideConverterFactoryProvider));
    // Set before the REST client because that client and the token interceptor both take it.
    this.provideMeetingDependenciesProvider = DoubleCheck.provider(new DependenciesModule_ProvideMeetingDependenciesFactory(dependenciesModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(new RestApiModule_ProvideOkHttpClientFactory(restApiModuleParam, provideMeetingDependenciesProvider));
    // The service generator joins the Retrofit builder and the REST OkHttp client. Both Firebird
    // APIs are created from it.
    this.provideRestApiServiceGeneratorProvider = DoubleCheck.provider(new RestApiModule_ProvideRestApiServiceGeneratorFactory(restApiModuleParam, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.provideFirebirdApiProvider = DoubleCheck.provider(new RestApiModule_ProvideFirebirdApiFactory(restApiModuleParam, provideRestApiServiceGeneratorProvider));
    this.provideApiTokenAuthenticationInterceptorProvider = DoubleCheck.provider(new RestApiModule_ProvideApiTokenAuthenticationInterceptorFactory(restApiModuleParam, provideMeetingDependenciesProvider));
    // The authenticated API takes the token interceptor, which is built from the same meeting
    // dependencies as the REST client.
    this.provideFirebirdAuthenticatedApiProvider = DoubleCheck.provider(new RestApiModule_ProvideFirebirdAuthenticatedApiFactory(restApiModuleParam, provideRestApiServiceGeneratorProvider, provideApiTokenAuthenticationInterceptorProvider));
    this.provideFirebirdDataMapperProvider = DoubleCheck.provider(new RestApiModule_ProvideFirebirdDataMapperFactory(restApiModuleParam, provideGsonProvider));
    this.provideCoroutineDispatcherProvider = DoubleCheck.provider(new RestApiModule_ProvideCoroutineDispatcherFactory(restApiModuleParam));
    // API repository over the plain and authenticated Firebird APIs, the Firebird response mapper
    // and the coroutine dispatcher.
    this.meetingApiRepositoryProvider = DoubleCheck.provider(new MeetingApiRepository_Factory(provideFirebirdApiProvider, provideFirebirdAuthenticatedApiProvider, provideFirebirdDataMapperProvider, provideCoroutineDispatcherProvider));
    // The audio stack starts with the audio manager. Each monitor that follows takes providers
    // assigned above it, so these lines keep their relative order.
    this.provideAudioManagerProvider = DoubleCheck.provider(new ConnectionServiceModule_ProvideAudioManagerFactory(connectionServiceModuleParam, provideContextProvider));
    this.provideAudioManagerCallModeMonitorProvider = DoubleCheck.provider(new ConnectionServiceModule_ProvideAudioManagerCallModeMonitorFactory(connectionServiceModuleParam, provideAudioManagerProvider));
    // The audio focus monitor takes both the audio manager and the call-mode monitor from the
    // previous line.
    this.provideAudioFocusMonitorProvider = DoubleCheck.provider(new ConnectionServiceModule_ProvideAudioFocusMonitorFactory(connectionServiceModuleParam, provideAudioManagerProvider, provideAudioManagerCallModeMonitorProvider));
    this.provideTelephonyManagerProvider = DoubleCheck.provider(new ConnectionServiceModule_ProvideTelephonyManagerFactory(connectionServiceModuleParam, provideContextProvider));
    // The calls monitor needs the telephony manager assigned on the previous line.
    this.provideCallsMonitorProvider = DoubleCheck.provider(new ConnectionServiceModule_ProvideCallsMonitorFactory(connectionServiceModuleParam, provideContextProvider, provideTelephonyManagerProvider));
    this.provideAudioStreamManagerProvider = DoubleCheck.provider(new ConnectionServiceModule_ProvideAudioStreamManagerFactory(connectionServiceModuleParam, provideAudioManagerProvider, provideAudioFocusMonitorProvider, provideCallsMonitorProvider));
    // The Bluetooth utility reads both the context and the ConnectionServiceModule audio manager.
    this.provideBluetoothUtilProvider = DoubleCheck.provider(new ConnectionServiceModule_ProvideBluetoothUtilFactory(connectionServiceModuleParam, provideContextProvider, provideAudioManagerProvider));
    this.provideWiredHeadPhonesUtilProvider = DoubleCheck.provider(new ConnectionServiceModule_ProvideWiredHeadPhonesUtilFactory(connectionServiceModuleParam, provideContextProvider));
    // The hardware data mapper comes from JanusModule but takes the ConnectionServiceModule audio
    // manager. The call-connection repository and the meeting repository later share this one
    // mapper.
    this.provideHardwareDataMapperProvider = DoubleCheck.provider(new JanusModule_ProvideHardwareDataMapperFactory(janusModuleParam, provideAudioManagerProvider));
    this.callConnectionRepositoryProvider = DoubleCheck.provider(new CallConnectionRepository_Factory(provideAudioStreamManagerProvider, provideBluetoothUtilProvider, provideWiredHeadPhonesUtilProvider, provideAudioManagerProvider, provideHardwareDataMapperProvider));
    this.provideSocketDispatcherProvider = DoubleCheck.provider(new MeetingModule_ProvideSocketDispatcherFactory(meetingModuleParam));
    // Not wrapped, so this factory has no cache of its own. It is derived from the scoped REST
    // client and is passed only to the three socket factories below, each of which is scoped.
    this.provideOkHttpClientProvider2 = new SocketModule_ProvideOkHttpClientFactory(socketModuleParam, provideOkHttpClientProvider);
    this.provideNodeSocketProvider = DoubleCheck.provider(new MeetingModule_ProvideNodeSocketFactory(meetingModuleParam, provideSocketDispatcherProvider, provideOkHttpClientProvider2));
    this.provideJanusSocketProvider = DoubleCheck.provider(new MeetingModule_ProvideJanusSocketFactory(meetingModuleParam, provideSocketDispatcherProvider, provideOkHttpClientProvider2));
    this.provideFireFlowSocketProvider = DoubleCheck.provider(new MeetingModule_ProvideFireFlowSocketFactory(meetingModuleParam, provideSocketDispatcherProvider, provideOkHttpClientProvider2));
    // Must follow all three socket lines. From this point on, nearly every manager depends on this
    // provider.
    this.provideSocketConnectionProvider = DoubleCheck.provider(new MeetingModule_ProvideSocketConnectionFactory(meetingModuleParam, provideNodeSocketProvider, provideJanusSocketProvider, provideFireFlowSocketProvider));
    this.provideEglBaseProvider = DoubleCheck.provider(new MeetingModule_ProvideEglBaseFactory(meetingModuleParam));
    this.provideRtcPeerFactoryProvider = DoubleCheck.provider(new MeetingModule_ProvideRtcPeerFactoryFactory(meetingModuleParam, provideContextProvider, provideEglBaseProvider));
    // The media manager and the RTC connection factory take the same two inputs but do not depend
    // on each other.
    this.provideMediaManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideMediaManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcPeerFactoryProvider));
    this.provideRtcConnectionFactoryProvider = DoubleCheck.provider(new MeetingModule_ProvideRtcConnectionFactoryFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcPeerFactoryProvider));
    // Needs the RTC connection factory assigned just above. This audio manager is distinct from
    // provideAudioManagerProvider.
    this.provideAudioManagerProvider2 = DoubleCheck.provider(new MeetingModule_ProvideAudioManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcConnectionFactoryProvider));
    this.provideOutgoingVideoManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideOutgoingVideoManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcConnectionFactoryProvider));
    // The video preview manager takes only its module, with no other providers.
    this.provideVideoPreviewManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideVideoPreviewManagerFactory(meetingModuleParam));
    this.provideIncomingVideoManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideIncomingVideoManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcConnectionFactoryProvider));
    this.provideIncomingScreenshareManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideIncomingScreenshareManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcConnectionFactoryProvider));
    this.provideOutgoingScreenShareManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideOutgoingScreenShareManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcConnectionFactoryProvider));
    // The annotation in and out managers use the same socket connection and RTC connection factory
    // pair as the video and screenshare managers.
    this.provideAnnotationInManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideAnnotationInManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcConnectionFactoryProvider));
    this.provideAnnotationOutManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideAnnotationOutManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcConnectionFactoryProvider));
    // The settings manager takes the socket connection and the peer factory, not the RTC
    // connection factory.
    this.provideSettingsManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideSettingsManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcPeerFactoryProvider));
    // The speed test has no inputs. Only the meeting network manager consumes it.
    this.provideSpeedTestProvider = DoubleCheck.provider(new MeetingModule_ProvideSpeedTestFactory(meetingModuleParam));
    this.provideConnectivityManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideConnectivityManagerFactory(meetingModuleParam, provideContextProvider));
    // The bandwidth and connection observers both read the connectivity manager. The network
    // observer two lines down combines the two observers.
    this.provideNetworkBandwidthObserverProvider = DoubleCheck.provider(new MeetingModule_ProvideNetworkBandwidthObserverFactory(meetingModuleParam, provideConnectivityManagerProvider));
    this.provideNetworkConnectionObserverProvider = DoubleCheck.provider(new MeetingModule_ProvideNetworkConnectionObserverFactory(meetingModuleParam, provideConnectivityManagerProvider));
    this.provideNetworkObserverProvider = DoubleCheck.provider(new MeetingModule_ProvideNetworkObserverFactory(meetingModuleParam, provideNetworkBandwidthObserverProvider, provideNetworkConnectionObserverProvider));
    this.provideNetworkManagerConfigProvider = DoubleCheck.provider(new MeetingModule_ProvideNetworkManagerConfigFactory(meetingModuleParam));
    // The meeting network manager gathers the socket connection, the speed test, the network
    // observer and the network config, so it comes after all four.
    this.provideMeetingNetworkManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideMeetingNetworkManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideSpeedTestProvider, provideNetworkObserverProvider, provideNetworkManagerConfigProvider));
    this.provideE2eeManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideE2eeManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcPeerFactoryProvider));
    // The publisher config also takes the peer factory. The subscriber config on the next line
    // takes only the socket connection and the network config.
    this.providePublisherConfigProvider = DoubleCheck.provider(new MeetingModule_ProvidePublisherConfigFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcPeerFactoryProvider, provideNetworkManagerConfigProvider));
    this.provideSubscriberConfigProvider = DoubleCheck.provider(new MeetingModule_ProvideSubscriberConfigFactory(meetingModuleParam, provideSocketConnectionProvider, provideNetworkManagerConfigProvider));
    this.provideAttendeeManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideAttendeeManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcPeerFactoryProvider));
    // The join requests, notes, chat, emoji and analytics managers depend only on the socket
    // connection.
    this.provideJoinRequestsManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideJoinRequestsManagerFactory(meetingModuleParam, provideSocketConnectionProvider));
    this.provideNotesManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideNotesManagerFactory(meetingModuleParam, provideSocketConnectionProvider));
    this.provideChatManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideChatManagerFactory(meetingModuleParam, provideSocketConnectionProvider));
    this.provideEmojiManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideEmojiManagerFactory(meetingModuleParam, provideSocketConnectionProvider));
    // The FireFlow and stats managers take the peer factory as well as the socket connection.
    this.provideFireFlowManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideFireFlowManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcPeerFactoryProvider));
    this.provideMeetingAnalyticsManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideMeetingAnalyticsManagerFactory(meetingModuleParam, provideSocketConnectionProvider));
    this.provideMeetingStatsManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideMeetingStatsManagerFactory(meetingModuleParam, provideSocketConnectionProvider, provideRtcPeerFactoryProvider));
    // Takes twenty-two providers, so it must come after every one of them and before the meeting
    // manager that consumes it.
    this.provideManagerListProvider = DoubleCheck.provider(new MeetingModule_ProvideManagerListFactory(meetingModuleParam, provideMediaManagerProvider, provideAudioManagerProvider2, provideOutgoingVideoManagerProvider, provideVideoPreviewManagerProvider, provideIncomingVideoManagerProvider, provideIncomingScreenshareManagerProvider, provideOutgoingScreenShareManagerProvider, provideAnnotationInManagerProvider, provideAnnotationOutManagerProvider, provideSettingsManagerProvider, provideMeetingNetworkManagerProvider, provideE2eeManagerProvider, providePublisherConfigProvider, provideSubscriberConfigProvider, provideAttendeeManagerProvider, provideJoinRequestsManagerProvider, provideNotesManagerProvider, provideChatManagerProvider, provideEmojiManagerProvider, provideFireFlowManagerProvider, provideMeetingAnalyticsManagerProvider, provideMeetingStatsManagerProvider));
    // The meeting manager uses the same dispatcher instance as the three sockets.
    this.provideMeetingManagerProvider = DoubleCheck.provider(new MeetingModule_ProvideMeetingManagerFactory(meetingModuleParam, provideSocketDispatcherProvider, provideSocketConnectionProvider, provideManagerListProvider));
    // The camera API, the annotations mapper and the socket mapper are used only by the meeting
    // repository.
    this.provideCameraApiProvider = DoubleCheck.provider(new JanusModule_ProvideCameraApiFactory(janusModuleParam, provideContextProvider));
    this.provideAnnotationsDataMapperProvider = DoubleCheck.provider(new JanusModule_ProvideAnnotationsDataMapperFactory(janusModuleParam));
    this.provideSocketMapperProvider = DoubleCheck.provider(new JanusModule_ProvideSocketMapperFactory(janusModuleParam));
    // Unscoped chat mapper factory. The meeting repository receives a provider that builds a new
    // mapper from the shared Gson on each get().
    this.meetingChatDataMapperProvider = new MeetingChatDataMapper_Factory(provideGsonProvider);
    // The repository receives the managers one by one as well as through the meeting manager.
    // Since all of them are scoped, both paths reach the same instances.
    // ApiDataMapper_Factory.create() is passed without a DoubleCheck wrapper.
    this.meetingRepositoryProvider = DoubleCheck.provider(new MeetingRepository_Factory(provideMeetingManagerProvider, provideMediaManagerProvider, provideAudioManagerProvider2, provideVideoPreviewManagerProvider, provideOutgoingVideoManagerProvider, provideIncomingVideoManagerProvider, provideIncomingScreenshareManagerProvider, provideOutgoingScreenShareManagerProvider, provideAnnotationOutManagerProvider, provideAnnotationInManagerProvider, provideSettingsManagerProvider, provideE2eeManagerProvider, provideAttendeeManagerProvider, provideSubscriberConfigProvider, provideJoinRequestsManagerProvider, provideNotesManagerProvider, provideChatManagerProvider, provideEmojiManagerProvider, provideMeetingAnalyticsManagerProvider, provideMeetingStatsManagerProvider, provideMeetingNetworkManagerProvider, provideCameraApiProvider, ApiDataMapper_Factory.create(), provideAnnotationsDataMapperProvider, provideHardwareDataMapperProvider, provideSocketMapperProvider, meetingChatDataMapperProvider));
    // The meeting interactor combines the storage, API, call-connection and meeting repositories
    // with a notifications mapper factory that is not wrapped in DoubleCheck.
    this.meetingInteractorProvider = DoubleCheck.provider(new MeetingInteractor_Factory(meetingStorageRepositoryProvider, meetingApiRepositoryProvider, callConnectionRepositoryProvider, meetingRepositoryProvider, MeetingNotificationsMapper_Factory.create()));
    // The config interactor uses the call-connection, meeting and storage repositories.
    this.meetingConfigInteractorProvider = DoubleCheck.provider(new MeetingConfigInteractor_Factory(callConnectionRepositoryProvider, meetingRepositoryProvider, meetingStorageRepositoryProvider));
    // The chat and attendee interactors each wrap only the meeting repository.
    this.chatInteractorProvider = DoubleCheck.provider(new ChatInteractor_Factory(meetingRepositoryProvider));
    this.attendeeInteractorProvider = DoubleCheck.provider(new AttendeeInteractor_Factory(meetingRepositoryProvider));
    // Set here because the notification mapper and the join interactor both need it.
    this.provideUserInfoProvider = DoubleCheck.provider(new DependenciesModule_ProvideUserInfoProviderFactory(dependenciesModuleParam));
    // The notification manager and compat factories are created inline and left unscoped, while
    // the mapper that receives them is scoped. The mapper also reads the context, user info and
    // meeting dependencies.
    this.provideNotificationMapperProvider = DoubleCheck.provider(new NotificationsModule_ProvideNotificationMapperFactory(notificationsModuleParam, provideContextProvider, provideUserInfoProvider, new NotificationsModule_ProvideNotificationManagerCompatFactory(notificationsModuleParam, provideContextProvider), new NotificationsModule_ProvideNotificationManagerFactory(notificationsModuleParam, provideContextProvider), provideMeetingDependenciesProvider));
    this.meetingLoadInteractorProvider = DoubleCheck.provider(new MeetingLoadInteractor_Factory(meetingRepositoryProvider));
    // The join interactor uses user info and the storage, API and meeting repositories, so it is
    // assigned last.
    this.meetingJoinInteractorProvider = DoubleCheck.provider(new MeetingJoinInteractor_Factory(provideUserInfoProvider, meetingStorageRepositoryProvider, meetingApiRepositoryProvider, meetingRepositoryProvider));
  }

  /**
   * Fills the view-model factory's fields. EglBase and the four interactors are the scoped
   * instances shared with the service, while the three mappers are constructed anew on each call.
   */
  @Override
  public final void inject(FragmentViewModelFactory factory) {
    Context context = (Context) provideContextProvider.get();
    factory.eglBase = (EglBase) provideEglBaseProvider.get();
    factory.meetingInteractor = (IMeetingInteractor) meetingInteractorProvider.get();
    factory.meetingConfigInteractor = (IMeetingConfigInteractor) meetingConfigInteractorProvider.get();
    factory.chatInteractor = (IChatInteractor) chatInteractorProvider.get();
    factory.attendeeInteractor = (IAttendeeInteractor) attendeeInteractorProvider.get();
    // A fresh MeetingNotificationsMapper for each injection, separate from the one given to the
    // meeting interactor.
    factory.meetingNotificationsMapper = new MeetingNotificationsMapper();
    // The conference and media-options mappers both receive the same scoped context.
    factory.conferenceDataMapper = new ConferenceDataMapper((Context) provideContextProvider.get());
    factory.mediaOptionsMapper = new MediaOptionsMapper((Context) provideContextProvider.get());
  }

  /**
   * Gives the service four interactors and the notification mapper, then builds six observers. The
   * observers are new objects on every call. All six take the scoped meeting interactor, and all
   * except VolumeChangeObserver also take the scoped notification mapper.
   */
  public final void inject(ConferenceConnectionService conferenceConnectionService) {
    conferenceConnectionService.meetingInteractor = (IMeetingInteractor) meetingInteractorProvider.get();
    conferenceConnectionService.meetingConfigInteractor = (IMeetingConfigInteractor) meetingConfigInteractorProvider.get();
    conferenceConnectionService.chatInteractor = (IChatInteractor) chatInteractorProvider.get();
    conferenceConnectionService.attendeeInteractor = (IAttendeeInteractor) attendeeInteractorProvider.get();
    conferenceConnectionService.notificationMapper = (NotificationMapper) provideNotificationMapperProvider.get();
    // Observer arguments come from the same providers as the fields above, so each observer holds
    // the very instances the service holds.
    conferenceConnectionService.notificationsObserver = new NotificationsObserver((NotificationMapper) provideNotificationMapperProvider.get(), (IMeetingInteractor) meetingInteractorProvider.get());
    conferenceConnectionService.volumeChangeObserver = new VolumeChangeObserver((Context) provideContextProvider.get(), (IMeetingInteractor) meetingInteractorProvider.get());
    // The service state and meeting start observers both need the load interactor. Service state
    // also takes the config interactor; meeting start takes the join interactor.
    conferenceConnectionService.serviceStateObserver = new ServiceStateObserver((NotificationMapper) provideNotificationMapperProvider.get(), (IMeetingInteractor) meetingInteractorProvider.get(),
        (IMeetingLoadInteractor) meetingLoadInteractorProvider.get(), (IMeetingConfigInteractor) meetingConfigInteractorProvider.get());
    conferenceConnectionService.meetingStartObserver = new MeetingStartObserver((NotificationMapper) provideNotificationMapperProvider.get(), (IMeetingInteractor) meetingInteractorProvider.get(),
        (IMeetingLoadInteractor) meetingLoadInteractorProvider.get(), (IMeetingJoinInteractor) meetingJoinInteractorProvider.get());
    conferenceConnectionService.joinRequestsObserver = new JoinRequestsObserver((NotificationMapper) provideNotificationMapperProvider.get(), (IMeetingInteractor) meetingInteractorProvider.get());
    // The screen overlay observer takes the meeting and config interactors plus the notification
    // mapper.
    conferenceConnectionService.screenOverlayWindowsObserver = new ScreenOverlayWindowsObserver((IMeetingInteractor) meetingInteractorProvider.get(),
        (IMeetingConfigInteractor) meetingConfigInteractorProvider.get(), (NotificationMapper) provideNotificationMapperProvider.get());
  }

  /**
   * The binder receives the config, meeting, load and join interactors. These are the same scoped
   * instances the service and its observers use.
   */
  public final void inject(ConferenceConnectionServiceBinder conferenceConnectionServiceBinder) {
    conferenceConnectionServiceBinder.meetingConfigInteractor = (IMeetingConfigInteractor) meetingConfigInteractorProvider.get();
    conferenceConnectionServiceBinder.meetingInteractor = (IMeetingInteractor) meetingInteractorProvider.get();
    conferenceConnectionServiceBinder.meetingLoadInteractor = (IMeetingLoadInteractor) meetingLoadInteractorProvider.get();
    conferenceConnectionServiceBinder.meetingJoinInteractor = (IMeetingJoinInteractor) meetingJoinInteractorProvider.get();
  }

  /**
   * Holds one field for each of the eight modules the component's constructor takes.
   */
  public static final class Builder {

    public ContextModule contextModule;

    public DependenciesModule dependenciesModule;

    public RestApiModule restApiModule;

    public SocketModule socketModule;

    public JanusModule janusModule;

    public MeetingModule meetingModule;

    public ConnectionServiceModule connectionServiceModule;

    public NotificationsModule notificationsModule;
  }
}
