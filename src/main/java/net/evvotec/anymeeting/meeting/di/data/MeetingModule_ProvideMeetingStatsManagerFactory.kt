/*
 * Provides the meeting stats manager, wiring it to the socket connection and to the WebRTC peer
 * factory that the graph supplies.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.features.analytics.IMeetingStatsManager
import net.evvotec.anymeeting.janus.features.analytics.MeetingStatsManager

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideMeetingStatsManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val peerFactoryProvider: Provider<IRtcPeerFactory>
) : Factory<IMeetingStatsManager> {
  /**
   * The connection is fetched before the peer factory, and every call yields a new
   * MeetingStatsManager built from whatever the two providers return at that moment.
   */
  override fun get(): IMeetingStatsManager =
      MeetingStatsManager(socketConnectionProvider.get(), peerFactoryProvider.get())
}
