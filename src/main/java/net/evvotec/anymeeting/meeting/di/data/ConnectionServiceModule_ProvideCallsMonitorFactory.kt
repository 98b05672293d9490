/*
 * Dagger factory that chooses an ICallsMonitor implementation by the running Android version and
 * gives it the context and a TelephonyManager that may be null.
 */
package net.evvotec.anymeeting.meeting.di.data

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.GsmCallsMonitor
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.ICallsMonitor
import net.evvotec.anymeeting.meeting.data.datasource.hardware.call.TelecomCallsMonitor

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ConnectionServiceModule_ProvideCallsMonitorFactory(
  val module: ConnectionServiceModule, val contextProvider: Provider<Context>,
  val telephonyManagerProvider: Provider<TelephonyManager?>,
) : Factory<ICallsMonitor> {
  override fun `get`(): ICallsMonitor {
    // Both providers are read before the branch, so either implementation receives the same pair
    // of values.
    val context = contextProvider.`get`()
    val telephonyManager = telephonyManagerProvider.`get`()
    // Android 12 (API 31, the S code) and later get TelecomCallsMonitor; for example, a device on
    // API 30 gets GsmCallsMonitor instead.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // The TelephonyManager may be null here, and it is passed on unchanged to whichever monitor
      // is chosen.
      TelecomCallsMonitor(context, telephonyManager)
    } else {
      GsmCallsMonitor(context, telephonyManager)
    }
  }
}
