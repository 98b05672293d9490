/*
 * Hosts a pager of suggestion cards and acts as the view for SuggestionsPresenter, which is
 * injected into mPresenter. onViewReady creates the adapter once, with a callback that turns
 * accept and decline clicks into presenter calls, then attaches it to the pager found in the
 * current view. After that the presenter drives the screen: setSuggestions supplies the cards,
 * dismissSuggestion animates a card away, and the remaining methods navigate, hide the view or
 * show a snackbar.
 */
package net.evvotec.sip.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.snackbar.Snackbar
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.ProfileActivity
import net.evvotec.sip.ui.adapters.SuggestionsPagerAdapter
import net.evvotec.sip.ui.mvp.model.suggestions.UiSuggestion
import net.evvotec.sip.ui.mvp.presenters.SuggestionsPresenter
import net.evvotec.sip.ui.mvp.views.ISuggestionsView
import net.evvotec.sip.ui.widgets.AnimatedViewPager

class SuggestionsPagerFragment : BaseFragment(), ISuggestionsView {

    @InjectPresenter
    lateinit var mPresenter: SuggestionsPresenter

    /**
     * Looked up again each time a view is created, so it always refers to the current layout.
     */
    private var pager: AnimatedViewPager? = null
    /**
     * Kept across view recreation, unlike pager.
     */
    private var adapter: SuggestionsPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_suggestions_pager, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // The adapter and its callback are created only on the first view, and later views reuse
        // the same instance.
        if (adapter == null) {
            val callback = object : SuggestionsPagerAdapter.ISuggestionCallback {
                override fun onSuggestionAction(suggestion: UiSuggestion, position: Int) {
                    mPresenter.onAccept(suggestion, position)
                }

                override fun onSuggestionClicked(suggestion: UiSuggestion, position: Int) {
                    mPresenter.onDecline(suggestion, position)
                }

                // SuggestionItemFragment reports content taps through this method, and here they
                // have no effect.
                override fun onSuggestionSwiped(suggestion: UiSuggestion) {
                }

            }
            // The adapter gets the child fragment manager, which is scoped to this fragment.
            adapter = SuggestionsPagerAdapter(childFragmentManager, callback)
        }
        pager = view.findViewById(R.id.notifications_pager)
        pager?.let {
            it.offscreenPageLimit = 3
            it.pageMargin =
                view.context.resources.getDimensionPixelSize(R.dimen.pager_page_margin)
            // The pager is looked up again on every onViewReady and given the retained adapter.
            it.adapter = adapter
        }
        view.findViewById<View>(R.id.button_ask_later).setOnClickListener {
            mPresenter.onAskLaterClicked()
        }
    }

    override fun showChatsScreen() {
        (activity as? ICallback)?.openFragment("MessagingFragment")
    }

    /**
     * Hides the whole fragment view. Nothing happens when no view exists.
     */
    override fun setViewVisibility(isVisible: Boolean) {
        view?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showSettingsScreen() {
        activity?.startActivity(
            Intent(
                activity,
                ProfileActivity::class.java
            )
        )
    }

    override fun showSyncSettingsScreen() {
        activity?.startActivity(
            Intent(activity, ProfileActivity::class.java).putExtra(
                "extra_open_fragment",
                6
            )
        )
    }

    /**
     * A null text shows as an empty snackbar. When the view is gone, nothing is shown.
     */
    override fun showNotification(text: CharSequence?) {
        view?.let { view ->
            Snackbar.make(view, text ?: "", Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * The callback runs only when the pager finishes dismissing the page. If there is no pager, it
     * never runs.
     */
    override fun dismissSuggestion(position: Int, callback: () -> Unit?) {
        pager?.dismissPage(position) { callback() }
    }

    @Suppress("UNCHECKED_CAST")
    override fun setSuggestions(suggestions: List<Any>) {
        // The update is posted to the pager's queue rather than applied at once. If pager is null,
        // the data is dropped. The list is cast without checking its elements, so callers must
        // pass UiSuggestion items.
        pager?.post {
            adapter?.setData(suggestions as List<UiSuggestion>)
            pager?.invalidate()
        }
    }

    companion object {
        const val INITIAL_POSITION = 0
    }

    /**
     * The host activity implements this so showChatsScreen can open a screen by name. Any other
     * activity makes that call do nothing.
     */
    interface ICallback : BaseFragment.ICallback {
        fun openFragment(fragmentName: String)
    }

}
