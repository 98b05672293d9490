/*
 * Function value calling delete on the AccountNatConfig it is given.
 */
package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.AccountNatConfig

private class DeleteNatConfig : Function1<AccountNatConfig, Unit> {
    override fun invoke(config: AccountNatConfig) {
        config.delete()
    }
}
