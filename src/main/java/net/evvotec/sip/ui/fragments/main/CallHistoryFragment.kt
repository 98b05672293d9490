package net.evvotec.sip.ui.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.adapters.main.CallsTabAdapter

/** The main screen's calls section: the call history, one page per tab (all, missed, received). */
class CallHistoryFragment : Fragment() {

    /** A tab's ordinal is what CallsTabAdapter hands to each page. */
    enum class CallsTab { ALL, MISSED, RECEIVED, HG_MISSED }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val tabLayout = TabLayout(context)
        val pager = ViewPager2(context).apply {
            id = R.id.calls_pager
            adapter = CallsTabAdapter(requireActivity(), true).apply {
                tabs.addAll(listOf(CallsTab.ALL, CallsTab.MISSED, CallsTab.RECEIVED))
            }
        }
        val titles = intArrayOf(R.string.calls_tab_all, R.string.calls_tab_missed, R.string.calls_tab_received)
        TabLayoutMediator(tabLayout, pager) { tab, position -> tab.setText(titles[position]) }.attach()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabLayout)
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }
}
