/*
 * Keeps snackbar content as a reusable lambda: each SnackbarData is drawn by the app's Snackbar
 * with 16dp padding, using only its message.
 */
package com.daldevo.unidroid.common.component.notification

import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsSnackbarKt {
    val snackbarLambda: @Composable (SnackbarData) -> Unit = { snackBarData ->
        Snackbar(Modifier.padding(16.dp), snackBarData.message)
    }
}
