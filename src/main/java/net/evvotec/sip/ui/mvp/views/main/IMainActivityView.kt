/*
 * Declares the eight view calls that IMainActivityView$$State records and forwards: meeting
 * navigation, phone calls, chat and SMS opening, and several dialogs or messages; every argument
 * but needEnableService is nullable.
 */
package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView

import net.evvotec.anymeeting.common.ui.MeetingIntentParser

interface IMainActivityView : MvpView {
    fun onMeetingModuleEvent(navigationData: MeetingIntentParser.NavigationData?)

    fun showInvalidPhoneMessage()

    fun showUpgradeRequiredDialog()

    fun makeCall(phoneNumber: String?)

    fun showChat(chatIdentifier: String?)

    fun openSmsChat(smsAddress: String?)

    fun showEmergencyServiceDialog(needEnableService: Boolean)

    fun notifyChatOpeningFailed()
}
