/*
 * Keeps calls in memory keyed by their id, with no locking.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UCall

class UBasedOnParentInactiveCallsStorage : CallStorage {
    /**
     * LinkedHashMap keeps callsList in the order ids were first added; adding a call whose id is
     * already present replaces it in its existing position.
     */
    private val callsById = LinkedHashMap<Int, UCall>()

    override val size: Int
        get() = callsById.size

    override val callsList: List<UCall>
        get() = callsById.values.toList()

    override fun getCall(id: Int): UCall? {
        return callsById[id]
    }

    override fun addCall(call: UCall) {
        callsById[call.id] = call
    }

    override fun removeCall(id: Int) {
        callsById.remove(id)
    }

    override fun clear() {
        callsById.clear()
    }
}
