/*
 * Exposes call statistics and microphone level to the UI as LiveData, fed by RxJava streams from
 * the call statistics interactor. Each subscribe method disposes its previous subscription before
 * starting a new one, so at most one stream of each kind is live. onCleared disposes both when the
 * view model ends.
 */
package net.evvotec.sip.ui.viewmodel.callstatistics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.evvotec.sip.domain.interactors.call.ICallStatisticsInteractor
import net.evvotec.sip.ui.viewmodel.callstatistics.state.CallStatisticsState
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.getLogger

class DefaultCallStatisticsViewModel(
    private val interactor: ICallStatisticsInteractor
) : ViewModel(), CallStatisticsViewModel {

    private val logger by getLogger(
        subjectDataSource = AppSoftwareLevel.DataSource.Network.Protocol.SIP,
        featureName = AppFeature.User.Calls
    )

    var callStatisticsObserver: Disposable? = null

    var micLevelSubscriber: Disposable? = null
    val callStatisticsState = MutableLiveData<CallStatisticsState>()
    private val micLevel = MutableLiveData<Int>()

    val callStatisticsLiveData: LiveData<CallStatisticsState> = callStatisticsState
    val micLevelLiveData: LiveData<Int> = micLevel

    override fun onCleared() {
        callStatisticsObserver?.dispose()
        micLevelSubscriber?.dispose()
    }

    fun subscribeToCallStatistics(sipCallId: Int) {
        // Disposing first stops updates from a previous call id, so switching calls does not mix
        // their states.
        callStatisticsObserver?.dispose()
        // If the interactor returns null, the chain yields null and no subscription is kept.
        callStatisticsObserver = interactor.getCallStatistics(sipCallId)
            ?.map { CallStatisticsState.Content(it) }
            ?.subscribeOn(Rx2Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { callStatisticsState.value = it },
                { logger.error(it, null) },
                {}
            )
    }

    fun subscribeToMicLevel() {
        micLevelSubscriber?.dispose()
        // Without observeOn, values arrive on the io thread, hence postValue instead of setting
        // value.
        micLevelSubscriber = interactor.observeMicState()
            .subscribeOn(Rx2Schedulers.io())
            .subscribe(
                { micLevel.postValue(it) },
                {
                    // An error ends the stream, so resuming needs another call to
                    // subscribeToMicLevel.
                    logger.warningWithMessage(it, "Mic level error occurred.", null)
                },
                {}
            )
    }
}
