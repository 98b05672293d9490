package net.evvotec.sip.ui.fragments.contactsearch

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.jakewharton.rxbinding3.widget.textChanges
import refresh.RefreshListener
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentContactsListBinding
import net.evvotec.sip.ui.adapters.contactsearch.ContactsSearchAdapter
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.presenters.contactsearch.ContactsSearchFragmentPresenter
import net.evvotec.sip.ui.mvp.views.contactsearch.IContactsSearchView
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.utils.regexp.RegexpHelper
import net.evvotec.sip.utils.ui.UIUtils

/**
 * Search screen. Typed text goes to the presenter, results fill the list, and empty views show
 * when nothing matches.
 */
class ContactsSearchFragment : BaseFragment(R.layout.fragment_contacts_list), IContactsSearchView {
    val binding: FragmentContactsListBinding by viewBinding(ContactsBindingInitializer())
    public lateinit var presenter: ContactsSearchFragmentPresenter
    public lateinit var adapter: ContactsSearchAdapter
    public lateinit var regexpHelper: RegexpHelper

    companion object

    /**
     * Returns false with no user component. onViewReady reads regexpHelper, so it relies on this
     * having returned true.
     */
    public override fun isInjectionRequired(): Boolean {
        val userComponent = this.userComponent
        if (userComponent != null) {
            userComponent.injectContactsSearchFragment(this)
            return true
        }
        return false
    }

    public override fun onViewReady(view: View, bundle: Bundle?) {
        val toolbarSearchBinding = this.binding.toolbarSearchLayout
        // 0 is View.VISIBLE and 8 is View.GONE throughout this class.
        toolbarSearchBinding.root.setVisibility(0)
        toolbarSearchBinding.clearButton.setOnClickListener { clearSearchBar() }
        val contactsSearchFragmentPresenter = this.presenter
        val searchEditText = toolbarSearchBinding.searchEditText
        // The presenter listens to the search field's text from here on, so queries only flow once
        // the view is ready.
        contactsSearchFragmentPresenter.listenSearchString(searchEditText.textChanges())
        val swipeListLayoutBinding = this.binding.swipeList
        swipeListLayoutBinding.emptyText.setText(R.string.label_search_empty)
        swipeListLayoutBinding.emptyImage.setImageResource(R.drawable.ic_nothing_found)
        // The adapter is created here. onStart and onStop use it, so they depend on this running
        // first.
        this.adapter = ContactsSearchAdapter(this.regexpHelper)
        val swipeRefreshLayout = swipeListLayoutBinding.swipeRefreshLayout
        // A single theme accent colour for the refresh spinner.
        val colors = IntArray(1)
        val requireContext = requireContext()
        colors[0] = ContextUtils.getAttrColor(requireContext, android.R.attr.colorAccent)
        swipeRefreshLayout.setColorSchemeColors(*colors)
        swipeRefreshLayout.setOnRefreshListener(RefreshListener(this, 0))
        val recycleView = swipeListLayoutBinding.recycleView
        // With no item animator, notifyItemChanged from unread counts redraws a row in place.
        recycleView.setItemAnimator(null)
        swipeListLayoutBinding.recycleViewFastScroll.setRecyclerView(recycleView)
        recycleView.setPadding(recycleView.left, recycleView.top, recycleView.right, 0)
        recycleView.setLayoutManager(LinearLayoutManager(context))
        recycleView.setAdapter(this.adapter)
        // Scrolling the results hides the keyboard.
        recycleView.addOnScrollListener(ContactsSearchScrollListener(swipeListLayoutBinding))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeButtonEnabled = true
        setHasOptionsMenu(true)
    }

    public override fun onStart() {
        super.onStart()
        // Set on start and cleared in onStop, so row clicks and attach/dispose callbacks reach the
        // fragment only while it is started.
        this.adapter.itemActionsListener = ContactsSearchItemActionsListener(this)
    }

    public override fun onStop() {
        super.onStop()
        this.adapter.itemActionsListener = null
    }

    public override fun showStartSearchInvitation() {
        this.binding.startSearchingLayout.setVisibility(0)
    }

    public override fun hideStartSearchInvitation() {
        this.binding.startSearchingLayout.setVisibility(8)
    }

    public override fun clearSearchBar() {
        this.binding.toolbarSearchLayout.searchEditText.setText("")
    }

    public override fun showKeyboard() {
        val editText = this.binding.toolbarSearchLayout.searchEditText
        editText.requestFocus()
        UIUtils.toggleKeyboard(editText, true, false)
    }

    public override fun updateContactPresence(uiContact: UiContact, presence: UiPresenceStatus) {
        this.adapter.updatePresence(uiContact, presence)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun showSearchResults(searchString: String, contacts: List<Any>) {
        // Any results hide the empty views, even when contacts is empty.
        updateEmptyViews(false)
        this.adapter.updateContacts(contacts as List<UiContact>, searchString, null)
    }

    public override fun setUnreadCounter(unreadCount: Int, chatJid: String) {
        val contactsSearchAdapter = this.adapter
        // Finds the first contact whose jid matches. A match at position 3 updates and redraws
        // only row 3; no match changes nothing.
        val it = contactsSearchAdapter.contacts.iterator()
        var i = 0
        while (true) {
            if (!it.hasNext()) {
                i = -1
                break
            } else if (it.next().jid == chatJid) {
                break
            } else {
                i++
            }
        }
        if (i >= 0) {
            contactsSearchAdapter.contacts[i].counter = unreadCount
            contactsSearchAdapter.notifyItemChanged(i)
        }
    }

    public override fun hideLoading() {
        this.binding.swipeList.swipeRefreshLayout.setRefreshing(false)
    }

    public override fun resetSearchResults(showEmpty: Boolean) {
        // The list is cleared first; the empty views then follow showEmpty.
        this.adapter.updateContacts(emptyList(), "", null)
        updateEmptyViews(showEmpty)
    }

    fun updateEmptyViews(showEmpty: Boolean) {
        val swipeListLayoutBinding = this.binding.swipeList
        // Text and image always share one visibility.
        swipeListLayoutBinding.emptyText.setVisibility(if (showEmpty) 0 else 8)
        swipeListLayoutBinding.emptyImage.setVisibility(if (showEmpty) 0 else 8)
    }
}
