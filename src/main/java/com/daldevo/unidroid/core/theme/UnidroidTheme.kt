/*
 * Exposes the current colors and typography, read from composition locals, to composable code.
 */
package com.daldevo.unidroid.core.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.daldevo.unidroid.core.Typography
import com.daldevo.unidroid.core.LocalUnidroidTypography

object UnidroidTheme {

    /**
     * Being a read-only composable getter, it only works inside composition and returns the
     * nearest provided value.
     */
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = LocalUnidroidTypography.current
}
