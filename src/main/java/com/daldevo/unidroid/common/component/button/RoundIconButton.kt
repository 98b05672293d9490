/*
 * Draws a circular icon button with an optional centred label beneath it, using colours and type
 * from UnidroidTheme. The caller supplies the icon content and click handler, and a preview shows
 * one labelled instance.
 */
package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.daldevo.unidroid.common.preview.UnidroidPreview
import com.daldevo.unidroid.core.theme.UnidroidTheme

/**
 * Only the 44dp circle responds to clicks; the label and the caller's modifier sit on the outer
 * Column, so padding or sizing passed in wraps both circle and label.
 */
@Composable
fun RoundIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String? = null,
    icon: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The modifier order sizes the box before painting the circle and attaching the click
        // handler, so the background and the tap area both cover exactly 44dp.
        Box(
            modifier =
                Modifier
                    .size(44.dp)
                    .background(
                        color = UnidroidTheme.colors.buttonBackground,
                        shape = CircleShape,
                    )
                    .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            icon()
        }
        // A null text leaves only the circle; otherwise the label is at least 20dp wide and sits
        // 5dp below the circle.
        text?.let { text ->
            Text(
                text = text,
                modifier =
                    Modifier
                        .widthIn(min = 20.dp)
                        .padding(top = 5.dp),
                color = UnidroidTheme.colors.buttonLabel,
                textAlign = TextAlign.Center,
                style = UnidroidTheme.typography.buttonLabel,
            )
        }
    }
}

@Composable
fun RoundIconButtonPreview() {
    UnidroidPreview {
        // Shows a 22dp icon centred in the 44dp circle, tinted with the same colour as the label.
        RoundIconButton(
            onClick = { },
            text = "Label",
            icon = {
                Icon(
                    modifier = Modifier.size(22.dp),
                    imageVector = Icons.Rounded.Favorite,
                    contentDescription = "sdakldkl;",
                    tint = UnidroidTheme.colors.buttonLabel,
                )
            },
        )
    }
}
