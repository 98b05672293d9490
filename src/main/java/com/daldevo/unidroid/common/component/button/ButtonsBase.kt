/*
 * Builds themed buttons on top of the Material Button. Button passes a ButtonText label into
 * ButtonBase. ButtonBase picks padding and minimum height from the ButtonSize, supplies the
 * content colour to everything inside it, and places the optional slot content around the main
 * content according to ButtonSlot. ButtonText reads that supplied colour, so it takes the enabled
 * or disabled colour only when composed inside ButtonBase. SlotContent emits nothing for null
 * content.
 */
package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonElevation
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.core.theme.UnidroidTheme

/**
 * A labelled button. Passing only content shows it before the label, because slot then defaults to
 * BeforeText rather than None. The default shape here is 4dp corners, while ButtonBase defaults to
 * 24dp.
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    content: (@Composable () -> Unit)? = null,
    slot: ButtonSlot = if (content == null) ButtonSlot.None else ButtonSlot.BeforeText,
    enabled: Boolean = true,
    size: ButtonSize = ButtonSize.Default,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    elevation: ButtonElevation = androidx.compose.material.ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp
    ),
    shape: CornerBasedShape = RoundedCornerShape(4.dp),
    border: BorderStroke? = null
) {
    // The same size goes to ButtonText, so the text style matches the padding and height chosen
    // for that size.
    ButtonBase(
        modifier = modifier,
        onClick = onClick,
        leadingContent = content,
        slot = slot,
        enabled = enabled,
        size = size,
        colors = colors,
        elevation = elevation,
        shape = shape,
        border = border
    ) {
        ButtonText(size = size, text = text)
    }
}


/**
 * Despite its name, leadingContent goes after the content when slot is End, which is the default
 * here.
 */
@Composable
fun ButtonBase(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    leadingContent: (@Composable () -> Unit)? = null,
    slot: ButtonSlot = ButtonSlot.End,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    size: ButtonSize = ButtonSize.Default,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    elevation: ButtonElevation = androidx.compose.material.ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp
    ),
    shape: CornerBasedShape = RoundedCornerShape(24.dp),
    border: BorderStroke? = null,
    content: @Composable RowScope.() -> Unit
) {
    // This gap is applied only on the side of the slot that faces the main content.
    val startPadding = 8.dp

    // The padding depends on whether leadingContent is present, not on slot. For example, a Small
    // button with slot content gets 8dp start and 12dp end, and without it 16dp on both sides.
    val contentPadding = if (leadingContent != null) {
        when (size) {
            ButtonSize.Default -> PaddingValues(start = 16.dp, top = 13.dp, end = 20.dp, bottom = 13.dp)
            ButtonSize.Medium -> PaddingValues(start = 16.dp, top = 8.dp, end = 20.dp, bottom = 8.dp)
            ButtonSize.Small -> PaddingValues(start = 8.dp, top = 6.dp, end = 12.dp, bottom = 6.dp)
        }
    } else {
        when (size) {
            ButtonSize.Default -> PaddingValues(start = 24.dp, top = 13.dp, end = 24.dp, bottom = 13.dp)
            ButtonSize.Medium -> PaddingValues(horizontal = 24.dp, vertical = 8.dp)
            ButtonSize.Small -> PaddingValues(horizontal = 16.dp, vertical = 6.dp)
        }
    }

    // Minimum heights in dp. A Default button with one line of text grows past 48 only if its
    // content plus the 26dp of vertical padding needs more.
    val minHeight = when (size) {
        ButtonSize.Default -> 48
        ButtonSize.Medium -> 40
        ButtonSize.Small -> 32
    }

    androidx.compose.material.Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = minHeight.dp),
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        // Provides the colour matching enabled to the label and slot content, so both dim together
        // when the button is disabled.
        CompositionLocalProvider(
            LocalContentColor provides colors.contentColor(enabled).value
        ) {
            // Any slot value other than these three puts the slot at the end and centres the
            // content.
            when (slot) {
                ButtonSlot.BeforeText -> {
                    SlotContent(Modifier.padding(end = startPadding), leadingContent)
                    content()
                }
                ButtonSlot.End -> {
                    content()
                    SlotContent(Modifier.padding(start = startPadding), leadingContent)
                }
                ButtonSlot.None -> {
                    content()
                }
                else -> {
                    // An invisible copy of the slot on the start side keeps the content centred.
                    SlotContent(Modifier.padding(end = startPadding).alpha(0f), leadingContent)
                    // The two equal weights split the free row width evenly. Because an alpha(0f)
                    // copy still takes up layout space, both sides are the same width and the
                    // content sits in the middle.
                    Spacer(Modifier.weight(1f))
                    content()
                    Spacer(Modifier.weight(1f))
                    SlotContent(Modifier.padding(start = startPadding), leadingContent)
                }
            }
        }
    }
}



@Composable
fun ButtonText(modifier: Modifier = Modifier, size: ButtonSize, text: String) {
    // Default and Medium share the button style. Only Small switches to buttonSmall.
    val style = when (size) {
        ButtonSize.Default -> UnidroidTheme.typography.button
        ButtonSize.Medium -> UnidroidTheme.typography.button
        ButtonSize.Small -> UnidroidTheme.typography.buttonSmall
    }

    // Centre alignment matters once the label wraps onto several lines.
    Text(
        modifier = modifier,
        text = text,
        color = LocalContentColor.current,
        textAlign = TextAlign.Center,
        style = style
    )
}


@Composable
fun SlotContent(modifier: Modifier = Modifier, content: (@Composable () -> Unit)?) {
    // With null content the Box and its padding modifier are never emitted, so no gap is left
    // beside the main content.
    if (content != null) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}
