package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * Filters boolean flow to only emit true values.
 */
internal fun Flow<Boolean>.filterEnabled(): Flow<Boolean> =
    filter { it }
