/*
 * Runs two streams from the first view attach. One is a single load of the numbers that can be
 * chosen; the other is an open feed of caller ID update errors, which shows the set-caller-ID
 * error each time one arrives. Picking a number sends it to the interactor, and the list that
 * comes back is marked again and handed to the view, which then goes back. Both the load and the
 * selection pass through markDefault, which compares each record with the interactor's current
 * caller ID, so the default flag follows the interactor rather than the tapped item.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import net.evvotec.sip.utils.rx.RxSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.interactors.settings.ICallerIdInteractor
import net.evvotec.sip.domain.model.settings.callerid.CallerId
import net.evvotec.sip.domain.model.settings.callerid.PhoneNumbers
import net.evvotec.sip.ui.mvp.views.ICallerIdView
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Loads the numbers a caller ID can be picked from and marks the current one as default.
 */
@InjectViewState
class CallerIdPresenter(component: ProfileComponent?) : BasePresenter<ICallerIdView>() {

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.CallerID)

    @Inject
    internal lateinit var callerIdInteractor: ICallerIdInteractor

    init {
        component?.let {
            it.inject(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        // Without injection the interactor is unset, so neither stream starts.
        if (!injected) return
        // The load runs on the io scheduler and is delivered on the main thread; the same marked
        // list goes to checkCallerIdType and to showRecords.
        callerIdInteractor.requestPhoneNumbers()
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { numbers ->
                    val records = markDefault(numbers)
                    viewState.checkCallerIdType(records)
                    viewState.showRecords(records)
                },
                { error ->
                    logger.error(error, null)
                    viewState.showLoadRecordsError()
                }
            )
            .let(::addDisposable)
        // The server update of a chosen caller ID fails after the list was already shown.
        callerIdInteractor.getCallerIdErrors()
            .observeOn(RxSchedulers.main())
            .subscribe { error ->
                logger.error(error, null)
                viewState.showSetCallerIdError()
            }
            .let(::addSubscription)
    }

    /**
     * No subscribeOn is set here, so setCallerId's Single runs on whatever thread it already uses;
     * only its result is moved to the main thread.
     */
    internal fun selectCallerId(callerId: CallerId) {
        callerIdInteractor.setCallerId(callerId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { numbers ->
                    viewState.updateRecords(markDefault(numbers))
                    viewState.goBack()
                },
                { error ->
                    logger.error(error, null)
                    viewState.showSetCallerIdError()
                }
            )
            .let(::addDisposable)
    }

    /**
     * Marks the records in place and returns the same list: each isDefault becomes true only when
     * its phoneNumber equals the current caller ID's. For example, with current number B and
     * records A, B, C the flags become false, true, false. Two records that both hold B would both
     * be marked.
     */
    private fun markDefault(numbers: PhoneNumbers): List<CallerId> {
        val current = callerIdInteractor.getCallerId().phoneNumber
        numbers.records.forEach { it.isDefault = it.phoneNumber == current }
        return numbers.records
    }
}
