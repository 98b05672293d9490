/*
 * Declares a Density-extending scope with two suspending Boolean queries.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.unit.Density

interface PressGestureScope : Density {

    suspend fun V0(): Boolean

    suspend fun v0(): Boolean
}
