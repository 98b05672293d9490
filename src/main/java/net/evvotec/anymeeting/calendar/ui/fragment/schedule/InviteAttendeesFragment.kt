/*
 * Collects meeting attendee email addresses typed into an input field and shows each one as a
 * removable chip, colored by whether it is valid. Typed text is split on spaces and handed to
 * InviteAttendeesViewModel, whose addedEmails event then creates the chips. Chips are removed with
 * their close icon or with Delete on an empty field, and both the view model and chipsLayout are
 * updated together. The Done item fires pendingRemoval with the distinct valid addresses. Its
 * observer writes them into the ScheduleNavigationViewModel shared with the enclosing
 * ScheduleNavigationFragment, then navigates up.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.FragmentInviteAttendeesBinding
import net.evvotec.anymeeting.calendar.ui.model.AttendeeEmail
import net.evvotec.anymeeting.calendar.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.calendar.ui.viewmodel.InviteAttendeesViewModel
import net.evvotec.anymeeting.calendar.ui.viewmodel.ScheduleNavigationViewModel
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.findNavControllerOrNull
import net.evvotec.anymeeting.extensions.android.dpIntToPx
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.setEvent
import net.evvotec.anymeeting.extensions.ui.getColor

class InviteAttendeesFragment : BaseFragment() {

    override val binding: FragmentInviteAttendeesBinding? by FragmentViewBindingProperty(FragmentInviteAttendeesBinding::inflate)
    private val viewModel: InviteAttendeesViewModel by injectableFragmentViewModels()

    // Shared with the enclosing ScheduleNavigationFragment
    private val navigationViewModel: ScheduleNavigationViewModel by injectableFragmentViewModels({
        // Walks up the parent chain until it reaches a ScheduleNavigationFragment;
        // requireParentFragment throws if the chain ends first.
        var fragment = requireParentFragment()
        while (fragment !is ScheduleNavigationFragment) {
            fragment = fragment.requireParentFragment()
        }
        fragment
    })

    /**
     * Inflates one chip without attaching it, so it can be inserted at a chosen index, and clears
     * the input once the chip is shown.
     */
    private fun addChip(email: AttendeeEmail) {
        val binding = binding ?: return
        val chip = layoutInflater.inflate(R.layout.view_chip, binding.chipsLayout, false) as Chip
        chip.text = email.email
        chip.setTextColor(
            if (email.valid) {
                R.color.text_default.getColor(chip)
            } else {
                R.color.text_error.getColor(chip)
            },
        )
        chip.isCloseIconVisible = true
        chip.setOnCloseIconClickListener {
            // indexOf matches the first equal entry, or gives -1 if the email is no longer in the
            // list.
            viewModel.removeEmail(viewModel.attendeeEmails.value.orEmpty().indexOf(email), email.email)
            binding.chipsLayout.removeView(chip)
            with(binding.emailsInput) {
                if (viewModel.attendeeEmails.value.isNullOrEmpty()) {
                    hint = getString(R.string.schedule_meeting_type_email_hint)
                }
                text?.clear()
            }
        }
        // Inserts before the layout's last child, which always stays last: with one child the chip
        // goes to index 0, and with two chips plus that child it goes to index 2.
        binding.chipsLayout.addView(chip, binding.chipsLayout.childCount - 1)
        binding.emailsInput.hint = ""
        binding.emailsInput.text?.clear()
    }

    private fun parseAndAddEmails(text: String, hasKeyEvent: Boolean): Boolean {
        val emails = text.trim().split(" ")
        val notEmptyEmails = emails
            .map { it.filterNot { char -> "$char" == "\n" } }
            .filter { it.isNotEmpty() && (hasKeyEvent || text.contains("\n") || text.contains(" ")) }

        if (notEmptyEmails.isNotEmpty()) {
            viewModel.addEmails(notEmptyEmails)
        }
        return notEmptyEmails.isNotEmpty()
    }

    override fun initToolbar() {
        setToolbarTitleVisibility(true)
        setAlwaysShowToolbarIcon(true)
        setToolbarIcon(R.drawable.ic_toolbar_close_gray)
        setTitle(R.string.schedule_meeting_attendees_title)
        // The 8dp end padding is converted to pixels; it is null when the fragment has no context.
        setToolbarPaddings(end = context?.dpIntToPx(8)?.toInt())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.attendees, menu)
        menu.findItem(R.id.done_attendees)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.done_attendees -> {
                // Passing true adds any leftover text even without a trailing separator before the
                // list is read.
                parseAndAddEmails(binding?.emailsInput?.text.toString(), true)
                // Drops equal duplicates and invalid entries and keeps only the address strings;
                // the result is null if the list was never set.
                val emails = viewModel.attendeeEmails.value
                    ?.distinct()
                    ?.filter { it.valid }
                    ?.map { it.email }
                // The result goes through the event that onViewCreated observes instead of being
                // applied here.
                viewModel.pendingRemoval.setEvent(emails)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.pendingRemoval.observeEvent(viewLifecycleOwner) { emails ->
            var parent = parentFragment
            // Unlike the navigationViewModel delegate, this lookup does not throw; the update is
            // skipped when no ScheduleNavigationFragment is found.
            while (parent != null && parent !is ScheduleNavigationFragment) {
                parent = parent.parentFragment
            }
            if (parent != null) {
                navigationViewModel.apply {
                    // hasChanges is only ever set to true here, never cleared.
                    if (attendees.value != emails) {
                        hasChanges = true
                    }
                    attendees.postValue(emails)
                }
                // Navigates up only while this fragment is the current destination, so a repeated
                // event cannot pop a different screen.
                findNavControllerOrNull()?.takeIf {
                    it.currentDestination?.id == R.id.inviteAttendeesFragment
                }?.navigateUp()
            }
        }

        viewModel.hasWrongEmails.observe(viewLifecycleOwner) {
            binding?.apply {
                defaultDivider.isVisible = !it
                errorDivider.isVisible = it
                wrongEmailInfo.isVisible = it
                if (it) {
                    // Queued on the root view's message queue instead of being run at once.
                    root.post(FullScrollRunnable(this))
                }
            }
        }
        viewModel.attendeeEmails.observe(viewLifecycleOwner) {
            binding?.apply {
                emailsInput.hint = if (it.isEmpty()) {
                    getString(R.string.schedule_meeting_type_email_hint)
                } else {
                    ""
                }
            }
        }
        // Each batch added through addEmails arrives here once and becomes chips.
        viewModel.addedEmails.observeEvent(viewLifecycleOwner) {
            for (email in it) {
                addChip(email)
            }
        }

        val initialEmails = navigationViewModel.attendees.value.orEmpty()
        val chipsEmails = viewModel.attendeeEmails.value.orEmpty()
        // An empty view model list means a fresh start, so the chips are seeded from the shared
        // attendees through addEmails. When the view model already holds emails but the layout
        // holds only its one fixed child, as after the view is recreated, the chips are rebuilt
        // directly.
        if (chipsEmails.isEmpty()) {
            viewModel.attendeeEmails.value = mutableListOf()
            viewModel.addEmails(initialEmails)
        } else if (binding?.chipsLayout?.childCount == 1) {
            chipsEmails.forEach { addChip(it) }
        }

        binding?.apply {
            emailsInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    parseAndAddEmails(s.toString(), count - before > 1)
                }
            })
            emailsInput.setOnEditorActionListener { textView: TextView, key: Int, keyEvent: KeyEvent? ->
                if (keyEvent?.keyCode != KeyEvent.KEYCODE_ENTER && key != EditorInfo.IME_ACTION_DONE) {
                    return@setOnEditorActionListener false
                }
                val result = parseAndAddEmails(textView.text.toString(), true)
                if (result) {
                    textView.text = ""
                }
                true
            }
            emailsInput.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    // Delete on a focused, empty field removes the chip just before the fixed last
                    // child. Its view model index is found by text with indexOfLast.
                    if (emailsInput.hasFocus() && emailsInput.text.isNullOrEmpty() && chipsLayout.childCount > 1) {
                        val chipText = (chipsLayout.getChildAt(chipsLayout.childCount - 2) as Chip).text.toString()
                        viewModel.removeEmail(
                            viewModel.attendeeEmails.value.orEmpty().indexOfLast { it.email == chipText },
                            chipText,
                        )
                        chipsLayout.removeViewAt(chipsLayout.childCount - 2)
                    }
                }
                // Returning false lets the field still handle the key itself.
                false
            }

            chipsLayout.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                val params = chipsLayout.layoutParams as ViewGroup.MarginLayoutParams
                // A zero width or height gets 4dp vertical margins, which is 8 px at density 2.0;
                // otherwise the margins are reset to zero.
                if (left == right || top == bottom) {
                    val margin = (4 * root.resources.displayMetrics.density).toInt()
                    params.setMargins(0, margin, 0, margin)
                } else {
                    params.setMargins(0, 0, 0, 0)
                }
            }
        }
    }
}
