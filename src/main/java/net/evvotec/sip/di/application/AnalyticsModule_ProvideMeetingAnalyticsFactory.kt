/*
 * Dagger factory for IAnalytics that gets a MeetingModuleAnalytics from the generated
 * MeetingModuleAnalytics_Factory and returns it unchanged as the interface.
 */
package net.evvotec.sip.di.application

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.logger.IAnalytics
import net.evvotec.sip.utils.analytics.MeetingModuleAnalytics_Factory

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AnalyticsModule_ProvideMeetingAnalyticsFactory(
    private val module: AnalyticsModule,
    private val analyticsProvider: MeetingModuleAnalytics_Factory
) : Factory<IAnalytics> {

    /**
     * Delegates straight to the generated factory, so that factory decides whether the object is
     * new or reused.
     */
    override fun get(): IAnalytics {
        val analytics = analyticsProvider.get()
        return analytics
    }
}
