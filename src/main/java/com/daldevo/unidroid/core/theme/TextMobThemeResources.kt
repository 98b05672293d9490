/*
 * Wraps one nullable text-typed resource and an optional name as MobThemeResources.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class TextMobThemeResources(
    val resources: UiThemeResource<TextUiThemeResourceType>?,
    override val name: String?
) : MobThemeResources
