/*
 * Accepts events typed as Any, so implementations must check the runtime type.
 */
package com.daldevo.usip.sdk.domain.events

internal interface EventHandler {
    fun handleEvent(event: Any)
    fun clear()
}
