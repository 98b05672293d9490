/*
 * Tags an optional Color with its key, so readers must handle a null color.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class MobThemeResource<T : MobThemeResourceType>(
    val resource: Color?,
    val type: T,
)
