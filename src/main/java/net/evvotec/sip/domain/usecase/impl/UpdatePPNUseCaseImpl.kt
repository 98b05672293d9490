package net.evvotec.sip.domain.usecase.impl

import android.net.Uri
import io.reactivex.Completable
import net.evvotec.sip.domain.repository.auth.IAccountInfoRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.usecase.UpdatePPNUseCase

/** Sets a contact's primary phone number under the signed-in account; a contact with no uri is left alone. */
class UpdatePPNUseCaseImpl(
    val contactRepository: IContactRepository,
    val accountInfoRepository: IAccountInfoRepository
) : UpdatePPNUseCase {

    override fun updatePpn(uri: Uri?, ppn: String): Completable =
        if (uri == null) Completable.complete()
        else Completable.defer { contactRepository.updatePPN(uri, ppn, accountInfoRepository.getAccountInfo()) }
}
