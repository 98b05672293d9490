/*
 * Wraps one nullable text-typed resource and an optional name as UiThemeResources.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class TextUiThemeResources(
    val resources: UiThemeResource<TextUiThemeResourceType>?,
    override val name: String?
) : UiThemeResources
