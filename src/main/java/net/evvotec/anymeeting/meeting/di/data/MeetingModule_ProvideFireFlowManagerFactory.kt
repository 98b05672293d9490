/*
 * Supplies IFireFlowManager as FireFlowManager, built from the same pair of inputs as the media
 * and E2EE managers: the SocketConnection and the IRtcPeerFactory.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.features.analytics.FireFlowManager
import net.evvotec.anymeeting.janus.features.analytics.IFireFlowManager

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideFireFlowManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val rtcPeerFactoryProvider: Provider<IRtcPeerFactory>,
) : Factory<IFireFlowManager> {
  /**
   * Kotlin evaluates the arguments left to right, so on every call the socket connection provider
   * is asked before the peer factory provider.
   */
  override fun get(): IFireFlowManager =
      FireFlowManager(socketConnectionProvider.get(), rtcPeerFactoryProvider.get())
}
