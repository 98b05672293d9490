/*
 * Holds icon UI entries under a theme name, equal only when the name and the ordered list both
 * match.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class IconUiThemeResources(
    val resources: List<UiThemeResource<IconUiThemeResourceType>>,
    override val name: String,
) : UiThemeResources
