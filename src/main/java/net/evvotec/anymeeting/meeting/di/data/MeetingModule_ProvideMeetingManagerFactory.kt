/*
 * Builds the meeting manager from three injected sources: a coroutine dispatcher, the socket
 * connection and a list of other managers. Each get call pulls one value from each provider in
 * that order and passes them to a new MeetingManager.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.meeting.IMeetingManager
import net.evvotec.anymeeting.janus.features.meeting.MeetingManager

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideMeetingManagerFactory(
  private val module: MeetingModule,
  private val dispatcherProvider: Provider<CoroutineDispatcher>,
  private val socketConnectionProvider: Provider<SocketConnection>,
  private val managersProvider: Provider<List<*>>
) : Factory<IMeetingManager> {
  override fun get(): IMeetingManager {
    val dispatcher = dispatcherProvider.get()
    val connection = socketConnectionProvider.get()
    // The managers list is provided untyped; the meeting manager expects its own element type.
    @Suppress("UNCHECKED_CAST")
    val managers = managersProvider.get() as List<Nothing>
    return MeetingManager(dispatcher, connection, managers)
  }
}
