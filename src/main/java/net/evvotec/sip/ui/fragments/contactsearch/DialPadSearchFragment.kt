/*
 * Shows a dial pad above a list of matching contacts. It embeds a DialPadFragment child and pushes
 * each number typed into the presenter's searchQueries stream. The presenter answers through
 * showSearchResults, resetSearchResults and updateContactPresence, which feed the
 * ContactsSearchAdapter. The adapter's click and attach listener is set only between onStart and
 * onStop; it opens a chat, a call or a contact card, and starts or stops per-row presence
 * tracking. Field injection happens only when a user component is available.
 */
package net.evvotec.sip.ui.fragments.contactsearch

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import java.util.regex.Pattern
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentContactsDialpadBinding
import net.evvotec.sip.domain.analytics.ParamValueIntentSource
import net.evvotec.sip.ui.ChatActivity
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.adapters.contactsearch.ContactsSearchAdapter
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.fragments.DialPadFragment
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.presenters.contactsearch.DialPadSearchFragmentPresenter
import net.evvotec.sip.ui.mvp.views.contactsearch.IDialPadSearchView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.regexp.RegexpHelper
import net.evvotec.sip.utils.ui.AnimationUtil

class DialPadSearchFragment : BaseFragment(R.layout.fragment_contacts_dialpad), IDialPadSearchView {

    companion object {
        const val ARG_NUMBER: String = "arg_number"
    }

    /**
     * Bound to the fragment's view, so it is only usable while that view exists.
     */
    val binding: FragmentContactsDialpadBinding by viewBinding(FragmentContactsDialpadBinding::bind)

    @Inject
    lateinit var regexpHelper: RegexpHelper

    /**
     * Created in onViewReady; onStart and the search callbacks read it, so they must run only
     * after it is assigned or the lateinit access throws.
     */
    lateinit var adapter: ContactsSearchAdapter

    /**
     * Kept so that onViewReady creates and commits the child only once; later calls reuse the same
     * instance and only reattach listeners.
     */
    var dialPadFragment: DialPadFragment? = null

    @InjectPresenter
    lateinit var presenter: DialPadSearchFragmentPresenter

    @ProvidePresenter
    fun providePresenter() = DialPadSearchFragmentPresenter(getUserComponent())

    /**
     * Returns whether injection ran; regexpHelper is set only on the true path.
     */
    override fun isInjectionRequired(): Boolean {
            val component = getUserComponent()
            return if (component != null) {
                component.injectDialPadSearchFragment(this)
                true
            } else {
                false
            }
        }

    override fun shouldShowProgress(): Boolean {
            // Back hides the dial pad and is left to the activity (false).
            dialPadFragment?.animateHide(null)
            return false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeButtonEnabled = true
        // Needed so onPrepareOptionsMenu is called, where the menu is emptied.
        setHasOptionsMenu(true)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        if (dialPadFragment == null) {
            val dialPadFragment = DialPadFragment()
            val dialPadArguments = Bundle()
            // Turns off back navigation in the child's toolbar; back is handled by this fragment's
            // own toolbar listener.
            dialPadArguments.putString("arg.ARG_ENABLE_TOOLBAR_BACK_NAVIGATION", "DISABLE_TOOLBAR_BACK_NAVIGATION")
            dialPadFragment.arguments = dialPadArguments
            childFragmentManager.commit {
                replace(R.id.dial_pad, dialPadFragment, "DialPadFragment")
            }
            this.dialPadFragment = dialPadFragment
        }
        dialPadFragment?.apply {
            setMode(0)
            textChangeListener = object : DialPadFragment.TextChangeListener {
                override fun onNumberChanged(number: String) {
                // Each change becomes a search query; results come back later through
                // showSearchResults.
                this@DialPadSearchFragment.presenter.searchQueries.onNext(number)
                number?.let {
                    this@DialPadSearchFragment.binding.callBtn.visibility = View.VISIBLE
                } ?: run {
                    this@DialPadSearchFragment.binding.callBtn.visibility = View.INVISIBLE
                }
                }
            }
            // A number passed in arguments is applied once and then removed, so a recreated view
            // does not overwrite what the user has typed since.
            this@DialPadSearchFragment.arguments?.let { searchArguments ->
                searchArguments.getString(ARG_NUMBER)?.let {
                    setNumber(it)
                    searchArguments.remove(ARG_NUMBER)
                }
            }
            this@DialPadSearchFragment.binding.callBtn.setOnClickListener { activity?.onBackPressed() }
        }
        adapter = ContactsSearchAdapter(regexpHelper)

        binding.recycleView.apply {
            // No item animator, so data and presence refreshes redraw rows without change
            // animations.
            itemAnimator = null
            binding.recycleViewFastScroll.setRecyclerView(this)
            layoutManager = LinearLayoutManager(context)
            adapter = this@DialPadSearchFragment.adapter
        }
        // Toolbar navigation and the call button both go through the activity's back handling.
        binding.toolbarLayout.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Drops every item, including ones added by the activity, so this screen shows no options.
        menu.clear()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart and cleared in onStop, so row actions are handled only while the fragment
        // is started.
        adapter.itemActionsListener = (object : ContactsSearchAdapter.IItemActionsListener {
            override fun onMessageClick(itemView: View, contact: UiContact) {
                activity?.let { context ->
                    AnimationUtil.startActivityTransition(itemView.context, itemView)
                    // Marks the chat as opened from search for analytics before the activity
                    // starts.
                    presenter.analyticsParametersStorageHelper.setIntentSource(ParamValueIntentSource.SEARCH)
                    context.startActivity(ChatActivity.createIntent(context, contact.jid))
                }
            }

            override fun onCallClick(itemView: View, contact: UiContact) {
                activity?.let { context ->
                    AnimationUtil.startActivityTransition(itemView.context, itemView)
                    presenter.analyticsParametersStorageHelper.setIntentSource(ParamValueIntentSource.SEARCH)
                    // When calls are not allowed, the transition and analytics source are still
                    // set, but no call is made.
                    if (presenter.isCallAllowed) {
                        presenter.callingUtils.makeCall(context, contact)
                    }
                }
            }

            override fun onItemClick(itemView: View, contact: UiContact) {
                activity?.let { context ->
                    AnimationUtil.startActivityTransition(itemView.context, itemView)
                    context.startActivity(ContactCardActivity.createIntent(context, contact.uri))
                }
            }

            override fun onItemAttached(contact: UiContact) {
                presenter.onItemAttached(contact)
            }

            override fun onItemDetached(contact: UiContact) {
                // Removes the contact's subscription from the presenter's map and disposes it, so
                // a row leaving the screen stops getting presence updates.
                RxExtensions.safeDispose(presenter.observers.remove(contact))
            }
        })
    }

    override fun onStop() {
        super.onStop()
        adapter.itemActionsListener = null
    }

    override fun showSearchResults(
        contacts: List<*>?,
        searchString: String?,
        searchPattern: Pattern?
    ) {
        // A null list becomes empty and elements that are not UiContact are dropped, e.g. [a, "x",
        // null] gives [a]; a null search string becomes "".
        adapter.updateContacts(contacts.orEmpty().filterIsInstance<UiContact>(), searchString.orEmpty(), searchPattern)
    }

    override fun resetSearchResults() {
        // Clears the list with an empty search string and no highlight pattern.
        adapter.updateContacts(emptyList(), "", null)
    }

    override fun updateContactPresence(contact: UiContact?, presenceStatus: UiPresenceStatus?) {
        // If either argument is null, it returns without touching the adapter.
        adapter.updatePresence(contact ?: return, presenceStatus ?: return)
    }
}
