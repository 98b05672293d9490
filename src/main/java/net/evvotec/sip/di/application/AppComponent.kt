/*
 * The root singleton Dagger component, built from the listed modules. Its accessor methods give
 * code that is not itself injected access to graph objects such as storages, repositories, the SIP
 * manager, configuration, analytics and the Context. The inject overloads fill the @Inject fields
 * of the application, activities and two worker delegates. getLoginComponent opens the login child
 * graph from a caller-supplied LoginModule.
 */
package net.evvotec.sip.di.application

import android.content.Context
import dagger.Component
import javax.inject.Singleton
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider
import net.evvotec.sip.data.datasource.storages.IClientInstanceStorage
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.datasource.storages.ISilentModeStorage
import net.evvotec.sip.data.repository.settings.IEmergencySettingsRepository
import net.evvotec.sip.di.application.login.LoginComponent
import net.evvotec.sip.di.application.login.LoginModule
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.call.CallSoundAnalyticsHelper
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.domain.repository.auth.IAccountRepository
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.notifications.INotificationManager
import net.evvotec.sip.domain.repository.settings.IPushTokenRepository
import net.evvotec.sip.resources.AppResources
import net.evvotec.sip.sip.ISipManager
import net.evvotec.sip.ui.BaseActivity
import net.evvotec.sip.ui.service.IShortcutConfigurator
import net.evvotec.sip.workers.delegates.FcmRegistrationIntentFactoryDelegate
import net.evvotec.sip.workers.delegates.LogsUploadWorkerFactoryDelegate

@Singleton
@Component(
    modules = [
        HttpClientModule::class,
        ContextModule::class,
        TaskManagerModule::class,
        UserStartupActionModule::class,
        AppLifecycleObserverProviderModule::class,
        DownloadProgressModule::class,
        DispatcherManagersModule::class,
        SystemPermissionUtilsModule::class,
        AppStateModule::class,
        SingleActivityModule::class,
        CrashlyticsModule::class,
        FirebaseRemoteConfigModule::class,
        AppConfigModule::class,
        RestApiModule::class
    ]
)
interface AppComponent {

    fun getGlobalStorage(): IGlobalStorage

    fun getClientInstanceStorage(): IClientInstanceStorage

    fun getPushTokenRepository(): IPushTokenRepository

    fun accountRepository(): IAccountRepository

    /** The signed-in user's SIP engine, torn down on logout (CallScapeApp.requestLogout). */
    fun sipManager(): ISipManager

    /** The signed-in user's chats, cleared on logout. */
    fun chatRepository(): IChatRepository

    fun settingsRepository(): IEmergencySettingsRepository

    fun notificationHelper(): INotificationManager

    fun configuration(): IConfigurationRepository

    /** SharedPrefs' hidden key names; see KeyProvider. */
    fun keyProvider(): KeyProvider

    /**
     * This IAnalytics is net.evvotec.sip.analytics.IAnalytics, a different interface from the
     * net.evvotec.logger.IAnalytics that AnalyticsModule binds.
     */
    fun analytics(): IAnalytics

    /**
     * Each call creates a new LoginComponent child graph that can also use this component's
     * bindings. The LoginModule instance must come from the caller.
     */
    fun getLoginComponent(loginModule: LoginModule): LoginComponent

    /**
     * getUserSessionManager and userSessionManager have the same return type, so Dagger serves
     * both from the same UserSessionManager binding.
     */
    fun getUserSessionManager(): UserSessionManager

    fun userSessionManager(): UserSessionManager

    fun getAppStateRepository(): IAppStateRepository

    fun getSilentModeStorage(): ISilentModeStorage

    fun getAppResources(): AppResources
    
    /**
     * Returns the Context that was given to ContextModule when the component was built.
     */
    fun getContext(): Context

    fun getTokenProvider(): ITokenProvider

    fun getShortcutConfigurator(): IShortcutConfigurator
    
    fun getCallSoundAnalyticsHelper(): CallSoundAnalyticsHelper

    fun inject(app: CallScapeApp)
    
    fun inject(activity: BaseActivity)
    
    fun inject(delegate: LogsUploadWorkerFactoryDelegate)

    fun inject(delegate: FcmRegistrationIntentFactoryDelegate)
}
