/*
 * Groups border entries under a theme name, and nothing checks that each key appears exactly once.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class BorderMobThemeResources(
    val resources: List<MobThemeResource<BorderMobThemeResourceType>>,
    override val name: String,
) : MobThemeResources
