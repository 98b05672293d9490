/*
 * Builds a WakeLockManager from the app context and a WakeLockAnalyticsHelper. The factory returns
 * the concrete class rather than an interface.
 */
package net.evvotec.sip.di.application.user.softphone

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.service.WakeLockAnalyticsHelper
import net.evvotec.sip.service.WakeLockManager

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public class SoftphoneModule_ProvideWakeLockManagerFactory(
  public val module: SoftphoneModule,
  public val contextProvider: dagger.internal.Provider<Context>,
  public val analyticsHelperProvider: dagger.internal.Provider<WakeLockAnalyticsHelper>
) : Factory<WakeLockManager> {
  /**
   * Both dependencies are fetched first, then a new WakeLockManager is constructed on every call.
   * If either provider throws, no manager is created.
   */
  override fun get(): WakeLockManager {
    val context: Context = contextProvider.get()
    val analyticsHelper: WakeLockAnalyticsHelper = analyticsHelperProvider.get()
    return WakeLockManager(context, analyticsHelper)
  }
}
