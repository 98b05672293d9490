/*
 * Shows a call-blocking search screen. Non-empty text typed into the toolbar field goes to the
 * presenter's searchQuerySubject, and the presenter answers through showSearchResults and
 * showNoResult, which fill the adapter and toggle the no-result label. An empty query clears the
 * results locally and never reaches the presenter. The host context must implement
 * ProfileFragment.ICallback, which handles back navigation and gets onBooleanResult(false) on
 * attach and true on detach. The keyboard opens on resume and closes on pause.
 */
package net.evvotec.sip.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.databinding.FragmentSearchCallBlockingBinding
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.ui.adapters.callblocking.CallBlockingAdapter
import net.evvotec.sip.ui.mvp.presenters.SearchCallBlockingPresenter
import net.evvotec.sip.ui.mvp.views.ISearchCallBlockingView
import net.evvotec.sip.utils.ui.UIUtils

class SearchCallBlockingFragment : BaseFragment(R.layout.fragment_search_call_blocking),
    ISearchCallBlockingView {

    @InjectPresenter
    lateinit var presenter: SearchCallBlockingPresenter

    /**
     * Set in onAttach and cleared in onDetach, so the safe calls skip it while the fragment is
     * detached.
     */
    private var callback: ProfileFragment.ICallback? = null
    private val binding by viewBinding(FragmentSearchCallBlockingBinding::bind)
    /**
     * Created once per fragment instance and attached to the RecyclerView in onViewReady.
     */
    private val adapter: CallBlockingAdapter = CallBlockingAdapter(null)

    @ProvidePresenter
    fun providePresenter(): SearchCallBlockingPresenter =
        SearchCallBlockingPresenter(getComponent(ProfileComponent::class.java))

    override fun showNoResult(show: Boolean) {
        binding.noResult.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showSearchResults(records: List<CallLogRecord>) {
        adapter.setItems(records)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        homeButtonEnabled = true
        setHasOptionsMenu(true)
        binding.toolbarSearchLayout.clearButton.visibility = View.GONE
        binding.toolbarSearchLayout.toolbar.setNavigationOnClickListener { callback?.onBackPressed() }

        val searchTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(editable: Editable?) {
                val query = editable?.toString() ?: ""
                // An empty query clears the results instead of starting a search
                if (query.isEmpty()) {
                    // Goes through the presenter's view state rather than the views, so the
                    // cleared list and hidden label are recorded like presenter-issued commands.
                    presenter.viewState?.showSearchResults(emptyList())
                    presenter.viewState?.showNoResult(false)
                } else {
                    presenter.searchQuerySubject.onNext(query)
                }

                // Typing "a" shows the clear button and erasing back to "" hides it again,
                // matching the hidden state set in onViewReady.
                val isNotEmpty = editable?.isNotEmpty() == true
                binding.toolbarSearchLayout.clearButton.visibility = if (isNotEmpty) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
        binding.toolbarSearchLayout.searchEditText.addTextChangedListener(searchTextWatcher)
        binding.toolbarSearchLayout.clearButton.setOnClickListener {
            // Setting empty text fires afterTextChanged, which clears the results and hides this
            // button.
            binding.toolbarSearchLayout.searchEditText.setText("")
        }
        binding.toolbarSearchLayout.searchEditText.requestFocus()
        binding.recyclerView.adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = context as ProfileFragment.ICallback
            // Sends false on attach, paired with true in onDetach.
            callback?.onBooleanResult(false)
        } catch (e: ClassCastException) {
            // Rethrows with a message naming the context when the host does not implement the
            // callback interface.
            throw ClassCastException("$context must implement ProfileFragment.ICallback and PermissionActivity")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Notifies the host before the reference is dropped, since the callback is unusable
        // afterwards.
        callback?.onBooleanResult(true)
        callback = null
    }

    override fun onPause() {
        super.onPause()
        UIUtils.toggleKeyboard(binding.toolbarSearchLayout.searchEditText, false, false)
    }

    override fun onResume() {
        super.onResume()
        UIUtils.toggleKeyboard(binding.toolbarSearchLayout.searchEditText, true, false)
    }

    companion object
}
