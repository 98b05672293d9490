/*
 * Defines the single icon key that MobThemeResource entries can carry.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class IconMobThemeResourceType : MobThemeResourceType {
    // Icon アイコン
    MobIconInvertedOverlay,
}
