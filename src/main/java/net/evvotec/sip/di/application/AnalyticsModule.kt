/*
 * Binds two concrete analytics classes to their interfaces as singletons, so anyone who asks for
 * an interface gets the injected implementation.
 */
package net.evvotec.sip.di.application

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.evvotec.logger.IAnalytics
import net.evvotec.sip.analytics.AnalyticsParametersStorage
import net.evvotec.sip.analytics.IAnalyticsParametersStorage
import net.evvotec.sip.utils.analytics.MeetingModuleAnalytics

@Module
class AnalyticsModule {

    @Provides
    @Singleton
    fun provideMeetingAnalytics(analytics: MeetingModuleAnalytics): IAnalytics = analytics

    @Provides
    @Singleton
    fun provideAnalyticsParametersStorage(storage: AnalyticsParametersStorage): IAnalyticsParametersStorage =
        storage
}
