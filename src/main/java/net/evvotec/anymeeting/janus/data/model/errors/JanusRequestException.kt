/*
 * Keeps the code as a field, with a message like "Request error 5, reason: null".
 */
package net.evvotec.anymeeting.janus.data.model.errors

class JanusRequestException(val code: Int, reason: String?) : Exception(
    "Request error $code, reason: $reason"
)
