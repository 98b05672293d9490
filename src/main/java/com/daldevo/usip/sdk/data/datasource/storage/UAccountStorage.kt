/*
 * Holds one account at a time. Replacing or clearing it first calls delete on the held account, so
 * the stored account is released here.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UAccount

class UAccountStorage : AccountStorage {
    private var account: UAccount? = null
    override fun setAccount(account: UAccount) {
        clear()
        this.account = account
    }

    override fun clear() {
        account?.delete()
        account = null
    }

    override fun getAccount(): UAccount? {
        return account
    }
}
