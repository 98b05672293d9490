/*
 * Supplies IE2eeManager as an E2eeManager built from two collaborators, the SocketConnection and
 * the IRtcPeerFactory. Because the class is internal, the factory cannot be used outside this
 * Kotlin module.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.features.settings.E2eeManager
import net.evvotec.anymeeting.janus.features.settings.IE2eeManager

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideE2eeManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val peerFactoryProvider: Provider<IRtcPeerFactory>,
) : Factory<IE2eeManager> {
  override fun get(): IE2eeManager {
    val socketConnection = socketConnectionProvider.get()
    val peerFactory = peerFactoryProvider.get()
    // Argument order matters here: the socket connection goes first and the peer factory second,
    // matching MediaManager and FireFlowManager.
    return E2eeManager(socketConnection, peerFactory)
  }
}
