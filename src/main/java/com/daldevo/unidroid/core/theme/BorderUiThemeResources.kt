/*
 * Bundles border UI entries with a theme name, and equality checks both the name and the order of
 * the list.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class BorderUiThemeResources(
    val resources: List<UiThemeResource<BorderUiThemeResourceType>>,
    override val name: String,
) : UiThemeResources
