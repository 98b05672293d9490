/*
 * Produces the RtcConnectionFactory consumed by the outgoing video and screen share managers,
 * pairing the socket connection with the WebRTC peer factory.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideRtcConnectionFactoryFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val peerFactoryProvider: Provider<IRtcPeerFactory>
) : Factory<RtcConnectionFactory> {
  /**
   * The connection is resolved before the peer factory, and every call constructs a new
   * RtcConnectionFactory.
   */
  override fun get(): RtcConnectionFactory =
      RtcConnectionFactory(socketConnectionProvider.get(), peerFactoryProvider.get())
}
