/*
 * Holds one nullable background-typed resource and an optional name as UiThemeResources.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class StatusUiThemeResources(
    val resources: UiThemeResource<BgUiThemeResourceType>?,
    override val name: String?
) : UiThemeResources
