/*
 * Shows the chat recipient picker. Search text goes into the view model's query, and each list the
 * mediator emits replaces the adapter's rows. Tapping a row stores the recipient in the chat
 * interactor, with null meaning everyone, then navigates to the chat screen. A close button, shown
 * only on tablets, hides the chat through the pager's view model.
 */
package net.evvotec.anymeeting.meeting.ui.features.chatrecipients

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.isTablet
import net.evvotec.anymeeting.extensions.android.safeNavigate
import net.evvotec.anymeeting.extensions.ui.hideKeyboard
import net.evvotec.anymeeting.meeting.databinding.FragmentMeetingChatRecipientsBinding
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.ui.features.common.backdrop.BaseBackdropContentFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingFragment
import net.evvotec.anymeeting.meeting.ui.features.pager.PagerMeetingViewModel
import net.evvotec.anymeeting.meeting.ui.util.injectableFragmentViewModels
import net.evvotec.logger.Analytics

class MeetingChatRecipientsFragment : BaseBackdropContentFragment(), ChatRecipientListAdapter.Listener {

    override val binding: FragmentMeetingChatRecipientsBinding? by FragmentViewBindingProperty(FragmentMeetingChatRecipientsBinding::inflate)

    private val viewModel: MeetingChatRecipientViewModel by injectableFragmentViewModels()

    // Scoped to the nearest enclosing PagerMeetingFragment
    private val pagerViewModel: PagerMeetingViewModel by injectableFragmentViewModels({
        // Walks up the parent chain until it reaches a PagerMeetingFragment. requireParentFragment
        // throws if the chain ends before one is found.
        var parentFragment: Fragment = requireParentFragment()
        while (parentFragment !is PagerMeetingFragment) {
            parentFragment = parentFragment.requireParentFragment()
        }
        parentFragment
    })

    /**
     * Created once for each fragment instance, with this fragment as the listener. It is attached
     * to the list again every time the view is created.
     */
    private val recipientsAdapter = ChatRecipientListAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With the animator removed, the full-list refreshes done by setAttendees redraw without
        // item animations.
        binding?.recipientsList?.itemAnimator = null
        binding?.recipientsList?.adapter = recipientsAdapter

        // postValue can be called from any thread, and the new value reaches observers later on
        // the main thread.
        binding?.searchToolbar?.setFilterListener { query: String -> viewModel.query.postValue(query) }
        binding?.searchToolbar?.setOnRecipientFilterTouchEventListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                Analytics.logEvent("Mobile App - Meeting Chat - Tap on the search bar in the Recipients List")
            }
            // Returning false leaves the touch unconsumed, so the filter field still handles it
            // normally.
            false
        }
        binding?.searchToolbar?.setCloseBackdropVisible(isTablet)
        binding?.searchToolbar?.setOnCloseBackDropClickListener {
            pagerViewModel.setChatVisible(false)
        }

        // The observer is tied to the backdrop's lifecycle owner, not the fragment's view.
        viewModel.recipientsMediator.observe(requireBackdropLifecycleOwner()) { list ->
            recipientsAdapter.setAttendees(list)
        }
    }

    override fun onRecipientSelected(recipient: ChatRecipient) {
        Analytics.logEvent("Mobile App - Meeting Chat - Tap on \"Username\" in the Recipients List")
        viewModel.chatInteractor.setRecipient(recipient)
        // Both selection handlers take the same navigation action with "email" set to true; they
        // differ only in the recipient they set.
        safeNavigate(
            R.id.action_meetingChatRecipientsFragment_to_meetingChatFragment,
            Bundle().apply { putBoolean("email", true) }
        )
    }

    override fun onEveryoneSelected() {
        Analytics.logEvent("Mobile App - Meeting Chat - Tap on \"Everyone\" in the Recipients List")
        // A null recipient stands for the Everyone choice.
        viewModel.chatInteractor.setRecipient(null)
        safeNavigate(
            R.id.action_meetingChatRecipientsFragment_to_meetingChatFragment,
            Bundle().apply { putBoolean("email", true) }
        )
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard opened by the filter field when the fragment stops.
        binding?.searchToolbar?.binding?.recipientFilter?.hideKeyboard()
    }
}
