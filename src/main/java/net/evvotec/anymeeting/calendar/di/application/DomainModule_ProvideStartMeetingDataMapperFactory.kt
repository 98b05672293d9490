/*
 * Dagger factory that builds a StartMeetingDataMapper from the graph's Context and the app name
 * held in EnvConfig.
 */
package net.evvotec.anymeeting.calendar.di.application

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.meeting.ui.model.StartMeetingDataMapper

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class DomainModule_ProvideStartMeetingDataMapperFactory(
    module: DomainModule,
    contextProvider: Provider<Context>
) : Factory<StartMeetingDataMapper> {
    val module: DomainModule = module

    val contextProvider: Provider<Context> = contextProvider

    override fun get(): StartMeetingDataMapper {
        val context = contextProvider.get()
        // EnvConfig.appName is read at call time, so it reflects the value Component.init copied
        // from CalendarDependencies before building the graph.
        return StartMeetingDataMapper(context, EnvConfig.appName)
    }
}
