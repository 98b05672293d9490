/*
 * Defines two mobile toggle resource types for the off-state track and handle.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class ToggleMobThemeResourceType : MobThemeResourceType {
    MobToggleTrackOff, MobToggleHandleOff;
}
