/*
 * Lists button keys for backgrounds, pressed backgrounds, icon colors and text colors, each used
 * as the type of a MobThemeResource.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class BtnMobThemeResourceType : MobThemeResourceType {
    // Btn ボタン
    MobBtnBgDangerous,
    MobBtnBgDefault,
    MobBtnBgDisabled,
    MobBtnBgNeutralIntense,
    MobBtnBgPressedDangerous,
    MobBtnBgPressedDefault,
    MobBtnIconNeutralIntense,
    MobBtnTextDefault,
    MobBtnTextInverted,
    MobBtnTextCalm,
}
