/*
 * Combines three ISocket instances, node, Janus and fire-flow, into one SocketConnectionImpl. That
 * SocketConnection type is what the manager factories in this package take.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.ISocket
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnectionImpl

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideSocketConnectionFactory(
  private val module: MeetingModule,
  private val nodeSocketProvider: Provider<ISocket>,
  private val janusSocketProvider: Provider<ISocket>,
  private val fireFlowSocketProvider: Provider<ISocket>,
) : Factory<SocketConnection> {
  override fun get(): SocketConnection {
    val nodeSocket = nodeSocketProvider.get()
    val janusSocket = janusSocketProvider.get()
    val fireFlowSocket = fireFlowSocketProvider.get()
    // All three providers share the type Provider<ISocket>, so only argument position tells them
    // apart. Swapping two here would still compile but would put a socket in the wrong slot. The
    // trailing true is fixed on every call.
    return SocketConnectionImpl(nodeSocket, janusSocket, fireFlowSocket, true)
  }
}
