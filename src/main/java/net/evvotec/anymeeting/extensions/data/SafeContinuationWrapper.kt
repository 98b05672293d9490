/*
 * Wraps a coroutine continuation and exposes it unchanged through one read-only property.
 */
package net.evvotec.anymeeting.extensions.data

import kotlin.coroutines.Continuation

class SafeContinuationWrapper<T>(val continuation: Continuation<T>)
