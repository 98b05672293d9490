/*
 * Lists the avatar background keys that tag UiThemeResource entries in AvatarUiThemeResources,
 * with Main and Alternate first.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class AvatarUiThemeResourceType : UiThemeResourceType {
    UiAvatarBgMain,
    UiAvatarBgAlternate,

    UiAvatarBgRed,
    UiAvatarBgYellow,
    UiAvatarBgNeutral,
    UiAvatarBgOrange,
    UiAvatarBgGreen,
    UiAvatarBgTeal,
}
