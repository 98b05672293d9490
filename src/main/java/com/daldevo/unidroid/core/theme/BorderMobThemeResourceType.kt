/*
 * Lists the border keys for MobThemeResource entries in BorderMobThemeResources; the order they
 * are declared in sets each key's ordinal.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class BorderMobThemeResourceType : MobThemeResourceType {
    // Border 維
    MobBorderBorderIntense,
    MobBorderBtnDangerous,
    MobBorderBtnDefault,
    MobBorderInputDangerous,
    MobBorderInputFocused,
    MobBorderIntense,
    MobBorderIntenseDisabled,
}
