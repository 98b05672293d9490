package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.AccountNatConfig

/**
 * Turns on rewriting of the Contact header so the account follows IP address changes.
 */
private class EnableNatContactRewrite : Function1<AccountNatConfig, Unit> {
    /**
     * Both fields are set to fixed values on every call and are not read from any config.
     */
    override fun invoke(config: AccountNatConfig) {
        config.contactRewriteMethod = 1
        config.contactRewriteUse = 1
    }
}
