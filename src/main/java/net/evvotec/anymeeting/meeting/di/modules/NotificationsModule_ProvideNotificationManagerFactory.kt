/*
 * Looks up the system notification manager through the context that the provider gives, on each
 * get call.
 */
package net.evvotec.anymeeting.meeting.di.modules

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import android.app.NotificationManager
import android.content.Context
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class NotificationsModule_ProvideNotificationManagerFactory(
  private val module: NotificationsModule,
  private val contextProvider: Provider<Context>,
) : Factory<NotificationManager> {
  /**
   * NOTIFICATION_SERVICE selects the notification manager, and the cast turns the plain Object
   * that Android returns into that type.
   */
  override fun get(): NotificationManager =
    contextProvider.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
