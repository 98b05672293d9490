/*
 * Dagger factory that builds a WiredHeadphonesUtil from the provided Context.
 */
package net.evvotec.anymeeting.meeting.di.data

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.meeting.data.datasource.hardware.wired.WiredHeadphonesUtil

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ConnectionServiceModule_ProvideWiredHeadPhonesUtilFactory(
  val module: ConnectionServiceModule,
  val contextProvider: Provider<Context>,
) : Factory<WiredHeadphonesUtil> {
  /**
   * Returns a new instance on every call, built from the context the provider holds.
   */
  override fun `get`(): WiredHeadphonesUtil =
      WiredHeadphonesUtil(contextProvider.`get`())
}
