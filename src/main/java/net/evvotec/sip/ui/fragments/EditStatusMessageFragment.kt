/*
 * Lets the user edit a status message in one text field and sends the text to
 * EditStatusMessagePresenter when the Done menu item is tapped. The presenter drives the screen
 * back through the view methods: it fills the field, starts listening to its edits, clears it,
 * enables or disables it, and turns Done on or off. The Done state is kept in applyEnabled and
 * applied when the menu is rebuilt. isInjectionRequired picks ProfileComponent or ContactComponent
 * from the ARG_COMPONENT argument. The nested PresentersBinder builds the presenter from the user
 * component and the injected transitions, so injection has to run first.
 */
package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.EditStatusMessagePresenter
import net.evvotec.sip.ui.mvp.transitions.EditStatusMessageTransitions
import net.evvotec.sip.ui.mvp.views.IStatusMessageFragmentView

/**
 * Edits the user's status message; Done stores it through the presenter. Opened from the profile
 * or from the user's own contact card, which inject the transitions of their flow.
 */
class EditStatusMessageFragment : BaseFragment(R.layout.fragment_edit_status_message),
    IStatusMessageFragmentView {

    /** The flow that opened the editor, which decides the component that injects it. */
    enum class Component { PROFILE, CONTACT }

    /**
     * Set by PresentersBinder.PresenterBinderField.bind, not by injection; reading it before the
     * binder has run throws, since it is lateinit.
     */
    internal lateinit var presenter: EditStatusMessagePresenter

    /**
     * Injected by whichever component isInjectionRequired chose; the binder passes it into the
     * presenter's constructor.
     */
    @Inject
    internal lateinit var editStatusMessageTransitions: EditStatusMessageTransitions

    /**
     * Starts false, so Done stays disabled until the presenter calls updateApplyAbility(true).
     */
    private var applyEnabled = false

    /**
     * Looked up through requireView on every access, so using it before the view exists or after
     * it is destroyed throws.
     */
    private val messageInput: EditText
        get() = requireView().findViewById(R.id.message_input)

    /** Injects from the component of the flow that opened the screen; false when there is none. */
    override fun isInjectionRequired(): Boolean = when (arguments?.getSerializable(ARG_COMPONENT) as? Component) {
        // When the component is found, the safe call yields the inject call's result, which is
        // compared with null; a missing component gives null and so false.
        Component.PROFILE -> getComponent(ProfileComponent::class.java)?.inject(this) != null
        Component.CONTACT -> getComponent(ContactComponent::class.java)?.injectEditStatusMessageFragment(this) != null
        // Reached when the argument is missing or is not a Component; nothing is injected then.
        null -> false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu is not called and the Done item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setActivityTitle(R.string.edit_status_message_title)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.done_options, menu)
        // Runs again on each invalidateOptionsMenu, so the item follows applyEnabled; a menu
        // without the item is tolerated by the safe call.
        menu.findItem(R.id.action_done)?.isEnabled = applyEnabled
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            // The current field text is passed as is; what gets stored is up to the presenter.
            presenter.onApplyClicked(messageInput.text.toString())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateStatusMessage(statusMessage: String?) {
        messageInput.setText(statusMessage)
        // Puts the cursor after the last character; for example, a 12-character message leaves the
        // cursor at index 12.
        messageInput.setSelection(messageInput.length())
    }

    override fun startListenTextInputChanges() {
        // The presenter gets the stream of edits together with the starting text and the length
        // limit in one call.
        presenter.listenEditStatusMessageField(
            messageInput.textChanges(),
            messageInput.text.toString(),
            // The counter limit set on the field bounds the message.
            requireView().findViewById<TextInputLayout>(R.id.message_layout).counterMaxLength
        )
    }

    override fun clearStatusMessage() {
        messageInput.text.clear()
    }

    override fun updateApplyAbility(enable: Boolean) {
        applyEnabled = enable
        // Makes onCreateOptionsMenu run again so the new applyEnabled value reaches the Done item.
        invalidateOptionsMenu()
    }

    override fun updateEditStatusMessageAbility(enable: Boolean) {
        messageInput.isEnabled = enable
    }

    override fun showToast(stringResId: Int) {
        Toast.makeText(requireContext(), stringResId, Toast.LENGTH_SHORT).show()
    }

    class PresentersBinder : PresenterBinder<EditStatusMessageFragment>() {

        override fun getPresenterFields(): List<PresenterField<EditStatusMessageFragment>> =
            listOf(PresenterBinderField())

        inner class PresenterBinderField : PresenterField<EditStatusMessageFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            EditStatusMessagePresenter::class.java
        ) {
            /** The transitions must be injected before the presenter is made. */
            override fun providePresenter(delegated: EditStatusMessageFragment): MvpPresenter<*> =
                EditStatusMessagePresenter(delegated.getUserComponent(), delegated.editStatusMessageTransitions)

            // The cast matches the class declared for this field, which is what providePresenter
            // builds.
            override fun bind(delegated: EditStatusMessageFragment, presenter: MvpPresenter<*>) {
                delegated.presenter = presenter as EditStatusMessagePresenter
            }
        }
    }

    companion object {
        /**
         * The key under which the opener stores a Component value; isInjectionRequired reads it
         * back with getSerializable.
         */
        const val ARG_COMPONENT = "ARG.COMPONENT"
    }
}
