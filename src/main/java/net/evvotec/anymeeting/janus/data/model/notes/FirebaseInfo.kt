/*
 * Wraps a single untyped map whose key and value types are not checked.
 */
package net.evvotec.anymeeting.janus.data.model.notes

data class FirebaseInfo(
    val data: Map<*, *>
)
