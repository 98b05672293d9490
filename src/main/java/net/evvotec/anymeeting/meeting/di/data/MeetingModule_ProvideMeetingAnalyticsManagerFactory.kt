/*
 * Supplies the meeting analytics manager to the dependency graph. The factory holds a provider for
 * the socket connection, and on each request it builds a MeetingAnalyticsManager around the
 * connection that provider returns.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.analytics.IMeetingAnalyticsManager
import net.evvotec.anymeeting.janus.features.analytics.MeetingAnalyticsManager

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideMeetingAnalyticsManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>
) : Factory<IMeetingAnalyticsManager> {
  /**
   * Each call constructs a fresh manager, and nothing is cached here.
   */
  override fun get(): IMeetingAnalyticsManager =
      MeetingAnalyticsManager(socketConnectionProvider.get())
}
