/*
 * Turns a phone number into an SMS chat JID string. The number is validated, normalized for the US
 * region and reduced to digits to form the localpart, and the domain comes from the messaging
 * repository.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import io.reactivex.internal.util.ExceptionHelper
import java.util.Locale
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.CreateSmsJidUseCase
import net.evvotec.sipdata.utils.phone.PhoneUtils
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Domainpart
import org.jxmpp.jid.parts.Localpart
import org.jxmpp.stringprep.XmppStringprepException

class CreateSmsJidUseCaseImpl(
    private val messagingRepository: IMessagingRepository
) : CreateSmsJidUseCase {

    override fun create(smsNumber: String): Single<String> {
        // Blank numbers, or numbers PhoneUtils rejects, fail at once with IllegalArgumentException
        // without contacting the repository.
        return when {
            !smsNumber.isNullOrBlank() &&
                PhoneUtils.isValidPhoneNumber(smsNumber) &&
                !PhoneUtils.extractNationalPrefix(smsNumber).isNullOrEmpty().not() -> {

                messagingRepository.requestSmsServiceDomain(false)
                    .map { smsDomain ->
                        try {
                            // The digits-only normalized number becomes the localpart and the
                            // requested SMS domain becomes the domainpart of an entity bare JID.
                            JidCreate.entityBareFrom(
                                Localpart.from(
                                    PhoneUtils.toDigitsOnly(
                                        PhoneUtils.normalizeNumber(smsNumber, Locale.US.country)
                                    )
                                ),
                                Domainpart.from(smsDomain)
                            ).toString()
                        } catch (e: XmppStringprepException) {
                            // When stringprep rejects the localpart or the domain, the exception
                            // is rethrown unchecked through ExceptionHelper so that it surfaces as
                            // the Single's error.
                            throw ExceptionHelper.wrapOrThrow(e)
                        }
                    }
            }

            else -> {
                Single.error(IllegalArgumentException("Incorrect phone number for sms"))
            }
        }
    }
}
