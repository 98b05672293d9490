/*
 * Builds a Completable that stores isFavorite for a phone-book contact under the given account. It
 * first loads the result of PhoneBookFavoritesCallable from the delegate's phoneBookStorage on the
 * schedulers set by applySingleSchedulers. It then flat-maps that result into
 * TryUpdateExistingMobileContactFavoriteRecord. If either stage errors, CompletableResumeNext
 * switches to UpdateMobileFavoriteAction.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleFromCallable

import net.evvotec.sip.data.datasource.db.newcontacts.mobile.PhoneBookFavoritesCallable
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.utils.extensions.RxExtensions

internal class ContactUpdateFavoriteMobileLambda(
    private val jid: String,
    private val repository: ContactRepository,
    private val info: AccountInfo,
    private val isFavorite: Boolean
) : (MobileContact) -> Any?
{
    override fun invoke(mobileContact: MobileContact): Any? {
        val delegate = this.repository.favoritesAndPPNsRepoDelegate
        // The jid doubles as the numeric contact id. A jid that is not a decimal number throws
        // NumberFormatException here, before anything is built.
        val contactId = jid.toLong()
        // The name is read once, so both the update path and the fallback path receive the same
        // value.
        val name = mobileContact.name
        // The error handler, KeyedFunctionMapper wrapping UpdateMobileFavoriteAction, takes the
        // same id, name, delegate, account and flag as the first path.
        return CompletableResumeNext(
            SingleFlatMapCompletable(
                RxExtensions.applySingleSchedulers(
                    SingleFromCallable(
                        PhoneBookFavoritesCallable(
                            delegate.phoneBookStorage,
                            this.info,
                            contactId,
                            3
                        )
                    )
                ),
                KeyedFunctionMapper(
                    22,
                    TryUpdateExistingMobileContactFavoriteRecord(
                        contactId,
                        name,
                        delegate,
                        this.info,
                        this.isFavorite
                    )
                )
            ),
            KeyedFunctionMapper(
                20,
                UpdateMobileFavoriteAction(
                    contactId,
                    name,
                    delegate,
                    this.info,
                    this.isFavorite
                )
            )
        )
    }
}
