/*
 * Enumerates two skeleton resource types, default and inverted, as UiThemeResourceType values.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
enum class SkeletonUiThemeResourceType : UiThemeResourceType {
    UiSkeletonDefault, UiSkeletonInverted;
}
