/*
 * When run, calls handleActionResult with "rejectCallMethodName" and null.
 */
package net.evvotec.sip.sip.usip

import io.reactivex.functions.Action

internal class RejectCallMethodAction(private val manager: USipManager) : Action {

    override fun run() = manager.handleActionResult("rejectCallMethodName", null)
}
