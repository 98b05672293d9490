package com.daldevo.usip.sdk

/**
 * Every field is forwarded as is, with no defaults applied here.
 */
suspend fun USipSdk.setAccount(
    username: String, password: String?, server: String,
    clientIp: String, stunServer: String
) {
    accountManager.setAccount(username, password, server, clientIp, stunServer)
}
