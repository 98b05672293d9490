/*
 * Creates the app-wide IMessagingDispatcherManager as a singleton MessagingDispatcherManager, fed
 * by the app config repository, the user session manager and messaging analytics.
 */
package net.evvotec.sip.di.application

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.MessagingAnalyticsHelper
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.ui.service.messaging.IMessagingDispatcherManager
import net.evvotec.sip.ui.service.messaging.MessagingDispatcherManager

@Module
class DispatcherManagersModule {

    @Provides
    @Singleton
    fun providesMessagingDispatcherManager(
        appConfigRepository: IAppConfigRepository,
        userSessionManager: UserSessionManager,
        analytics: MessagingAnalyticsHelper
    ): IMessagingDispatcherManager {
        return MessagingDispatcherManager(
            appConfigRepository,
            userSessionManager,
            analytics
        )
    }
}
