/*
 * Wraps one nullable resource typed by StatusUiThemeResourceType and an optional name as
 * MobThemeResources.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class StatusMobThemeResources(
    val resources: UiThemeResource<StatusUiThemeResourceType>?,
    override val name: String?
) : MobThemeResources
