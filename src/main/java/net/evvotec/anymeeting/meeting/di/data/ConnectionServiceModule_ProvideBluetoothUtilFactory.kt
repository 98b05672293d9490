/*
 * Dagger factory that builds a BluetoothUtil from a Context and an AudioManager.
 */
package net.evvotec.anymeeting.meeting.di.data

import android.content.Context
import android.media.AudioManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.meeting.data.datasource.hardware.bluetooth.BluetoothUtil

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ConnectionServiceModule_ProvideBluetoothUtilFactory(
  val module: ConnectionServiceModule,
  val contextProvider: Provider<Context>,
  val audioManagerProvider: Provider<AudioManager>,
) : Factory<BluetoothUtil> {
  /**
   * Nothing is cached here, so each call gives a new BluetoothUtil built from the current provider
   * values.
   */
  override fun `get`(): BluetoothUtil = BluetoothUtil(contextProvider.`get`(),
      audioManagerProvider.`get`())
}
