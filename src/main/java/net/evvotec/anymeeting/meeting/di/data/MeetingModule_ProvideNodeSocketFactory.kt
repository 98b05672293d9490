/*
 * Builds the Node socket. The get method takes a coroutine dispatcher and an OkHttp client from
 * the graph and creates a logger. It hands all of them to NodeSocket, together with an event
 * handler that writes to the same logger.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import net.evvotec.anymeeting.janus.data.datasource.android.network.socket.NodeSocket
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerNode
import net.evvotec.anymeeting.janus.data.datasource.network.socket.ISocket
import net.evvotec.logger.LoggerFactory
import okhttp3.OkHttpClient

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class MeetingModule_ProvideNodeSocketFactory(
  private val module: MeetingModule,
  private val dispatcherProvider: Provider<CoroutineDispatcher>,
  private val okHttpClientProvider: Provider<OkHttpClient>
) : Factory<ISocket> {
  override fun get(): ISocket {
    val dispatcher = dispatcherProvider.get()
    val client = okHttpClientProvider.get()
    // One logger is created per get call and shared by the socket and its EventsHandlerNode, so
    // both log through the same instance.
    val logger = LoggerFactory.createLogger("SocketIo", "Node socket")
    return NodeSocket(dispatcher, client, logger, EventsHandlerNode(logger))
  }
}
