/*
 * Shows the follow-me settings as one RecyclerView list, with a header row for the forward timeout
 * and a footer row for the phone ring settings. The presenter pushes data and state through the
 * IFmFmSettingsView methods, which write into the shared adapter and refresh it. Header and footer
 * rows read the adapter's fmfmSettings when they bind, and they send clicks back to this
 * fragment's onClick, which forwards them to the presenter. The adapter is lateinit, so
 * onViewReady must run before any view method that touches it. A separate empty view covers the
 * content while data loads or after a load fails.
 */
package net.evvotec.sip.ui.fragments.profile.fmfm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FmFmSettingsBinding
import net.evvotec.sip.databinding.FmFmSettingsFooterItemBinding
import net.evvotec.sip.databinding.FmFmSettingsHeaderItemBinding
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.ui.adapters.BaseHeaderAdapter
import net.evvotec.sip.ui.adapters.FmFmSettingsAdapter
import net.evvotec.sip.ui.dialogs.DurationPickerDialog
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmSettingsPresenter
import net.evvotec.sip.ui.mvp.views.profile.fmfm.IFmFmSettingsView
import net.evvotec.sip.utils.ui.showToastById
import net.evvotec.sipdata.utils.time.TimeUtils

class FmFmSettingsFragment : BaseFragment(R.layout.fm_fm_settings), IFmFmSettingsView, View.OnClickListener {

    /**
     * Set by the generated presenter binder rather than in this class, so it is only valid once
     * the MVP delegate has bound it.
     */
    lateinit var presenter: FmFmSettingsPresenter

    private lateinit var adapter: FmFmSettingsAdapter

    private val binding by viewBinding(FmFmSettingsBinding::bind)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        adapter = FmFmSettingsAdapter(mvpDelegate, false)
        // The header gets a back-reference to the adapter because its bindViewHolder reads
        // adapter.fmfmSettings. The fragment is passed as its click listener, so taps reach
        // onClick.
        adapter.header = HeaderListItem(this).also { it.adapter = adapter }
        adapter.notifyDataSetChanged()
        adapter.footer = FooterListItem(this).also { it.adapter = adapter }
        // Rule-type picks and add-rule taps in the list go straight to the presenter's
        // transitions.
        adapter.simpleRuleActionsListener = object : FmFmSettingsAdapter.SimpleRuleActionsListener() {
            override fun onRuleTypeSelected(type: FmFmSettings.Rule.Type) {
                presenter.transitions.openAddFirstRule(type)
            }

            override fun onAddRule() {
                presenter.transitions.openRulesList()
            }
        }

