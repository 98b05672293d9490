/*
 * Groups BgUiThemeResourceType entries under a theme name, and the list may skip or repeat keys.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class BgUiThemeResources(
    val resources: List<UiThemeResource<BgUiThemeResourceType>>,
    override val name: String,
) : UiThemeResources
