/*
 * Lists the primary UI color keys, in alphabetical order from Alternate to Warning, for
 * UiThemeResource entries.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class PrimaryUiThemeResourceType : UiThemeResourceType {
    UiPrimaryAlternate,
    UiPrimaryBg,
    UiPrimaryError,
    UiPrimaryMain,
    UiPrimaryNeutral,
    UiPrimarySuccess,
    UiPrimaryWarning,
}
