/*
 * Defines the kit's colour set and its two palettes, and makes them reachable during composition.
 * unidroidTheme picks the light or dark palette and provides it through LocalColors, together with
 * the page background, the kit's typography and a Material theme whose primary and error colours
 * follow the same palette. Outside unidroidTheme, the locals fall back to the light palette.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.daldevo.unidroid.core.LocalUnidroidTypography
import com.daldevo.unidroid.core.Typography
import com.daldevo.unidroid.core.materialTypography

/**
 * The kit's colours, read through [UnidroidTheme.colors]; [unidroidTheme] provides the light or
 * the dark set.
 */
@Immutable
data class Colors(
    val background: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textAction: Color,
    val linkColor: Color,
    val primary: Color,
    val secondary: Color,
    val errorColor: Color,
    /** Content drawn on a [primary] or [errorColor] container. */
    val primaryContainerColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
    val divider: Color,
    val iconTint: Color,
    val buttonBackground: Color,
    val buttonLabel: Color,
    val fabBackground: Color,
    val fabIcon: Color,
    val checkedColor: Color,
    val uncheckedColor: Color,
    val checkmarkColor: Color,
    val selectedRadioColor: Color,
    val unselectedRadioColor: Color,
    val checkedThumb: Color,
    val uncheckedThumb: Color,
    val checkedTrack: Color,
    val uncheckedTrack: Color,
    val snackbarBackground: Color,
    val snackbarContent: Color,
    val snackbarAction: Color,
    val badgeBackground: Color,
    val badgeContent: Color,
)

/**
 * Private, so callers reach it only through LocalColors, as the value provided by unidroidTheme or
 * as the default.
 */
private val LightColors = Colors(
    background = Color(0xFFFFFFFF),
    textPrimary = Color(0xFF1B1F24),
    textSecondary = Color(0xFF5C6670),
    textAction = Color(0xFF0A64D2),
    linkColor = Color(0xFF0A64D2),
    primary = Color(0xFF0A64D2),
    secondary = Color(0xFF5C6670),
    errorColor = Color(0xFFD0312D),
    primaryContainerColor = Color(0xFFFFFFFF),
    disabledContainerColor = Color(0xFFE4E7EB),
    disabledContentColor = Color(0xFF9AA2AB),
    divider = Color(0xFFD5D9DE),
    iconTint = Color(0xFF3B4450),
    buttonBackground = Color(0xFFEDF0F3),
    buttonLabel = Color(0xFF3B4450),
    fabBackground = Color(0xFF2A2F35),
    fabIcon = Color(0xFFFFFFFF),
    checkedColor = Color(0xFF0A64D2),
    uncheckedColor = Color(0xFF8C96A1),
    checkmarkColor = Color(0xFFFFFFFF),
    selectedRadioColor = Color(0xFF0A64D2),
    unselectedRadioColor = Color(0xFF8C96A1),
    checkedThumb = Color(0xFFFFFFFF),
    uncheckedThumb = Color(0xFFFFFFFF),
    checkedTrack = Color(0xFF0A64D2),
    uncheckedTrack = Color(0xFFB9C0C8),
    snackbarBackground = Color(0xFF2A2F35),
    snackbarContent = Color(0xFFFFFFFF),
    snackbarAction = Color(0xFF7DB4FF),
    badgeBackground = Color(0xFFD0312D),
    badgeContent = Color(0xFFFFFFFF),
)

/**
 * Holds the same fields as LightColors, so a component that reads a colour by name changes with
 * the theme without branching on it.
 */
private val DarkColors = Colors(
    background = Color(0xFF121417),
    textPrimary = Color(0xFFE9ECEF),
    textSecondary = Color(0xFF9BA4AE),
    textAction = Color(0xFF5EA3FF),
    linkColor = Color(0xFF5EA3FF),
    primary = Color(0xFF5EA3FF),
    secondary = Color(0xFF9BA4AE),
    errorColor = Color(0xFFFF6B66),
    primaryContainerColor = Color(0xFF0B1B2E),
    disabledContainerColor = Color(0xFF2A2F35),
    disabledContentColor = Color(0xFF6C757F),
    divider = Color(0xFF2F353C),
    iconTint = Color(0xFFC8CDD3),
    buttonBackground = Color(0xFF23282E),
    buttonLabel = Color(0xFFC8CDD3),
    fabBackground = Color(0xFF3A4148),
    fabIcon = Color(0xFFFFFFFF),
    checkedColor = Color(0xFF5EA3FF),
    uncheckedColor = Color(0xFF7D8792),
    checkmarkColor = Color(0xFF0B1B2E),
    selectedRadioColor = Color(0xFF5EA3FF),
    unselectedRadioColor = Color(0xFF7D8792),
    checkedThumb = Color(0xFFFFFFFF),
    uncheckedThumb = Color(0xFFC8CDD3),
    checkedTrack = Color(0xFF5EA3FF),
    uncheckedTrack = Color(0xFF3A4148),
    snackbarBackground = Color(0xFFE9ECEF),
    snackbarContent = Color(0xFF1B1F24),
    snackbarAction = Color(0xFF0A64D2),
    badgeBackground = Color(0xFFFF6B66),
    badgeContent = Color(0xFF121417),
)

/**
 * A static local: a new provided value recomposes the whole subtree under the provider, not only
 * the readers. Its default lets code render in light colours without unidroidTheme.
 */
val LocalColors = staticCompositionLocalOf { LightColors }

/**
 * The page background of the current theme, for the surface a screen draws on.
 */
val LocalUnidroidBackground = staticCompositionLocalOf { LightColors.background }

/**
 * Provides the light ([isLight] true) or dark colours, the kit's typography and the matching
 * Material theme to [content].
 */
@Composable
fun unidroidTheme(isLight: Boolean, content: @Composable () -> Unit) {
    // The whole palette switches at once; light and dark fields are never mixed.
    val colors = if (isLight) LightColors else DarkColors
    // Only primary and error are passed to Material; its other colours keep the defaults of
    // lightColors or darkColors.
    val materialColors = if (isLight) {
        lightColors(primary = colors.primary, error = colors.errorColor)
    } else {
        darkColors(primary = colors.primary, error = colors.errorColor)
    }
    // The kit's locals are provided inside MaterialTheme, so content sees both. With
    // LocalContentColor set to textPrimary, Material Text and Icon given no colour of their own
    // default to the palette's text colour.
    MaterialTheme(colors = materialColors, typography = materialTypography) {
        // LocalUnidroidBackground gets the same background as LocalColors, so the two locals
        // always agree.
        CompositionLocalProvider(
            LocalColors provides colors,
            LocalUnidroidTypography provides Typography(),
            LocalUnidroidBackground provides colors.background,
            LocalContentColor provides colors.textPrimary,
            content = content
        )
    }
}
