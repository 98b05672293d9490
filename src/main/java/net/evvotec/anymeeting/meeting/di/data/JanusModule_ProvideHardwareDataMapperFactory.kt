/*
 * Dagger factory that builds a HardwareDataMapper around the provided AudioManager.
 */
package net.evvotec.anymeeting.meeting.di.data

import android.media.AudioManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.meeting.data.model.mapper.HardwareDataMapper

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class JanusModule_ProvideHardwareDataMapperFactory(
  public val module: JanusModule,
  public val audioManagerProvider: Provider<AudioManager>,
) : Factory<HardwareDataMapper> {
  /**
   * A new mapper is built on each call from whatever AudioManager the provider returns.
   */
  public override fun `get`(): HardwareDataMapper =
      HardwareDataMapper(audioManagerProvider.`get`())
}
