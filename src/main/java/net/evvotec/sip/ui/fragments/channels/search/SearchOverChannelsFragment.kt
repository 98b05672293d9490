/*
 * Each text change in the toolbar's search field is stored in presenter.query and passed to the
 * presenter's search interactor. The presenter keeps the query, so a recreated view puts it back
 * into the field before the text listener is attached. The result tabs live in a ViewPager2 whose
 * page count comes from the injected SearchOverChannelsSections. That object's
 * sectionChangeListener lets a section jump the pager to another tab, and the listener belongs to
 * this view only between onViewReady and onDestroyView.
 */
package net.evvotec.sip.ui.fragments.channels.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import net.evvotec.sip.databinding.FragmentSearchOverChannelsBinding
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.model.chat.search.SearchOverChannelsSections
import net.evvotec.sip.ui.mvp.presenters.channels.search.SearchOverChannelsPresenter
import net.evvotec.sip.ui.mvp.views.channels.search.ISearchOverChannelsView
import net.evvotec.sip.utils.io.MultiplexedCallback

/**
 * Search over chats and channels: one query field above three result tabs (top results, people,
 * channels). Each typed query goes to the search interactor; the tabs show its results.
 */
class SearchOverChannelsFragment : BaseFragment(), ISearchOverChannelsView {

    /**
     * Injected through userComponent in isInjectionRequired; onViewReady reads it, so injection
     * must come first.
     */
    @Inject
    lateinit var searchOverChannelsSections: SearchOverChannelsSections

    @InjectPresenter
    lateinit var presenter: SearchOverChannelsPresenter

    lateinit var binding: FragmentSearchOverChannelsBinding

    @ProvidePresenter
    fun providePresenter() = SearchOverChannelsPresenter(userComponent)

    override fun isInjectionRequired(): Boolean {
        // Injection happens only when a user component exists; otherwise false is returned and the
        // lateinit field stays unset.
        return userComponent?.let { component ->
            component.injectSearchOverChannelsFragment(this)
            true
        } ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchOverChannelsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // FragmentStateAdapter(this) keeps the tab fragments as children of this fragment.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = searchOverChannelsSections.sectionCount

            // sectionCount decides how many pages exist: with 3, positions 0, 1 and 2 give the
            // top, contacts and channels tabs, and any position from 2 up gives a
            // FoundChannelsFragment.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> FoundTopChannelsFragment()
                1 -> FoundContactsChannelsFragment()
                else -> FoundChannelsFragment()
            }
        }
        // attach needs the pager's adapter, set above, to be in place already; TabLayoutMediator
        // throws otherwise.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, MultiplexedCallback(this, 11)).attach()
        // A "see all" link in the top results opens that section's tab.
        searchOverChannelsSections.sectionChangeListener = { index, _, _ ->
            binding.viewPager.setCurrentItem(index, true)
        }

        with(binding.toolbarSearch) {
            // The stored query goes in before the watcher is added, so restoring it does not start
            // another search.
            searchEditText.setText(presenter.query)
            searchEditText.doAfterTextChanged {
                // A null Editable becomes an empty query.
                val query = it?.toString().orEmpty()
                presenter.query = query
                presenter.searchOverChannelsInteractor.search(query)
            }
            // Clearing to null fires the watcher above, which stores an empty query and searches
            // for it.
            clearButton.setOnClickListener { searchEditText.text = null }
        }
    }

    override fun onDestroyView() {
        // Cleared before the view goes, so the sections object no longer calls a listener that
        // points at the destroyed binding.
        searchOverChannelsSections.sectionChangeListener = null
        super.onDestroyView()
    }
}
