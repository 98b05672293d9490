/*
 * Sets the fragment transaction animations for the chat screen's Cicerone navigator, which places
 * fragments in the R.id.fragment container. When a ReactionsAuthorsFragment is pushed over an
 * existing fragment, both fragments get Material shared-axis X transitions with the shared
 * interpolator. Any other screen change gets no transitions from this navigator.
 */
package net.evvotec.sip.ui.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.transition.MaterialSharedAxis
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.fragments.chats.ReactionsAuthorsFragment
import net.evvotec.sip.utils.ui.AnimationUtil

class ChatScreenAppNavigator(activity: FragmentActivity) : AppNavigator(activity, R.id.fragment) {

    override fun setupFragmentTransaction(
        screen: FragmentScreen,
        transaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment
    ) {
        // The first fragment placed in the container has nothing to animate against, so no
        // transitions are set.
        if (currentFragment == null) {
            return
        }

        if (nextFragment is ReactionsAuthorsFragment) {
            val interpolator = AnimationUtil.interpolator
            // The forward axis (true) is used for exit and enter, and the backward axis (false)
            // for reenter and return, so going back plays the slide mirrored.
            val currentTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
            currentTransition.setInterpolator(interpolator)
            currentFragment.setExitTransition(currentTransition)
            currentFragment.setReenterTransition(MaterialSharedAxis(MaterialSharedAxis.X, false).setInterpolator(interpolator))
            val nextTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
            nextTransition.setInterpolator(interpolator)
            nextFragment.setEnterTransition(nextTransition)
            nextFragment.setReturnTransition(MaterialSharedAxis(MaterialSharedAxis.X, false).setInterpolator(interpolator))
        }
    }
}
