/*
 * Composable list rows for a settings-style screen: a one-line row with optional leading and
 * trailing slots, a title row with a toggle switch, and a title with an optional subtitle, plus a
 * tagged, padded modifier helper. None of the rows keeps state of its own. Text, checked and
 * enabled values come from the caller, and every tap goes to the caller's onClick. All text is
 * clipped to one line with an ellipsis and styled from UnidroidTheme.
 */
package net.evvotec.sip.ui.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.daldevo.unidroid.common.component.selection.Toggle
import com.daldevo.unidroid.core.theme.UnidroidTheme

@Composable
fun OneLineCell(modifier: Modifier = Modifier, testTag: String = "one_line_test_tag", text: String, enabled: Boolean = true, color: Color = UnidroidTheme.colors.textPrimary, onClick: () -> Unit, leadingContent: (@Composable () -> Unit)? = null, trailingContent: @Composable () -> Unit = {}) {
    // clickable is chained after the caller's modifier, so any padding the caller passes sits
    // outside the tappable area.
    Row(modifier = modifier.clickable(enabled = enabled, onClick = onClick), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        leadingContent?.invoke()
        // The 12dp start gap appears only when a leading slot exists, so text without one sits
        // flush. weight(1f) pushes the trailing content to the end, and the text is what shrinks
        // and ellipsizes first.
        Text(text, modifier = Modifier.padding(start = if (leadingContent != null) 12.dp else 0.dp, end = 12.dp).weight(1f).testTag(testTag), color = color, overflow = TextOverflow.Ellipsis, maxLines = 1, style = UnidroidTheme.typography.body)
        trailingContent()
    }
}

@Composable
fun ToggleCell(modifier: Modifier = Modifier, title: String, checked: Boolean, enabled: Boolean = true, onClick: () -> Unit) {
    // The whole cell and the toggle both call onClick, so a tap on either has the same effect.
    Column(modifier = modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The 48dp minimum keeps the row at that height even for short titles.
        Row(modifier = Modifier.defaultMinSize(minHeight = 48.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Text(title, modifier = Modifier.padding(start = 0.dp, end = 12.dp).weight(1f), color = UnidroidTheme.colors.textPrimary, overflow = TextOverflow.Ellipsis, maxLines = 1, style = UnidroidTheme.typography.body)
            // The toggle's new state is ignored; the click handler decides what happens.
            Toggle(checked = checked, onCheckedChange = remember(onClick) { { _: Boolean -> onClick() } })
        }
    }
}

@Composable
fun TwoLineCell(modifier: Modifier = Modifier, testTag: String = "subtitle_test_tag", title: String, subtitle: String?, onClick: () -> Unit) {
    Column(modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(title, color = UnidroidTheme.colors.textPrimary, overflow = TextOverflow.Ellipsis, maxLines = 1, style = UnidroidTheme.typography.body)
        // With a null subtitle only the title shows, and nothing carries the test tag.
        if (subtitle != null) {
            Text(subtitle, modifier = Modifier.padding(top = 4.dp).testTag(testTag), color = UnidroidTheme.colors.textSecondary, overflow = TextOverflow.Ellipsis, maxLines = 1, style = UnidroidTheme.typography.body)
        }
    }
}

/**
 * The tag comes before the padding, so the tagged node's bounds include the 16dp on every side.
 */
fun testTagPadding(testTag: String): Modifier = Modifier.testTag(testTag).padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
