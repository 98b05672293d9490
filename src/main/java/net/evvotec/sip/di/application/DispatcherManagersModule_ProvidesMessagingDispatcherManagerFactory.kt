/*
 * Dagger factory that matches DispatcherManagersModule.providesMessagingDispatcherManager. It
 * resolves the three dependencies in constructor order and builds a MessagingDispatcherManager
 * from them.
 */
package net.evvotec.sip.di.application

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.MessagingAnalyticsHelper
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.ui.service.messaging.IMessagingDispatcherManager
import net.evvotec.sip.ui.service.messaging.MessagingDispatcherManager

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DispatcherManagersModule_ProvidesMessagingDispatcherManagerFactory(
    private val module: DispatcherManagersModule,
    private val appConfigRepositoryProvider: Provider<IAppConfigRepository>,
    private val userSessionManagerProvider: Provider<UserSessionManager>,
    private val analyticsProvider: Provider<MessagingAnalyticsHelper>
) : Factory<IMessagingDispatcherManager> {

    /**
     * Nothing is cached here. The module's singleton scope must be applied by the component that
     * wraps this factory; otherwise each request would create a separate manager with its own
     * state.
     */
    override fun get(): IMessagingDispatcherManager {
        val appConfigRepository = appConfigRepositoryProvider.get()
        val userSessionManager = userSessionManagerProvider.get()
        val analytics = analyticsProvider.get()
        return MessagingDispatcherManager(appConfigRepository, userSessionManager, analytics)
    }
}
