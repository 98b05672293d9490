/*
 * Wraps an Exception as its cause; the message becomes the cause's toString().
 */
package net.evvotec.anymeeting.janus.data.model.errors

class CaptureStartError(
    cause: Exception
) : Exception(cause)
