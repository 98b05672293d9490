/*
 * Lists icon color keys by state and emphasis, from default and disabled to the inverted and main
 * variants, for UiThemeResource entries.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class IconUiThemeResourceType : UiThemeResourceType {

    UiIconDefault,
    UiIconDisabled,
    UiIconError,
    UiIconErrorCalm,
    UiIconHovered,
    UiIconIntense,
    UiIconInteractive,

    UiIconInverted,
    UiIconInvertedDisabled,
    UiIconInvertedMuted,

    UiIconMain,
    UiIconMainCalm,
    UiIconMainMuted,
    UiIconPressed,
    UiIconWarning,
}
