/*
 * Wraps the Material snackbar in the app theme's colors and typography. Two public overloads, one
 * with only a message and one with a message plus a text-button action, both go through one
 * internal composable. The action slot is built only when an action is given, so the message-only
 * form shows no button. A preview shows three fixed snackbars and a host that shows a short
 * snackbar after the action is clicked.
 */
package com.daldevo.unidroid.common.component.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.common.preview.UnidroidPreviewFilled
import com.daldevo.unidroid.core.theme.UnidroidTheme

@Composable
fun Snackbar(
    modifier: Modifier = Modifier,
    message: String
) {

    SnackbarInternal(modifier = modifier, message = message)
}


@Composable
fun Snackbar(
    modifier: Modifier = Modifier,
    message: String,
    action: SnackbarAction
) {
    SnackbarInternal(modifier = modifier, message = message, action = action)
}

@Composable
fun SnackbarInternal(
    modifier: Modifier = Modifier,
    message: String,
    action: SnackbarAction? = null
) {
    // The Material function is named in full because the overloads in this package share the name
    // Snackbar.
    androidx.compose.material.Snackbar(
        modifier = modifier,
        action = action?.let {
            {
                // The disabled color matches the enabled one, so a disabled action looks the same
                // as an active one.
                TextButton(
                    onClick = action.listener,
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = UnidroidTheme.colors.snackbarAction,
                        disabledContentColor = UnidroidTheme.colors.snackbarAction
                    )
                ) {
                    Text(
                        text = action.text,
                        style = UnidroidTheme.typography.button
                    )
                }
            }
        },
        actionOnNewLine = false,
        backgroundColor = UnidroidTheme.colors.snackbarBackground,
        contentColor = UnidroidTheme.colors.snackbarContent
    ) {
        // Sets the content alpha to 1 so the message draws at the full snackbarContent color,
        // whatever alpha it inherits from above.
        CompositionLocalProvider(
            LocalContentAlpha provides 1f
        ) {
            Text(
                modifier = Modifier.padding(bottom = 0.dp),
                text = message,
                style = UnidroidTheme.typography.body
            )
        }
    }


}

@Preview
@Composable
fun SnackbarPreview() {
    val hostState = remember { SnackbarHostState() }
    // Holds a pending error; a non-null value starts the effect below.
    val errorData = remember { mutableStateOf<String?>(null) }
    errorData.value?.let { errorString ->
        LaunchedEffect(errorString) {
            hostState.showSnackbar(
                message = "Error text",
                actionLabel = null,
                duration = SnackbarDuration.Short
            )
            errorData.value = null
        }
    }
    UnidroidPreviewFilled {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Snackbar(
                    modifier = Modifier.padding(all = 16.dp),
                    message = "Message"
                )
                Snackbar(
                    modifier = Modifier.padding(all = 16.dp),
                    message = "Long Message Long Message Long Message  Long Message"
                )
                Snackbar(
                    modifier = Modifier.padding(all = 16.dp),
                    message = "Long Message Long Message Long Message  Long Message",
                    action = SnackbarAction(
                        listener = {
                            errorData.value = "Test error"
                        }
                    )
                )
            }
            // The host sits at the bottom center of the Box and uses the message-only overload, so
            // any action label in the snackbar data would not be drawn.
            SnackbarHost(
                hostState = hostState,
                modifier = Modifier.align(Alignment.BottomCenter),
                snackbar = { snackbarData ->
                    Snackbar(message = snackbarData.message)
                }
            )
        }

    }


}
