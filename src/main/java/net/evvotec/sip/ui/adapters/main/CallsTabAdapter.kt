/*
 * Supplies a ViewPager2 with one call-history content fragment per entry in the tabs list. Each
 * fragment gets an arguments bundle holding that tab's ordinal and the adapter-wide availability
 * flag.
 */
package net.evvotec.sip.ui.adapters.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.evvotec.sip.ui.fragments.main.CallHistoryContentFragment
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment

class CallsTabAdapter(
    activity: FragmentActivity,
    val hgCallHistoryAvailable: Boolean
) : FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

    /**
     * getItemCount reads this list directly, so the pager shows exactly the tabs added here, in
     * list order.
     */
    val tabs = arrayListOf<CallHistoryFragment.CallsTab>()

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        val bundle = Bundle()
        // The tab is passed as its enum ordinal, so the receiving fragment must map it back
        // through the same enum order.
        bundle.putInt("CallsFilter", tab.ordinal)
        bundle.putBoolean("HGCallHistoryAvailability", hgCallHistoryAvailable)
        return CallHistoryContentFragment().apply {
            arguments = bundle
        }
    }
}
