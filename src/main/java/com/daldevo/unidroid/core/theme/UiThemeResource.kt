/*
 * Links a nullable theme resource to a nullable type bounded by UiThemeResourceType.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class UiThemeResource<T : UiThemeResourceType>(
    val resource: ThemeResource?,
    val type: T?
)
