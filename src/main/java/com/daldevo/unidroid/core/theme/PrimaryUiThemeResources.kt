/*
 * Holds an optional name and a nullable pair that joins one text-typed resource with one
 * background-typed resource.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class PrimaryUiThemeResources(
    val resources: Pair<UiThemeResource<TextUiThemeResourceType>, UiThemeResource<BgUiThemeResourceType>>?,
    override val name: String?
) : UiThemeResources
