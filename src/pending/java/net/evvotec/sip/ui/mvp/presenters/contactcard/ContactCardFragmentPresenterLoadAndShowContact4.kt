/*
 * Adds a hunt group status stream to loaded ContactDetails. When isGroupStatusRequired is set,
 * each reload emission runs ContactCardFragmentPresenterLoadHuntGroupStatus1.
 * HuntGroupStatusDetailsMapper then copies each result into the details, so one details object can
 * yield many emissions. Otherwise a single details object with an empty status is emitted.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import java.util.Optional
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus
import net.evvotec.sip.domain.model.contact.ContactDetails
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.utils.rx.Rx2Schedulers

internal class ContactCardFragmentPresenterLoadAndShowContact4(
    val presenter: ContactCardFragmentPresenter
) : (ContactDetails) -> ObservableSource<ContactDetails> {

    override fun invoke(details: ContactDetails): ObservableSource<ContactDetails> {
        val groupStatusLoader: Observable<Optional<AdvancedGroupStatus>> = if (details.isGroupStatusRequired) {
            val innerContact = details.contact
            // A contact that is not an ActiveDirectoryContact, or has a null extension, uses -1 as
            // the extension.
            val hgExtension = (innerContact as? ActiveDirectoryContact)?.extension ?: -1
            // Load the hunt group status initially and again on every reload request
            val scheduler: Scheduler = Rx2Schedulers.io()
            // x and B are called on huntGroupStatusReloads with the io scheduler and Unit.
            // flatMapSingle then runs one status load for each emission.
            presenter.huntGroupStatusReloads.x(scheduler).B(Unit)
                .flatMapSingle(ContactCardFragmentPresenterLoadHuntGroupStatus1(presenter, hgExtension))
        } else {
            // Without a required status, exactly one details object is emitted, with an empty
            // groupStatus.
            Observable.just(Optional.empty())
        }
        return groupStatusLoader
            .map(HuntGroupStatusDetailsMapper(details))
    }
}
