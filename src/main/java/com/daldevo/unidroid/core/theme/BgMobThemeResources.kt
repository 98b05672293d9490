/*
 * Pairs a theme name with background entries, and nothing stops a key from repeating or being left
 * out.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class BgMobThemeResources(
    val resources: List<MobThemeResource<BgMobThemeResourceType>>,
    override val name: String,
) : MobThemeResources
