/*
 * Pairs a theme name with avatar entries, and a key may repeat or be missing.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class AvatarUiThemeResources(
    val resources: List<UiThemeResource<AvatarUiThemeResourceType>>,
    override val name: String,
) : UiThemeResources
