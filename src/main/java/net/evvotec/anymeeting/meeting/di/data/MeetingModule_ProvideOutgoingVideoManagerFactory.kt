/*
 * Provides the outgoing video manager from the socket connection and the RtcConnectionFactory,
 * following the same wiring as the outgoing screen share manager.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.media.peer.RtcConnectionFactory
import net.evvotec.anymeeting.janus.features.media.video.IVideoOutManager
import net.evvotec.anymeeting.janus.features.media.video.VideoOutManager

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideOutgoingVideoManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val connectionFactoryProvider: Provider<RtcConnectionFactory>
) : Factory<IVideoOutManager> {
  /**
   * Each call resolves both providers and returns a new VideoOutManager; whether the connection is
   * shared across managers depends on how its provider is scoped.
   */
  override fun get(): IVideoOutManager {
    return VideoOutManager(socketConnectionProvider.get(),
        connectionFactoryProvider.get())
  }
}
