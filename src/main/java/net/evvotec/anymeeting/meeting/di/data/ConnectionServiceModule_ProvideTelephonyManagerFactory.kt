/*
 * Dagger factory that fetches the platform telephony service from the provided context.
 */
package net.evvotec.anymeeting.meeting.di.data

import android.content.Context
import android.telephony.TelephonyManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ConnectionServiceModule_ProvideTelephonyManagerFactory(
  val module: ConnectionServiceModule,
  val contextProvider: Provider<Context>,
) : Factory<TelephonyManager?> {
  /**
   * The safe cast returns null when the service is missing or has another type, instead of
   * throwing; that is why the binding is nullable.
   */
  override fun `get`(): TelephonyManager? =
      contextProvider.`get`().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
}
