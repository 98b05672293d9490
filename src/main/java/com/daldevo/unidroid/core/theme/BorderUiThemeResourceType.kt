/*
 * Lists the border color keys for UiThemeResource entries; reordering the entries changes their
 * ordinals and the order values() returns them in.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class BorderUiThemeResourceType : UiThemeResourceType {
    UiBorderError,

    UiBorderIntense,
    UiBorderIntenseDisabled,

    UiBorderInverted,
    UiBorderInvertedDisabled,
    UiBorderInvertedMuted,
    UiBorderInvertedSelected,

    UiBorderMain,
    UiBorderNeutral,
    UiBorderSelected,
    UiBorderSuccess,
    UiBorderWarning,
}
