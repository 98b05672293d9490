/*
 * Keeps active calls in a map keyed by call id. Adding a call whose id is already present replaces
 * the old one, and callsList returns a new list each time it is read.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UCall

class UActiveCallsStorage : CallStorage {
    private val calls = mutableMapOf<Int, UCall>()

    override fun removeCall(id: Int) {
        calls.remove(id)
    }

    override fun addCall(call: UCall) {
        calls[call.id] = call
    }

    override val callsList: List<UCall>
        get() = calls.values.toList()
    override val size: Int
        get() = calls.size

    override fun getCall(id: Int): UCall? {
        return calls[id]
    }

    override fun clear() {
        calls.clear()
    }
}
