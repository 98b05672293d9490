/*
 * Lists the eleven text resource types, default through warning, including disabled, inverted,
 * link and muted variants for the UI.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class TextUiThemeResourceType : UiThemeResourceType {
    UiTextDefault,
    UiTextDisabled,
    UiTextError,
    UiTextInverted,
    UiTextInvertedDisabled,
    UiTextInvertedMuted,
    UiTextLink,
    UiTextLinkNeutral,
    UiTextMuted,
    UiTextMutedIntense,
    UiTextWarning;
}
