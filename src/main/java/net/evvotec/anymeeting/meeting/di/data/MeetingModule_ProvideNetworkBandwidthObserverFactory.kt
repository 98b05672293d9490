/*
 * Creates the bandwidth observer from the Android ConnectivityManager that the graph provides. The
 * NetworkObserver factory takes a NetworkBandwidthObserver as one of its two inputs.
 */
package net.evvotec.anymeeting.meeting.di.data

import android.net.ConnectivityManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.anymeeting.janus.data.datasource.android.network.NetworkBandwidthObserver

@Suppress("unused")
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class MeetingModule_ProvideNetworkBandwidthObserverFactory(
  private val module: MeetingModule,
  private val connectivityManagerProvider: Provider<ConnectivityManager>
) : Factory<NetworkBandwidthObserver> {
  /**
   * Each call wraps the ConnectivityManager returned by the provider in a new observer.
   */
  override fun get(): NetworkBandwidthObserver =
      NetworkBandwidthObserver(connectivityManagerProvider.get())
}
