/*
 * Holds calls by id; getCall returns null for an unknown id.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UCall

interface CallStorage {
    fun removeCall(id: Int)
    fun addCall(call: UCall)
    val callsList: List<UCall>
    val size: Int
    fun getCall(id: Int): UCall?
    fun clear()
}
