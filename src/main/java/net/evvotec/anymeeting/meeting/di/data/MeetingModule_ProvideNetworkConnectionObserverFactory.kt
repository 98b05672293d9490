/*
 * Creates the network type observer from the Android ConnectivityManager. It is the second input
 * that the NetworkObserver factory combines with the bandwidth observer.
 */
package net.evvotec.anymeeting.meeting.di.data

import android.net.ConnectivityManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.janus.data.datasource.android.network.NetworkTypeObserver

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideNetworkConnectionObserverFactory(
  private val module: MeetingModule,
  private val connectivityManagerProvider: Provider<ConnectivityManager>
) : Factory<NetworkTypeObserver> {
  /**
   * A new NetworkTypeObserver is built on every get call.
   */
  override fun get(): NetworkTypeObserver =
      NetworkTypeObserver(connectivityManagerProvider.get())
}
