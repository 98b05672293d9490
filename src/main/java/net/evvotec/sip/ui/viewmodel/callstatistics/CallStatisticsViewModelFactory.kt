/*
 * Builds the call statistics view model from an injected interactor.
 */
package net.evvotec.sip.ui.viewmodel.callstatistics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.evvotec.sip.domain.interactors.call.ICallStatisticsInteractor

class CallStatisticsViewModelFactory(
    private val interactor: ICallStatisticsInteractor
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always returns the default implementation through an unchecked cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DefaultCallStatisticsViewModel(interactor) as T
}
