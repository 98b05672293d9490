/*
 * Logs each throwable it receives through the injected logger, passing null as the second
 * argument.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sipdata.utils.log.ILogger

internal class ContactObserveAllContactsErrorLogger4(
    private val logger: ILogger
) : (Throwable) -> Unit
{
    override fun invoke(e: Throwable) {
        this.logger.error(e, null)
    }
}
