/*
 * Runs the outgoing screen-share screen and stops sharing once the view model reports that sharing
 * is no longer possible.
 */
package net.evvotec.anymeeting.meeting.ui.features.screenshareout

import android.os.Bundle
import android.view.View
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.meeting.databinding.FragmentScreenShareOutBinding
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.features.chat.IndexedChangeObserver
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels

class ScreenShareOutFragment : BaseFragment() {

    override val binding: FragmentScreenShareOutBinding? by FragmentViewBindingProperty(FragmentScreenShareOutBinding::inflate)
    /**
     * Both view models come from the parent fragment's scope, so they are shared with it.
     */
    internal val pagerViewModel: PagerMeetingViewModel by injectableFragmentViewModels(::requireParentFragment)
    internal val viewModel: ScreenShareOutViewModel by injectableFragmentViewModels(::requireParentFragment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // Only a false value acts, by calling stopScreenShare. A true value is ignored.
            canShareScreenOrVideo.observe(viewLifecycleOwner, IndexedChangeObserver(15, { shared: Boolean ->
                if (!shared) {
                    // sharing canceled.
                    stopScreenShare()
                }
            }))
        }
        with(view) {
            // Taps on the whole view and on the stop button go to the same listener class, told
            // apart by 0 and 1.
            setOnClickListener(ScreenShareOutClickListener(this@ScreenShareOutFragment, 0))
        }
        // Nothing is attached if the binding is already null.
        binding?.screenShareStop?.setOnClickListener(ScreenShareOutClickListener(this@ScreenShareOutFragment, 1))
    }
}
