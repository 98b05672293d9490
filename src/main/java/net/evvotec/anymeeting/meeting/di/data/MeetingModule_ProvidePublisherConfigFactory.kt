/*
 * Provides the video publisher config manager, which needs the socket connection, the WebRTC peer
 * factory and the network manager config. The same config type also feeds the meeting network
 * manager.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.settings.NetworkManagerConfig
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoPublisherConfigManager
import net.evvotec.anymeeting.janus.features.media.video.config.VideoPublisherConfigManager

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvidePublisherConfigFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val peerFactoryProvider: Provider<IRtcPeerFactory>,
  private val configProvider: Provider<NetworkManagerConfig>
) : Factory<IVideoPublisherConfigManager> {
  /**
   * The three providers are resolved in declaration order and passed through unchanged as
   * connection, peer factory and config.
   */
  override fun get(): IVideoPublisherConfigManager =
      VideoPublisherConfigManager(socketConnectionProvider.get(), peerFactoryProvider.get(),
          configProvider.get())
}
