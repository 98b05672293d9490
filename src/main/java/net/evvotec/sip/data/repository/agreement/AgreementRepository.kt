/*
 * Passes agreement reads, acceptance and clearing straight through to AgreementStorage, keeping
 * nothing itself.
 */
package net.evvotec.sip.data.repository.agreement

import net.evvotec.sip.data.datasource.storages.AgreementStorage
import net.evvotec.sip.domain.repository.agreement.IAgreementRepository

class AgreementRepository(private val storage: AgreementStorage) : IAgreementRepository {
    /**
     * Read from storage on each access, so a clear shows at once.
     */
    override val isAccepted: Boolean
        get() = storage.isAccepted()

    override fun accept() = storage.accept()

    override fun clearAgreementInfo() = storage.clear()
}
