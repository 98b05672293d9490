/*
 * Holds the chat loading indicator state; by default it is hidden, with no loading direction and
 * no crop boundary.
 */
package net.evvotec.sip.ui.mvp.model.chat

import androidx.compose.runtime.internal.StabilityInferred
import net.evvotec.sip.domain.model.messaging.ChunkBoundary

@StabilityInferred(parameters = 0)
data class LoadingProgress(
    val shown: Boolean = false,
    val isBackwardLoading: Boolean? = null,
    val cropBoundary: ChunkBoundary? = null
)
