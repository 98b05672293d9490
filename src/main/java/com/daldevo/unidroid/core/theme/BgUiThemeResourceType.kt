/*
 * Lists the background keys for UiThemeResource entries; the order they are declared in sets each
 * key's ordinal and the order values() returns.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class BgUiThemeResourceType : UiThemeResourceType {
    UiBgAccented,

    UiBgDefault,
    UiBgDefaultComponent,
    UiBgDefaultPage,

    UiBgDisabled,
    UiBgHovered,

    UiBgIntense,
    UiBgInverted,
    UiBgSelected,
}
