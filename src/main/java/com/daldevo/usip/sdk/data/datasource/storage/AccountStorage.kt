/*
 * Contract for keeping the current account, which getAccount returns or null.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UAccount

interface AccountStorage {
    fun setAccount(account: UAccount)

    fun clear()

    fun getAccount(): UAccount?
}
