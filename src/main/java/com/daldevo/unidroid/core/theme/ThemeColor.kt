/*
 * Describes a Compose color with an optional base color name and an optional resource name.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ThemeColor(
    val color: Color,
    val baseColorName: String?,
    override val name: String?
) : ThemeResource
