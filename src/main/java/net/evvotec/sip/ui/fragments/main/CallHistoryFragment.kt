package net.evvotec.sip.ui.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentCallHistoryBinding
import net.evvotec.sip.ui.adapters.main.CallsTabAdapter

/** The main screen's calls section: the call history, one page per tab (all, missed, received). */
class CallHistoryFragment : Fragment() {

    /** A tab's ordinal is what CallsTabAdapter hands to each page. */
    enum class CallsTab { ALL, MISSED, RECEIVED, HG_MISSED }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCallHistoryBinding.inflate(inflater, container, false)
        binding.viewPager.adapter = CallsTabAdapter(requireActivity(), true).apply {
            tabs.addAll(listOf(CallsTab.ALL, CallsTab.MISSED, CallsTab.RECEIVED))
        }
        val titles = intArrayOf(R.string.calls_tab_all, R.string.calls_tab_missed, R.string.calls_tab_received)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.setText(titles[position]) }.attach()
        return binding.root
    }
}
