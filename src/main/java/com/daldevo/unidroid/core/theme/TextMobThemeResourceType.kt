/*
 * Defines four mobile text resource types: error action, link action, inverted muted, inverted
 * overlay.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class TextMobThemeResourceType : MobThemeResourceType {
    MobTextErrorAction, MobTextLinkAction, MobTextInvertedMuted, MobTextInvertedOverlay;
}
