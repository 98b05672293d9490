package com.daldevo.usip.sdk

/**
 * Assigns account to SDK instance and initiates registration.
 *
 * @param accountId new account ID
 * @param serverId testSrtId
 * @param qosSchemaId id of registration scheme
 */
suspend fun USipSdk.registerAccount(accountId: Long, serverId: Long, qosSchemaId: Int) {
    // The argument order differs from this signature, because the scheme ID comes before the
    // server ID.
    accountManager.register(accountId, qosSchemaId, serverId)
}
