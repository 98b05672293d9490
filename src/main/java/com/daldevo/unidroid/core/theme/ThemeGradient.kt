/*
 * Describes a gradient as a nullable pair of theme colors, with optional name.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable

@Immutable
data class ThemeGradient(
    val colors: Pair<ThemeColor, ThemeColor>?,
    override val name: String?
) : ThemeResource
