/*
 * Shows the user's call centres and hunt groups in one list and forwards each switch change to
 * HuntGroupsPresenter. The presenter answers through the view methods: showHuntGroups fills the
 * adapter with two titled sections, setHuntGroupActive and hideProgress hide the spinner, and
 * showRetry offers a retry that runs the presenter's callback.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentHuntGroupsBinding
import net.evvotec.sip.domain.model.settings.huntgroups.HuntGroup
import net.evvotec.sip.ui.adapters.huntgroups.HuntGroupsAdapter
import net.evvotec.sip.ui.mvp.presenters.HuntGroupsPresenter
import net.evvotec.sip.ui.mvp.views.IHuntGroupsView

/**
 * The hunt groups screen of the profile: the user's call centres and hunt groups, each with a
 * switch that joins or leaves it.
 */
class HuntGroupsFragment : BaseFragment(R.layout.fragment_hunt_groups), IHuntGroupsView {

    /**
     * Set by HuntGroupsFragment$$PresentersBinder.
     */
    lateinit var presenter: HuntGroupsPresenter

    private val binding by viewBinding(FragmentHuntGroupsBinding::bind)

    /**
     * A switch change shows the spinner at once and hands the presenter the adapter's revert
     * callback along with the group and the new state.
     */
    private val adapter = HuntGroupsAdapter { huntGroup, enabled, revert ->
        binding.progressBar.visibility = View.VISIBLE
        presenter.changeHuntGroupState(huntGroup, enabled, revert)
    }

    override fun onViewReady(view: View, bundle: Bundle?) {
        setActivityTitle(R.string.title_hunt_groups)
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter
    }

    override fun showHuntGroups(callCenters: List<HuntGroup>, huntGroups: List<HuntGroup>) {
        adapter.setItems(
            callCenters,
            huntGroups,
            getString(R.string.hunt_groups_call_centers),
            getString(R.string.hunt_groups_hunt_groups)
        )
        // Any running spinner is hidden once the list arrives.
        hideProgress()
    }

    /**
     * enabled is not read here; only the progress bar reacts.
     */
    override fun setHuntGroupActive(enabled: Boolean) {
        hideProgress()
    }

    override fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun showHuntGroupsHint() {
        binding.textView.visibility = View.VISIBLE
    }

    override fun showRetry(retry: () -> Unit) {
        // The indefinite length keeps the snackbar shown until the user acts on it or it is
        // replaced.
        Snackbar.make(binding.root, R.string.hunt_groups_loading_retry, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.login_error_button_retry) { retry() }
            .show()
    }
}
