/*
 * Declares the one view call that hands a list of authors to the screen.
 */
package net.evvotec.sip.ui.mvp.views.chats

import com.arellomobile.mvp.MvpView

interface IReactionAuthorsView : MvpView {
    fun showAuthors(authors: List<*>)
}
