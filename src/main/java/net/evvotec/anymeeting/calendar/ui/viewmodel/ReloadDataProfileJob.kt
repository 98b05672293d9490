/*
 * Fetches the user info and posts it to userInfoData. Any exception is printed and swallowed, so
 * userInfoData stays null and a later reload can retry.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ReloadDataProfileJob(
    private val viewModel: CalendarFragmentViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val userInfoData = viewModel.userInfoData
            val profileInteractor = viewModel.profileInteractor
            userInfoData.postValue(profileInteractor.getUserInfo())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
