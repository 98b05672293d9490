/*
 * Error-resume step that retries through the conference-bridge delegate when the search number is
 * longer than four characters. Otherwise it re-emits the incoming error unchanged.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sipdata.utils.TextUtil

internal class ContactRepositoryGetContactByPhone3(
    private val params: PhoneSearchParams,
    private val repository: ContactRepository
) : (Throwable) -> Any? {
    override fun invoke(
        p1: Throwable
    ): Any {
        val number = params.searchNumber

        // For example, "12345" has length 5 and qualifies, while "1234" or an empty number does
        // not.
        val isConfBridgeCall =
            !TextUtil.isEmpty(number) && number.length > 4

        return if (!isConfBridgeCall) {
            Single.error<Any>(p1)
        } else {
            // Only ByNumberOrExtension supplies a DTMF code. concatDtmf is cleared on the shared
            // params object before the code is passed on separately, so the change is visible to
            // every other holder of params.
            val dtmfCode = if (params is PhoneSearchParams.ByNumberOrExtension) {
                params.concatDtmf = false
                params.dtmfCode
            } else {
                null
            }
            repository.confBridgeContactDelegate.getContactByPhone(params, dtmfCode)
        }
    }
}
