/*
 * Keeps one process-wide DaggerMeetingComponent in a mutable static field and builds it on demand.
 * The one-argument initialize finds MeetingDependencies on the given context or its application
 * context and passes them to the two-argument form. That form copies configuration and appName
 * into EnvConfig, fills a builder with every module and constructs the graph. Both forms return at
 * once while component is non-null, so only the first call that completes has any effect; setting
 * the field back to null lets the next call build a new graph.
 */
package net.evvotec.anymeeting.meeting.di

import android.content.Context
import dagger.internal.Preconditions
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.common.di.HasDependencies
import net.evvotec.anymeeting.meeting.api.MeetingDependencies
import net.evvotec.anymeeting.meeting.di.data.ConnectionServiceModule
import net.evvotec.anymeeting.meeting.di.data.JanusModule
import net.evvotec.anymeeting.meeting.di.data.MeetingModule
import net.evvotec.anymeeting.meeting.di.data.RestApiModule
import net.evvotec.anymeeting.meeting.di.data.SocketModule
import net.evvotec.anymeeting.meeting.di.modules.ContextModule
import net.evvotec.anymeeting.meeting.di.modules.DependenciesModule
import net.evvotec.anymeeting.meeting.di.modules.NotificationsModule

object Component {

    /**
     * Null until an initialize call finishes; callers read the graph from here and must call
     * initialize before they do.
     */
    @JvmField
    var component: DaggerMeetingComponent? = null

    @JvmStatic
    fun initialize(context: Context) {
        // Returns before the lookup, so a second call does not throw even when the context
        // provides no dependencies.
        if (component != null) return

        // A null result here means the passed context is not a provider, and the lookup moves on
        // to the application context.
        val dependenciesProvider = context as? HasDependencies
        // Each step yields null when the context is not a HasDependencies, the map has no entry,
        // or the entry is not a MeetingDependencies. For example, an Activity without the
        // interface and an Application with it resolve through the second branch. Only when both
        // branches fail is an IllegalArgumentException thrown.
        val dependencies: MeetingDependencies =
            dependenciesProvider?.dependencies?.get(MeetingDependencies::class.java) as? MeetingDependencies
                ?: (context.applicationContext as? HasDependencies)
                    ?.dependencies?.get(MeetingDependencies::class.java) as? MeetingDependencies
                ?: throw IllegalArgumentException(
                    "Dependencies not found for ${MeetingDependencies::class.java}"
                )
        initialize(context, dependencies)
    }

    /** Builds the graph over [dependencies] that the host hands over (once, as [initialize]). */
    @JvmStatic
    fun initialize(context: Context, dependencies: MeetingDependencies) {
        // Repeats the guard because hosts may call this overload directly with their own
        // dependencies.
        if (component != null) return

        // EnvConfig is written before the graph is built and only on the first call, so later
        // calls with a different configuration leave it unchanged.
        EnvConfig.configuration = dependencies.configuration

        EnvConfig.appName = dependencies.appName

        val builder = DaggerMeetingComponent.Builder()
        // Stores the application context, not the passed one, so the long-lived graph holds the
        // process-wide context.
        builder.contextModule = ContextModule(context.applicationContext)
        builder.dependenciesModule = DependenciesModule(dependencies)
        // Dagger's check throws IllegalStateException when the module is null; it was assigned
        // just above.
        Preconditions.checkBuilderRequirement(builder.dependenciesModule, DependenciesModule::class.java)
        // Modules without constructor arguments fall back to default instances
        if (builder.restApiModule == null) {
            builder.restApiModule = RestApiModule()
        }
        if (builder.socketModule == null) {
            builder.socketModule = SocketModule()
        }
        if (builder.janusModule == null) {
            builder.janusModule = JanusModule()
        }
        if (builder.meetingModule == null) {
            builder.meetingModule = MeetingModule()
        }
        if (builder.connectionServiceModule == null) {
            builder.connectionServiceModule = ConnectionServiceModule()
        }
        if (builder.notificationsModule == null) {
            builder.notificationsModule = NotificationsModule()
        }
        // Arguments are positional and must follow the constructor's parameter order. The field is
        // assigned last, so if a module or the constructor throws, component stays null and a
        // later call tries again.
        component = DaggerMeetingComponent(
            builder.contextModule,
            builder.dependenciesModule,
            builder.restApiModule,
            builder.socketModule,
            builder.janusModule,
            builder.meetingModule,
            builder.connectionServiceModule,
            builder.notificationsModule
        )
    }
}
