/*
 * Cicerone navigator that hands each fragment change to AnimationUtil.setFragmentTransitions, so
 * every screen it shows gets the same transitions.
 */
package net.evvotec.sip.ui.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.utils.ui.AnimationUtil

class CustomSupportAppNavigator : AppNavigator {
    /**
     * Uses the R.id.content_layout container with the activity's support fragment manager, which
     * is AppNavigator's default.
     */
    constructor(activity: FragmentActivity) : super(activity, R.id.content_layout)

    /**
     * Lets the caller choose both the container and the fragment manager, such as a child fragment
     * manager for nested navigation.
     */
    constructor(activity: FragmentActivity, containerId: Int, fragmentManager: FragmentManager) :
        super(activity, containerId, fragmentManager)

    override fun setupFragmentTransaction(
        screen: FragmentScreen,
        transaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment
    ) {
        // Skipped when there is no current fragment, as on the first screen shown.
        if (currentFragment != null) {
            // requireContext throws if the current fragment is no longer attached, and only the
            // application context is passed on.
            AnimationUtil.setFragmentTransitions(
                currentFragment.requireContext().applicationContext,
                currentFragment,
                nextFragment
            )
        }
    }
}
