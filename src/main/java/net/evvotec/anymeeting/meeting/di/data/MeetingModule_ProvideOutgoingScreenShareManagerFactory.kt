/*
 * Provides the outgoing screen share manager, built from the socket connection and an
 * RtcConnectionFactory. That factory is itself produced by the RTC connection factory binding from
 * a socket connection and a peer factory.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareOutManager
import net.evvotec.anymeeting.janus.features.media.video.screenshare.ScreenShareOutManager

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideOutgoingScreenShareManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val connectionFactoryProvider: Provider<RtcConnectionFactory>
) : Factory<IScreenshareOutManager> {
  /**
   * The connection comes first and the connection factory second, matching the
   * ScreenShareOutManager constructor.
   */
  override fun get(): IScreenshareOutManager =
      ScreenShareOutManager(socketConnectionProvider.get(),
          connectionFactoryProvider.get())
}
