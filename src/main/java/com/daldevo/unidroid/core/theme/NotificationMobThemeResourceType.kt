/*
 * Defines the single notification background key for MobThemeResource entries.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class NotificationMobThemeResourceType : MobThemeResourceType {
    // 📭 Notification 通知
    MobNotificationBgDefault,
}
