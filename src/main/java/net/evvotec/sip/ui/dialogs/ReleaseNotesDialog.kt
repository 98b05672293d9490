/*
 * Shows release notes from the arguments as a list in a bottom sheet and reports the dismissal to
 * a listener. Builder parcels the ReleaseNotes under "notes", and onViewCreated reads them back
 * and fills the list. onDismiss passes those notes to the target fragment or the activity,
 * whichever implements Listener first.
 */
package net.evvotec.sip.ui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.DialogReleaseNotesBinding
import net.evvotec.sip.domain.model.releasenotes.ReleaseNotes
import net.evvotec.sip.ui.adapters.ReleaseNotesAdapter

class ReleaseNotesDialog : BottomSheetDialogFragment() {

    /**
     * Set only in onViewCreated, so onDismiss depends on the view having been created first.
     */
    private lateinit var notes: ReleaseNotes
    private var binding: DialogReleaseNotesBinding? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogRadiusNormalTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return DialogReleaseNotesBinding.inflate(LayoutInflater.from(context), container, false)
            .also {
                binding = it
            }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The target fragment wins over the activity: a non-listener target with a listener
        // activity notifies the activity, and with neither, nothing is called.
        val master = targetFragment as? Listener ?: activity as? Listener ?: return
        master.onReleaseNotesDismissed(notes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing notes throw instead of showing an empty list.
        notes = arguments?.getParcelable(ARG_RELEASE_NOTES)
            ?: throw IllegalStateException(
                "Release notes dialog does not have a notes."
            )
        binding?.apply {
            val llm = LinearLayoutManager(context)
            releaseNotesList.layoutManager = llm
            releaseNotesList.adapter = ReleaseNotesAdapter(notes.notes)
            // Both buttons share one listener class, told apart by its second argument.
            releaseNotesClose.setOnClickListener(ReleaseNotesDismissListener(this@ReleaseNotesDialog, 0))
            releaseNotesGotIt.setOnClickListener(ReleaseNotesDismissListener(this@ReleaseNotesDialog, 1))
        }
    }

    interface Listener {
        fun onReleaseNotesDismissed(releaseNotes: ReleaseNotes)
    }

    class Builder(fragment: Fragment?, private val releaseNotes: ReleaseNotes) :
        BaseBottomSheetDialogBuilder(fragment, fragment?.activity) {

        override fun getDialogTag(): String = TAG

        /**
         * Shares the key constant with onViewCreated, so writer and reader use the same key.
         */
        override fun createArguments(): Bundle = Bundle().apply {
            putParcelable(ARG_RELEASE_NOTES, releaseNotes)
        }

        override fun createDialog(): BottomSheetDialogFragment = ReleaseNotesDialog()
    }

    companion object {
        private const val TAG = "ReleaseNotesDialog"
        private const val ARG_RELEASE_NOTES = "notes"
    }
}
