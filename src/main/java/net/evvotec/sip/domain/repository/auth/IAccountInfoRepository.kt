package net.evvotec.sip.domain.repository.auth

import net.evvotec.sip.domain.model.account.AccountInfo

/** Name and type of the signed-in account. */
interface IAccountInfoRepository {
    /** The signed-in user's login name; null when nobody is signed in. */
    val username: String?

    fun getAccountInfo(): AccountInfo
}
