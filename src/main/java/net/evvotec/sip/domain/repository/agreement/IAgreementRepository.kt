package net.evvotec.sip.domain.repository.agreement

/** The user's acceptance of the licence agreement; login is offered only once it is accepted. */
interface IAgreementRepository {
    val isAccepted: Boolean

    fun accept()

    fun clearAgreementInfo()
}
