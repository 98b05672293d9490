@file:JvmName("TypographyKt")

package com.daldevo.unidroid.core

import androidx.compose.material.Typography as MaterialTypography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import net.intermedia.mobile_callscape.R

/**
 * The default Font family.
 */
val unidroidFontFamily = FontFamily(
    Font(R.font.notosans_regular, FontWeight.Normal),
    Font(R.font.notosans_medium, FontWeight.Medium),
    Font(R.font.notosans_bold, FontWeight.Bold),
    Font(R.font.notosans_semibold, FontWeight.SemiBold)
)

/**
 * The default Material typography.
 */
val materialTypography = MaterialTypography()

/**
 * Sets the [Typography] for Unidroid to use, see [Typography] implementation for details.
 */
val LocalUnidroidTypography: ProvidableCompositionLocal<Typography> =
    staticCompositionLocalOf { Typography() }
