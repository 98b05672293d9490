/*
 * Supplies the colour sets buttons use as a Material ButtonColors. The enabled flag chooses
 * between the container and content pair and the disabled pair. ButtonDefaults fills them from the
 * current UnidroidTheme colours, in a filled or an outlined form.
 */
package com.daldevo.unidroid.common.component.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import com.daldevo.unidroid.core.theme.UnidroidTheme

/**
 * A button's container and content colours, enabled and disabled.
 */
@Immutable
data class ButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color
) : androidx.compose.material.ButtonColors {

    /**
     * rememberUpdatedState keeps one State across recompositions and updates its value when
     * enabled changes.
     */
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) containerColor else disabledContainerColor)

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) contentColor else disabledContentColor)
}

/**
 * Its functions are composable because they read UnidroidTheme colours, so they can only be called
 * during composition.
 */
object ButtonDefaults {

    /** Filled with the theme's primary colour. */
    @Composable
    fun buttonColors(): ButtonColors = ButtonColors(
        containerColor = UnidroidTheme.colors.primary,
        contentColor = UnidroidTheme.colors.primaryContainerColor,
        disabledContainerColor = UnidroidTheme.colors.disabledContainerColor,
        disabledContentColor = UnidroidTheme.colors.disabledContentColor
    )

    /** No container: the text and the border (if any) carry the colour. */
    @Composable
    internal fun outlinedColors(destructive: Boolean): ButtonColors = ButtonColors(
        containerColor = Color.Transparent,
        contentColor = if (destructive) UnidroidTheme.colors.errorColor else UnidroidTheme.colors.primary,
        disabledContainerColor = Color.Transparent,
        disabledContentColor = UnidroidTheme.colors.disabledContentColor
    )
}
