/*
 * Shows a call rating dialog as a Moxy view backed by CallRatingPresenter, which the presenters
 * binder assigns to presenter. onCreate injects from a MainComponent derived from the activity.
 * onViewCreated wires the rating bar and both buttons, and onDestroyView unhooks them. showSent
 * reports success through a snackbar on one of the activity's fragments.
 */
package net.evvotec.sip.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.arellomobile.mvp.MvpAppCompatDialogFragment
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.DialogCallRatingLayoutBinding
import net.evvotec.sip.di.application.user.HasUserComponent
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.di.application.user.main.MainModule
import net.evvotec.sip.ui.BaseActivity
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.presenters.CallRatingPresenter
import net.evvotec.sip.ui.mvp.views.CallRatingView
import net.evvotec.sip.ui.widgets.SnackBarHelper
import net.evvotec.sip.utils.io.MultiplexedCallback

class RatingDialog : MvpAppCompatDialogFragment(), CallRatingView {

    /**
     * Assigned by RatingDialog$$PresentersBinder; because it is lateinit, reading it before that
     * bind throws.
     */
    lateinit var presenter: CallRatingPresenter

    val binding: DialogCallRatingLayoutBinding by viewBinding(DialogCallRatingLayoutBinding::bind)

    override fun getTheme(): Int {
        return R.style.BaseDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is injected when the activity offers no user component.
        mainComponent?.inject(this)
    }

    /** The first commit gave the layout to the super constructor, which this Moxy version lacks. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_call_rating_layout, container, false)

    override fun onDestroyView() {
        // Cleared before super.onDestroyView, while the binding can still reach the views.
        binding.userRating.onRatingChangedListener = null
        binding.buttonPositive.setOnClickListener(null)
        binding.buttonNegative.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            buttonPositive.isEnabled = false
            userRating.onRatingChangedListener = MultiplexedCallback(this@RatingDialog, 8)
            buttonPositive.setOnClickListener(RatingClickListener(this@RatingDialog, 0))
            buttonNegative.setOnClickListener(RatingClickListener(this@RatingDialog, 1))
        }
    }

    override fun showSent() {
        val mainActivity = activity
        // Only a BaseActivity host is searched; any other host makes this a no-op.
        if (mainActivity is BaseActivity) {
            val params = SnackBarHelper(R.string.feedback_was_sent, 0)
            // Offers the snackbar to top-level fragments in order and stops at the first
            // BaseFragment that returns true; child fragments are not searched, and if none
            // accepts, nothing is shown.
            fun handleFragments(fragments: List<Fragment>) {
                for (fragment in fragments) {
                    if (fragment is BaseFragment && fragment.showSnackBar(params)) {
                        break
                    }
                }
            }
            handleFragments(mainActivity.supportFragmentManager.fragments)
        }
    }

    val mainComponent: MainComponent?
        get() {
            val activity = activity
            val userComponent = (activity as? HasUserComponent)?.userComponent
            return userComponent?.createMainComponent(MainModule())
        }

    class Builder(val activity: FragmentActivity)

    companion object
}
