/*
 * Supplies IMediaManager as MediaManager, built from the SocketConnection and the IRtcPeerFactory.
 * Its internal visibility keeps the factory inside this Kotlin module.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.MediaManager

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideMediaManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val peerFactoryProvider: Provider<IRtcPeerFactory>,
) : Factory<IMediaManager> {
  override fun get(): IMediaManager {
    // Both dependencies are resolved on each get(), socket connection first and peer factory
    // second, and are passed in that same order.
    val socketConnection = socketConnectionProvider.get()
    val peerFactory = peerFactoryProvider.get()
    return MediaManager(socketConnection, peerFactory)
  }
}
