/*
 * Builds the manager for incoming attendee video the same way: each get() takes the socket
 * connection and the RTC connection factory from their providers and passes both to a new
 * VideoInManager, typed as IVideoInManager.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.video.IVideoInManager
import net.evvotec.anymeeting.janus.features.media.video.VideoInManager

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideIncomingVideoManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val rtcConnectionFactoryProvider: Provider<RtcConnectionFactory>,
) : Factory<IVideoInManager> {
  /**
   * Every call returns a fresh manager; any sharing of the socket or factory depends on how their
   * providers are scoped.
   */
  override fun get(): IVideoInManager {
    val socketConnection = socketConnectionProvider.get()
    val rtcConnectionFactory = rtcConnectionFactoryProvider.get()
    return VideoInManager(socketConnection, rtcConnectionFactory)
  }
}
