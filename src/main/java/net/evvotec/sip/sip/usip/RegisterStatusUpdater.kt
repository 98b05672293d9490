/*
 * Stores each new register status string in the shared reference, so the holder of that reference
 * sees the latest value.
 */
package net.evvotec.sip.sip.usip

import kotlin.jvm.internal.Ref

internal class RegisterStatusUpdater(
    private val statusRef: Ref.ObjectRef<String>
) : (String) -> Unit {

    override fun invoke(updatedProcessStatus: String) {
        statusRef.element = updatedProcessStatus
    }
}