        // Inside this block a bare `adapter` means the RecyclerView's property, so the fragment's
        // field has to be named through this@FmFmSettingsFragment.
        with(binding.recycleView) {
            layoutManager = LinearLayoutManager(this@FmFmSettingsFragment.context)
            adapter = this@FmFmSettingsFragment.adapter
        }
    }

    override fun setFmFmSettings(fmfmSettings: FmFmSettings) {
        // A full refresh is needed because the header and footer derive their text from this model
        // only when they rebind.
        adapter.fmfmSettings = fmfmSettings
        adapter.notifyDataSetChanged()
    }

    override fun setAddRulesOptions(allowAdd: Boolean, allowAddCallBack: Boolean) {
        // Only the flags are stored here, with no refresh, so they show up when the rows next
        // rebind.
        adapter.allowAddRegularRules = allowAdd
        adapter.allowAddCallBackRules = allowAddCallBack
    }

    override fun setForwardTimeout(timeout: Long) {
        // If no settings have arrived yet, the new timeout is dropped and nothing is redrawn.
        adapter.fmfmSettings?.let {
            it.forwardTimeout = timeout
            adapter.notifyDataSetChanged()
        }
    }

    override fun notifyForwardTimeoutSavingFailed() {
        activity?.showToastById(R.string.error_save, Toast.LENGTH_SHORT)
    }

    override fun showForwardTimeoutChooserDialog(timeout: Long, forwardTimeoutRange: IntRange) {
        // The range's first and last become the picker's min and max; for example, 5..120 gives
        // min 5 and max 120. The timeout is narrowed to Int for the dialog, and the chosen Int is
        // widened back to Long for the presenter.
        getDialogFragment(
            DIALOG_REQUEST_CODE,
            DurationPickerDialog.newArguments(
                R.string.duration_picker_title_forward,
                timeout.toInt(),
                forwardTimeoutRange.first,
                forwardTimeoutRange.last
            )
        )?.let { dialog ->
            (dialog as DurationPickerDialog).callback = DurationPickerDialog.ICallback {
                presenter.onForwardTimeoutChosen(it.toLong())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setActivityTitle(R.string.title_activity_fm_fm_settings)
    }

    override fun updateLoadingState(isLoading: Boolean) {
        // While loading, the content is hidden and the empty view shows its spinner and loading
        // text. The error state below reuses the same view.
        if (isLoading) {
            binding.emptyView.root.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
            binding.emptyView.emptyLoading.visibility = View.VISIBLE
            binding.emptyView.emptyText.setText(R.string.label_loading_dots)
        } else {
            binding.emptyView.root.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Both ids belong to the header and footer rows, which register this fragment as their click
     * listener.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.forward_timeout_layout -> {
                presenter.onForwardTimeoutClicked()
            }
            R.id.phones_ring_layout -> {
                presenter.transitions.openRingSettings()
            }
        }
    }

    override fun showSavingProgressDialog() {
        activity?.let {
            // The FRAGMENT_SETTINGS code makes cancelling this dialog dispose the presenter's
            // timeoutObserver.
            showProgressDialog(
                it,
                R.string.label_saving_dots,
                true,
                FragmentCancelListener(this, FRAGMENT_SETTINGS)
            )
        }
    }

    override fun hideSavingProgressDialog() {
        showSavingProgress(null, false)
    }

    override fun showFmFmSettingsLoadingError(isNetworkError: Boolean) {
        // This reuses the loading empty view but hides the spinner, so only the error message
        // shows.
        with(binding.emptyView) {
            root.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
            emptyLoading.visibility = View.GONE
            emptyText.setText(
                if (isNetworkError) {
                    R.string.error_label_network
                } else {
                    R.string.error_label_try_again
                }
            )
        }
    }

    override fun shouldShowProgress(): Boolean {
        presenter.transitions.onBack()
        return true
    }

    private class HeaderListItem(
        private val clickListener: View.OnClickListener
    ) : BaseHeaderAdapter.HeaderItem() {

        lateinit var adapter: FmFmSettingsAdapter

        @Suppress("ComplexMethod", "NestedBlockDepth")
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = FmFmSettingsHeaderItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return HeaderViewHolder(binding)
        }

        @Suppress("ComplexMethod", "NestedBlockDepth")
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
            adapter.fmfmSettings?.let { fmfmSettings ->
                (viewHolder as HeaderViewHolder).apply {
                    with(binding) {
                        // When no forward timeout is set, the ring duration is shown in its place.
                        val duration = fmfmSettings.forwardTimeout ?: fmfmSettings.ringSettings.ringDuration
                        forwardTimeoutText.text = forwardTimeoutText.resources.getString(
                            R.string.fmfm_timeout,
                            TimeUtils.formatDurationText(binding.forwardTimeoutText.context, duration)
                        )
                        forwardTimeoutLayout.setOnClickListener(clickListener)
                    }
                }
            }
        }

        private class HeaderViewHolder(val binding: FmFmSettingsHeaderItemBinding) : RecyclerView.ViewHolder(binding.root)
    }

    private class FooterListItem(
        private val clickListener: View.OnClickListener
    ) : BaseHeaderAdapter.HeaderItem() {

        lateinit var adapter: FmFmSettingsAdapter

        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = FmFmSettingsFooterItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FooterViewHolder(binding)
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
            adapter.fmfmSettings?.let { fmfmSettings ->
                val phoneRingSetting = fmfmSettings.ringSettings
                val duration = phoneRingSetting.ringDuration
                val ringOrder = phoneRingSetting.ringOrder
                val rulesCount = fmfmSettings.rules.size
                (viewHolder as FooterViewHolder).apply {
                    // The ring row appears only with more than one rule. With 1 rule it is hidden.
                    // With 2 rules it shows the duration for simultaneous ringing and fixed text
                    // for any other order.
                    if (rulesCount > SINGLE_PHONE_NUMBER) {
                        with(binding) {
                            phoneRingText.text = if (ringOrder == FmFmRingSettings.RingOrder.SIMULTANEOUS) {
                                phoneRingText.resources.getString(
                                    R.string.fmfm_phone_ring_duration_simultaneous,
                                    TimeUtils.formatDurationText(binding.phoneRingText.context, duration)
                                )
                            } else {
                                phoneRingText.resources.getString(R.string.fmfm_phone_ring_duration_sequential)
                            }
                            with(phonesRingLayout) {
                                visibility = View.VISIBLE
                                setOnClickListener(clickListener)
                            }
                        }
                    } else {
                        // The visibility is set explicitly in both branches because the view
                        // holder can be rebound after its state has changed.
                        binding.phonesRingLayout.visibility = View.GONE
                    }
                }
            }
        }

        private class FooterViewHolder(val binding: FmFmSettingsFooterItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    companion object {

        /**
         * Request code under which the duration picker dialog is looked up or created.
         */
        private const val DIALOG_REQUEST_CODE = 102

        /**
         * Rule count at or below which the footer hides the ring row.
         */
        private const val SINGLE_PHONE_NUMBER = 1

        /**
         * Public so that FragmentCancelListener can match this fragment's code.
         */
        const val FRAGMENT_SETTINGS = 1
    }
}
