/*
 * Holds the full set of background colors as non-null Compose Color values, one field per role,
 * all 31 of them. As a data class, two instances are equal only when every color matches. Each of
 * the four notification roles has two numbered colors, but BgMobThemeResourceType has one entry
 * per notification kind, so fields and enum entries do not match one to one.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class BgColors(
    val notificationPrimary1: Color,
    val notificationPrimary2: Color,
    val notificationSecondary1: Color,
    val notificationSecondary2: Color,
    val notificationWarning1: Color,
    val notificationWarning2: Color,
    val notificationDangerous1: Color,
    val notificationDangerous2: Color,
    val notificationWarningCalm: Color,
    val overlay: Color,
    val overlayError: Color,
    val overlayIntense: Color,
    val overlaySecondary: Color,
    val overlaySuccess: Color,
    val badgeMuted: Color,
    val file: Color,
    val fileUpload: Color,
    val labelBlue: Color,
    val labelRed: Color,
    val labelOrange: Color,
    val labelGreen: Color,
    val msgError: Color,
    val msgReceived: Color,
    val msgSent: Color,
    val primary: Color,
    val secondary: Color,
    val selectedPrimary: Color,
    val selectedSecondary: Color,
    val tertiary: Color,
    val accented: Color,
    val skeleton: Color,
)
