/*
 * Holds icon entries under a theme name, and even with one key, duplicates are still possible.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class IconMobThemeResources(
    val resources: List<MobThemeResource<IconMobThemeResourceType>>,
    override val name: String,
) : MobThemeResources
