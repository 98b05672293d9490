/*
 * Dagger factory that builds a CameraApi from the provided Context.
 */
package net.evvotec.anymeeting.meeting.di.data

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.meeting.data.datasource.hardware.CameraApi

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class JanusModule_ProvideCameraApiFactory(
  public val module: JanusModule,
  public val contextProvider: Provider<Context>,
) : Factory<CameraApi> {
  /**
   * Nothing is cached; each call constructs a new CameraApi.
   */
  public override fun `get`(): CameraApi = CameraApi(contextProvider.`get`())
}
