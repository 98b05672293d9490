/*
 * Declares the single browseUri call, which accepts a null uri.
 */
package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView
import net.evvotec.sip.domain.model.main.FriendAppUri

interface IDummyMeetingsView : MvpView {

    fun browseUri(uri: FriendAppUri?)

}
