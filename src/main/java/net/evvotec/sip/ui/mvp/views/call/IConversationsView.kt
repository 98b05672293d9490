/*
 * Defines one view call that hands the screen a nullable, untyped list.
 */
package net.evvotec.sip.ui.mvp.views.call

import com.arellomobile.mvp.MvpView

interface IConversationsView : MvpView {
    fun updateCalls(calls: List<*>?)
}
