/*
 * Builds the Janus ISocket as a WebSocketImpl on the injected dispatcher and OkHttpClient. It is
 * constructed the same way as the fire-flow socket, apart from the logger label and the events
 * handler.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import net.evvotec.anymeeting.janus.data.datasource.android.network.socket.WebSocketImpl
import net.evvotec.anymeeting.janus.data.datasource.network.socket.EventsHandlerJanus
import net.evvotec.anymeeting.janus.data.datasource.network.socket.ISocket
import net.evvotec.logger.LoggerFactory
import okhttp3.OkHttpClient

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class MeetingModule_ProvideJanusSocketFactory(
  private val module: MeetingModule,
  private val dispatcherProvider: Provider<CoroutineDispatcher>,
  private val okHttpClientProvider: Provider<OkHttpClient>,
) : Factory<ISocket> {
  override fun get(): ISocket {
    val dispatcher = dispatcherProvider.get()
    val okHttpClient = okHttpClientProvider.get()
    val logger = LoggerFactory.createLogger("SocketIo", "Janus socket")
    // One logger instance goes both to the socket and to EventsHandlerJanus, so both write under
    // the "Janus socket" label created just above.
    return WebSocketImpl(dispatcher, okHttpClient, logger, EventsHandlerJanus(logger))
  }
}
