/*
 * Bundles button entries with a theme name, and keys in the list are neither deduplicated nor
 * required.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class BtnMobThemeResources(
    val resources: List<MobThemeResource<BtnMobThemeResourceType>>,
    override val name: String,
) : MobThemeResources
