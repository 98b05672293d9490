/*
 * Handles pull-to-refresh for one of two fragments picked by type. Type 0 casts to the contacts
 * search fragment and only hides its loading indicator. Any other value casts to the chats history
 * fragment and reruns the chat search with initial loading shown.
 */
package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.fragments.contactsearch.ContactsSearchFragment
import net.evvotec.sip.ui.fragments.main.ChatsHistoryFragment
import net.evvotec.sip.ui.mvp.views.contactsearch.IContactsSearchView

class RefreshListener(val fragment: BaseFragment, val type: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (type) {
            0 -> {
                val presenter = (fragment as ContactsSearchFragment).presenter
                (presenter.view as IContactsSearchView).hideLoading()
            }
            else -> {
                val presenter = (fragment as ChatsHistoryFragment).chatsHistoryPresenter
                // Preloading is blocked only while both flags are true, e.g. isInitialLoading true
                // and isLoading false gives false or true, which is true.
                presenter.setAllowPreloadMore(!presenter.isInitialLoading || !presenter.isLoading)
                presenter.setShowInitialLoading(true)
                presenter.doSearchChats(true)
            }
        }
    }
}
