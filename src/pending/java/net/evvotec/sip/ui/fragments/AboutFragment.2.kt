package net.evvotec.sip.ui.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.core.theme.UnidroidTheme

@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The whole full-width row takes the click, not only the text, and stays at least 52dp tall
    // with the text centered.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 52.dp)
            .clickable(
                onClick = onClick,
            ), contentAlignment = Alignment.Center
    ) {
        // Long text is cut to a single line rather than wrapping.
        Text(
            text = text,
            color = UnidroidTheme.colors.linkColor.value,
            maxLines = 1,
            style = UnidroidTheme.typography.textStyle
        )
    }
}
