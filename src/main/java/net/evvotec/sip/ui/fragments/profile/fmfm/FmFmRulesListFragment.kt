/*
 * Shows the find-me-follow-me rules as a list the user can reorder, delete from, open or add to,
 * then save as a whole. FmFmSettingsAdapter renders FmFmSettings and reports user actions through
 * SimpleRuleActionsListener. Opening and adding rules go to the presenter's transitions, while
 * moves and deletions go to the presenter itself. The presenter pushes back the settings, the
 * add-rule flags and saving progress or failure.
 */
package net.evvotec.sip.ui.fragments.profile.fmfm

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FmFmSettingsBinding
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.ui.adapters.BaseHeaderAdapter
import net.evvotec.sip.ui.adapters.FmFmSettingsAdapter
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmRulesListPresenter
import net.evvotec.sip.ui.mvp.views.profile.fmfm.IFmFmRulesListView
import net.evvotec.sip.utils.ui.showToastById

class FmFmRulesListFragment : BaseFragment(R.layout.fm_fm_settings), IFmFmRulesListView {
    val binding by viewBinding(FmFmSettingsBinding::bind)
    lateinit var presenter: FmFmRulesListPresenter
    lateinit var adapter: FmFmSettingsAdapter

    /**
     * Back is routed to the presenter, and this always returns true.
     */
    override fun shouldShowProgress(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun onViewReady(view: View, bundle: Bundle?) {
        // The adapter gets the fragment's mvpDelegate, and the header item is added before the
        // adapter is attached to the list.
        adapter = FmFmSettingsAdapter(mvpDelegate, true).apply {
            addHeaderItem(BaseHeaderAdapter.SimpleHeaderListItem(R.layout.fm_fm_phones_list_footer_item))
        }
        binding.recycleView.setLayoutManager(LinearLayoutManager(context))
        binding.recycleView.adapter = adapter
        // Uses the adapter's own item animator, and drag and drop is attached only after the
        // adapter is set on the RecyclerView.
        binding.recycleView.itemAnimator = adapter.itemAnimator
        adapter.attachDragAndDrop(binding.recycleView)
        adapter.simpleRuleActionsListener = object : FmFmSettingsAdapter.SimpleRuleActionsListener() {
            override fun onRuleOpened(ruleIndex: Int, rule: FmFmSettings.Rule) {
                // Navigates using the rule's type and its index in the list rather than the rule
                // object.
                presenter.transitions.openEditRule(rule.type, ruleIndex)
            }

            override fun onRuleTypeAdded(type: FmFmSettings.Rule.Type) {
                presenter.transitions.openAddRule(type)
            }

            override fun onRuleMoved(fromIndex: Int, toIndex: Int) {
                // The presenter receives the raw from and to indices reported by the adapter.
                presenter.onRuleMoved(fromIndex, toIndex)
            }

            override fun onRuleDeleted(rule: FmFmSettings.Rule) {
                presenter.onDeleteRuleClicked(rule)
            }
        }
    }

    override fun showSavingProgressDialog() {
        // The dialog is skipped while the fragment is detached from its activity.
        activity?.let { activity ->
            showSavingProgress(activity, true)
        }
    }

    override fun hideSavingProgressDialog() {
        showSavingProgress(null, false)
    }

    override fun notifyRulesSavingFailed() {
        activity?.showToastById(R.string.error_save, 1)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
        homeButtonEnabled = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_save) {
            presenter.onSaveBtnClicked()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The menu is cleared and inflated again on every prepare, so the Save and Edit items
        // never appear twice.
        menu.clear()
        activity?.let { activity ->
            activity.menuInflater.inflate(R.menu.edit_save_options, menu)
            menu.findItem(R.id.action_edit)?.isVisible = false
            menu.findItem(R.id.action_save)?.isVisible = true
        }
    }

    override fun setFmFmSettings(fmfmSettings: FmFmSettings) {
        // Replaces the whole settings object and rebinds every row, including the header.
        adapter.fmfmSettings = fmfmSettings
        adapter.notifyDataSetChanged()
    }

    override fun setAddRulesOptions(enabled: Boolean, visible: Boolean) {
        // The enabled argument sets allowAddRegularRules, and visible sets allowAddCallBackRules.
        // Nothing is refreshed here, so the flags show on the next rebind.
        adapter.allowAddRegularRules = enabled
        adapter.allowAddCallBackRules = visible
    }
}
