/*
 * Groups notification entries under a theme name, and its one key may appear several times or not
 * at all.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class NotificationMobThemeResources(
    val resources: List<MobThemeResource<NotificationMobThemeResourceType>>,
    override val name: String,
) : MobThemeResources
