/*
 * Shows a list of presence statuses and passes the one the user picks to the presenter. Injection
 * comes from whichever component the ARG_COMPONENT argument names. The injected transitions object
 * is handed to the presenter when the binder creates it, so injection has to run before
 * providePresenter. The presenter pushes the items and the selected position through showStatuses
 * and reports failures through showUpdateError.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.adapters.presencestatus.PresenceStatusesAdapter
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatusHolder
import net.evvotec.sip.ui.mvp.presenters.PresenceStatusSelectionPresenter
import net.evvotec.sip.ui.mvp.transitions.SelectPresenceStatusScreenTransitions
import net.evvotec.sip.ui.mvp.views.IPresenceStatusSelectionView

class PresenceStatusSelectionFragment : BaseFragment(R.layout.fragment_presence_status_selection),
    IPresenceStatusSelectionView {

    /** The flow that opened the chooser, which decides the component that injects it. */
    enum class Component { PROFILE, CONTACT }

    /**
     * Set by the binder and read by InitUiAction each time a status is tapped.
     */
    internal lateinit var presenceStatusPresenter: PresenceStatusSelectionPresenter

    @Inject
    internal lateinit var presenceStatusScreenTransitions: SelectPresenceStatusScreenTransitions

    /**
     * Created in onViewReady, so a showStatuses call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PresenceStatusesAdapter

    /** Injects from the component of the flow that opened the screen; false when there is none. */
    override fun isInjectionRequired(): Boolean = when (arguments?.getSerializable(ARG_COMPONENT) as? Component) {
        Component.PROFILE -> getComponent(ProfileComponent::class.java)?.inject(this) != null
        Component.CONTACT -> getComponent(ContactComponent::class.java)?.injectPresenceStatusSelectionFragment(this) != null
        // The as? cast turns a missing argument, or one of another type, into null, and that case
        // lands here.
        null -> false
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setActivityTitle(R.string.presence_status_selection_title)
        adapter = PresenceStatusesAdapter(requireContext(), InitUiAction(this))
        view.findViewById<RecyclerView>(R.id.presence_status_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PresenceStatusSelectionFragment.adapter
        }
    }

    override fun showStatuses(items: List<UiPresenceStatusHolder>, selectedPosition: Int?) {
        adapter.items = items
        adapter.selectedPosition = selectedPosition
        // Redraws every row, since both the item list and the selected position may have changed.
        adapter.notifyDataSetChanged()
    }

    override fun showUpdateError() {
        Toast.makeText(requireContext(), R.string.presence_status_update_error, Toast.LENGTH_SHORT).show()
    }

    class PresentersBinder : PresenterBinder<PresenceStatusSelectionFragment>() {

        override fun getPresenterFields(): ArrayList<PresenterField<PresenceStatusSelectionFragment>> {
            return arrayListOf(
                presenceStatusPresenterBinder()
            )
        }

        /**
         * Registers the presenter under this tag as LOCAL. Its dependencies are the user component
         * and the transitions injected into the fragment.
         */
        inner class presenceStatusPresenterBinder : PresenterField<PresenceStatusSelectionFragment>(
            "presenceStatusPresenter",
            PresenterType.LOCAL,
            null,
            PresenceStatusSelectionPresenter::class.java
        ) {

            override fun providePresenter(delegateView: PresenceStatusSelectionFragment): MvpPresenter<*> {
                val fragment = delegateView
                return PresenceStatusSelectionPresenter(
                    fragment.getUserComponent(),
                    fragment.presenceStatusScreenTransitions
                )
            }

            override fun bind(delegateView: PresenceStatusSelectionFragment, presenter: MvpPresenter<*>) {
                delegateView.presenceStatusPresenter =
                    presenter as PresenceStatusSelectionPresenter
            }

        }

    }

    /**
     * Holds the fragment and reads presenceStatusPresenter only when invoked, so it uses whatever
     * presenter is bound at click time, not at adapter creation.
     */
    private class InitUiAction(private val fragment: PresenceStatusSelectionFragment) : (UiPresenceStatus) -> Unit {
        override fun invoke(status: UiPresenceStatus) {
            fragment.presenceStatusPresenter.onStatusSelected(status)
        }
    }


    companion object {
        /**
         * Argument key that holds a Component value, read by isInjectionRequired to pick the
         * injecting component.
         */
        const val ARG_COMPONENT = "ARG.COMPONENT"
    }
}
