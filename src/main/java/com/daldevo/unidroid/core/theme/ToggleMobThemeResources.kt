/*
 * Holds a nullable pair of two background-typed resources and an optional name as
 * MobThemeResources.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class ToggleMobThemeResources(
    val resources: Pair<UiThemeResource<BgUiThemeResourceType>, UiThemeResource<BgUiThemeResourceType>>?,
    override val name: String?
) : MobThemeResources
