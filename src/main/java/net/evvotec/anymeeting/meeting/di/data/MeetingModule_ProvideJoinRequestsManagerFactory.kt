/*
 * Supplies IJoinRequestsManager as a JoinRequestsManager that takes only the SocketConnection.
 * Being internal, this factory stays inside this Kotlin module.
 */
package net.evvotec.anymeeting.meeting.di.data

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.features.attendee.IJoinRequestsManager
import net.evvotec.anymeeting.janus.features.attendee.JoinRequestsManager

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideJoinRequestsManagerFactory(
  private val module: MeetingModule,
  private val socketConnectionProvider: Provider<SocketConnection>,
) : Factory<IJoinRequestsManager> {
  override fun get(): IJoinRequestsManager {
    // The connection is resolved per get(), so every manager built here gets the provider's
    // current SocketConnection.
    val socketConnection = socketConnectionProvider.get()
    return JoinRequestsManager(socketConnection)
  }
}
