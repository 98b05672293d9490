/*
 * Shows a past meeting's notes HTML in a WebView and lets the user copy or share it.
 * consumeArguments stores the notes string in the view model's notes LiveData. onViewCreated
 * observes that value to load the page, and it wires the copy and share buttons. Both buttons read
 * the current notes and post one-shot events, which observers on this same fragment turn into a
 * clipboard write with a toast, or a share chooser.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebView
import androidx.core.view.isVisible
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.FragmentMeetingHistoryNotesBinding
import net.evvotec.anymeeting.calendar.ui.util.injectableFragmentViewModels
import net.evvotec.anymeeting.calendar.ui.viewmodel.MeetingNotesViewModel
import net.evvotec.anymeeting.common.ui.BaseFragment
import net.evvotec.anymeeting.common.ui.lifecycle.FragmentViewBindingProperty
import net.evvotec.anymeeting.extensions.android.copyToClipboard
import net.evvotec.anymeeting.extensions.android.isDarkMode
import net.evvotec.anymeeting.extensions.android.shareText
import net.evvotec.anymeeting.extensions.android.showToast
import net.evvotec.anymeeting.extensions.data.removeXmlElements
import net.evvotec.anymeeting.extensions.livedata.observeEvent
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.addInjectCSSListener
import net.evvotec.anymeeting.extensions.ui.injectCss
import net.evvotec.anymeeting.extensions.ui.setOnClickAction
import net.evvotec.logger.Analytics

/**
 * Both go to loadDataWithBaseURL with null base and history URLs, so the notes load as inline HTML
 * rather than from an address.
 */
private const val LOAD_DATA_MIME_TYPE = "text/html; charset=utf-8"
private const val LOAD_DATA_ENCODING = "UTF-8"

class MeetingNotesFragment : BaseFragment() {

    override val binding by FragmentViewBindingProperty(FragmentMeetingHistoryNotesBinding::inflate)

    private val viewModelLazy = injectableFragmentViewModels<MeetingNotesViewModel>()

    override fun consumeArguments(args: Bundle) {
        super.consumeArguments(args)
        // A missing arg_notes key stores null. Copy then does nothing, while share posts a null
        // event.
        viewModelLazy.value.notes.value = args.getString("arg_notes")
        Analytics.logEvent("Mobile App - Past Meeting Details - Open Notes")
    }

    override fun initToolbar() {
        setTitle(R.string.screen_meeting_notes)
        setToolbarTitleVisibility(true)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val viewModel = viewModelLazy.value
        // Every new notes value reloads the whole page, and the container is made visible only
        // once a load has started.
        viewModel.notes.observe(viewLifecycleOwner) { notes ->
            binding?.notesWebView?.loadDataWithBaseURL(
                null,
                notes,
                LOAD_DATA_MIME_TYPE,
                LOAD_DATA_ENCODING,
                null
            )
            binding?.notes?.isVisible = true
        }

        val copyEvent = viewModel.copyEvent
        // Copy puts the raw HTML on the clipboard, whereas share sends flattened plain text.
        copyEvent.observeEvent(viewLifecycleOwner) { text ->
            context?.let { copyToClipboard(it, getString(R.string.profile_meeting_info), text) }
            context?.showToast(getString(R.string.profile_toast_copied))
        }

        val shareEvent = viewModel.shareEvent
        shareEvent.observeEvent(viewLifecycleOwner) { text ->
            context?.shareText(
                getString(R.string.meeting_notes_share_subject),
                text,
                getString(R.string.meeting_notes_share_title)
            )
        }

        binding?.also { binding ->
            with(binding.notesWebView) {
                // The theme check inside the listener runs on each call, not once here, so the
                // chosen stylesheet follows dark mode as it is at that moment.
                settings.javaScriptEnabled = true
                // Style the loaded notes according to the app's current theme
                addInjectCSSListener { web: WebView ->
                    if (this@MeetingNotesFragment.context?.isDarkMode == true) {
                        injectCss(web, R.raw.notes_dark_mode)
                    } else {
                        injectCss(web, R.raw.notes_white_mode)
                    }
                }
            }
            binding.copy.setOnClickListener {
                viewModel.notes.value?.also { noteText ->
                    copyEvent.postEvent(noteText)
                }
            }
            binding.share.setOnClickAction {
                // Style elements are dropped first so their CSS text does not end up in the shared
                // text; for example, <style>p{}</style><p>Hi</p> becomes roughly Hi.
                viewModel.notes.value?.also { noteText ->
                    shareEvent.postEvent(
                        Html.fromHtml(noteText.removeXmlElements(listOf("style")), Html.FROM_HTML_MODE_COMPACT)
                            .toString()
                    )
                } ?: shareEvent.postEvent(null)
                // Logged on every tap, including when notes are null.
                Analytics.logEvent("Mobile App - Past Meeting Details - Tap Share in Notes")
            }
        }
    }

}
