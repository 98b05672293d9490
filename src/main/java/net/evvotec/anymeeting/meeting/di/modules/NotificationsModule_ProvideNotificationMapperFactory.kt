/*
 * Assembles the NotificationMapper and, as a side effect, registers the three notification
 * channels its notifications are posted to. It takes the navigation and meeting activity
 * references from MeetingDependencies. It passes the compat and platform notification managers
 * side by side. Channel setup runs after the mapper is built but before it is returned, so any
 * caller that holds a mapper already has the channels in place.
 */
package net.evvotec.anymeeting.meeting.di.modules

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.meeting.api.IUserInfoProvider
import net.evvotec.anymeeting.meeting.api.MeetingDependencies
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.mapper.NotificationMapper

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class NotificationsModule_ProvideNotificationMapperFactory(
  private val module: NotificationsModule,
  private val contextProvider: Provider<Context>,
  private val userInfoProvider: Provider<IUserInfoProvider>,
  private val notificationManagerCompatProvider: Provider<NotificationManagerCompat>,
  private val notificationManagerProvider: Provider<NotificationManager>,
  private val meetingDependenciesProvider: Provider<MeetingDependencies>
) : Factory<NotificationMapper> {
  /**
   * All five providers are resolved up front, and the channels are registered again on every call.
   */
  override fun get(): NotificationMapper {
    val context = contextProvider.get()
    val userInfo = userInfoProvider.get()
    val notificationManagerCompat = notificationManagerCompatProvider.get()
    val notificationManager = notificationManagerProvider.get()
    val meetingDependencies = meetingDependenciesProvider.get()
    // The mapper takes both manager types, and the activities come out of the single
    // MeetingDependencies object rather than separate providers.
    val mapper = NotificationMapper(context, userInfo, notificationManagerCompat, notificationManager,
        meetingDependencies.navigationActivity, meetingDependencies.meetingActivity)
    // Registers the channels used for meeting notifications
    val channels = listOf(
      NotificationChannel("primary", context.getString(R.string.notification_channel_primary),
          NotificationManager.IMPORTANCE_MIN).apply {
        // With IMPORTANCE_MIN and null sound, this channel makes no noise, vibration or badge.
        enableVibration(false)
        setShowBadge(false)
        setSound(null, null)
      },
      NotificationChannel("meeting_messages", context.getString(R.string.notification_channel_meeting_messages),
          NotificationManager.IMPORTANCE_HIGH).apply {
        // High importance with the default sound left on, but with vibration and badges turned
        // off.
        enableVibration(false)
        setShowBadge(false)
      },
      NotificationChannel("important", context.getString(R.string.notification_channel_meeting_info),
          NotificationManager.IMPORTANCE_HIGH).apply {
        // This is the only channel that vibrates and sets the system default notification sound
        // explicitly.
        enableVibration(true)
        setShowBadge(false)
        setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null)
      }
    )
    // Under Android rules, creating a channel whose id already exists leaves its sound and
    // vibration as they were, so changes here reach only channels not yet created.
    for (channel in channels) {
      notificationManagerCompat.createNotificationChannel(channel)
    }
    return mapper
  }
}
