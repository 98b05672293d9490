/*
 * Builds two settings rows in Compose: a tappable cell for clearing attachments whose caption
 * shows the given size text, and a titled switch row with a caption. Neither row keeps state; the
 * caller passes the title or checked value and gets a no-argument callback, so the caller must
 * work out the new state itself.
 */
package net.evvotec.sip.ui.fragments.chats

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.daldevo.unidroid.common.component.selection.Toggle
import com.daldevo.unidroid.core.theme.UnidroidTheme

import net.intermedia.mobile_callscape.R

@Composable
public fun AttachmentsCell(modifier: Modifier = Modifier, title: String?, onClick: () -> Unit) {
    // Because clickable comes before padding, the horizontal padding is part of the tappable area.
    Column(modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp)) {
        Text(
            text = stringResource(R.string.pref_attachments_clear_title),
            color = UnidroidTheme.colors.textAction,
            style = UnidroidTheme.typography.body
        )
        // While the size is not known yet a placeholder text is shown
        Text(
            text = title ?: stringResource(R.string.pref_attachments_size_calculating),
            color = UnidroidTheme.colors.textSecondary,
            style = UnidroidTheme.typography.caption
        )
    }
}

@Composable
public fun SwitchCell(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: () -> Unit
) {
    // enabled is applied only to this row click; the Toggle below is given no such flag.
    Column(modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onCheckedChange).padding(horizontal = 16.dp)) {
        // A minimum height of 48dp keeps the row at touch-target height even with a one-line
        // title.
        Row(Modifier.defaultMinSize(minHeight = 48.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = UnidroidTheme.colors.textPrimary,
                style = UnidroidTheme.typography.body
            )
            // The Toggle's change is routed to the same callback as the row click, with no value
            // forwarded, so the caller flips its state from checked.
            Toggle(checked = checked, onCheckedChange = { onCheckedChange() })
        }
        Text(
            text = subtitle,
            modifier = Modifier,
            color = UnidroidTheme.colors.textSecondary,
            style = UnidroidTheme.typography.caption
        )
    }
}
