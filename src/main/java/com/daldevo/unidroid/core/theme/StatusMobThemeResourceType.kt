/*
 * Defines a single mobile status resource type, neutral, as MobThemeResourceType.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class StatusMobThemeResourceType : MobThemeResourceType {
    MobStatusNeutral;
}
