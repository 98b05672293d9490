/*
 * Dagger factory for CallConnectionRepository. It keeps one provider per constructor dependency:
 * an audio stream manager, Bluetooth and wired headphone helpers, the platform AudioManager and a
 * hardware data mapper. On each get call it pulls all five and builds a new repository.
 */
package net.evvotec.anymeeting.meeting.data.repository;

import android.media.AudioManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.meeting.data.datasource.hardware.AudioStreamManager;
import net.evvotec.anymeeting.meeting.data.datasource.hardware.bluetooth.BluetoothUtil;
import net.evvotec.anymeeting.meeting.data.datasource.hardware.wired.WiredHeadphonesUtil;
import net.evvotec.anymeeting.meeting.data.model.mapper.HardwareDataMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallConnectionRepository_Factory implements Factory<CallConnectionRepository> {
  /**
   * Kept as providers so that each get obtains its value under that provider's own scoping.
   */
  public final Provider<AudioStreamManager> audioStreamManagerProvider;

  public final Provider<BluetoothUtil> bluetoothUtilProvider;

  public final Provider<WiredHeadphonesUtil> wiredHeadphonesUtilProvider;

  public final Provider<AudioManager> audioManagerProvider;

  public final Provider<HardwareDataMapper> hardwareDataMapperProvider;

  /**
   * Providers are stored, not resolved, so no dependency is created until get runs.
   */
  public CallConnectionRepository_Factory(Provider<AudioStreamManager> audioStreamManagerProvider,
      Provider<BluetoothUtil> bluetoothUtilProvider,
      Provider<WiredHeadphonesUtil> wiredHeadphonesUtilProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<HardwareDataMapper> hardwareDataMapperProvider) {
    this.audioStreamManagerProvider = audioStreamManagerProvider;
    this.bluetoothUtilProvider = bluetoothUtilProvider;
    this.wiredHeadphonesUtilProvider = wiredHeadphonesUtilProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.hardwareDataMapperProvider = hardwareDataMapperProvider;
  }

  @Override
  public CallConnectionRepository get() {
    // Argument order must match the CallConnectionRepository constructor: stream manager,
    // Bluetooth helper, wired helper, AudioManager, mapper. Each provider is queried once per
    // call.
    return new CallConnectionRepository(audioStreamManagerProvider.get(), bluetoothUtilProvider.get(), wiredHeadphonesUtilProvider.get(), audioManagerProvider.get(), hardwareDataMapperProvider.get());
  }
}
