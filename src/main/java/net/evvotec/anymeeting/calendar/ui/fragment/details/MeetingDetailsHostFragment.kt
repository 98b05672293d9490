/*
 * Hosts a nested navigation graph for meeting details inside the child NavHostFragment with the id
 * detailsNavHost. When arguments arrive, it forwards the same Bundle to the meetingDetailsFragment
 * destination. On each resume, it lets that nested controller handle back presses. If the nav host
 * is not found, both steps do nothing.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.os.Bundle
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.FragmentDetailsNavigationBinding
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.findNavHostFragment
import net.evvotec.anymeeting.extensions.android.navigateToDestination

class MeetingDetailsHostFragment : BaseFragment() {

    override val binding: FragmentDetailsNavigationBinding by FragmentViewBindingProperty(FragmentDetailsNavigationBinding::inflate)

    /**
     * The Bundle is passed on unchanged, so the child destination gets exactly the keys this
     * fragment was given.
     */
    override fun consumeArguments(args: Bundle) {
        super.consumeArguments(args)
        findNavHostFragment(childFragmentManager, R.id.detailsNavHost)?.apply {
            navigateToDestination(R.id.meetingDetailsFragment, args)
        }
    }

    override fun onResume() {
        super.onResume()
        findNavHostFragment(childFragmentManager, R.id.detailsNavHost)?.apply {
            navController.enableOnBackPressed(true)
        }
    }
}
