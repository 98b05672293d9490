/*
 * Screen that embeds a DialPadFragment in SMS mode and reports the entered number through
 * ICallback when this layout's call button is pressed. The callback comes from the parent fragment
 * if it implements ICallback, otherwise from the context, and is dropped on detach.
 */
package net.evvotec.sip.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sipdata.utils.TextUtil

class DialPadSwitchToCarrierFragment : BaseFragment() {

    private var dialPadFragment: DialPadFragment? = null

    private var callback: ICallback? = null

    private var analytics: IAnalytics? = null

    interface ICallback {
        fun onNumberSelected(number: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_switch_to_carrier_dialpad, container, false)
    }

    override fun onViewReady(v: View, savedInstanceState: Bundle?) {
        // Reuses a dial pad restored by the child fragment manager; only when there is none is a
        // new one created with the back-navigation argument, so restored state is kept.
        dialPadFragment = childFragmentManager.findFragmentById(R.id.dial_pad) as DialPadFragment?
        if (dialPadFragment == null) {
            dialPadFragment = DialPadFragment()
            val args = Bundle()
            args.putString(
                DialPadFragment.ARG_ENABLE_TOOLBAR_BACK_NAVIGATION,
                DialPadFragment.ENABLE_TOOLBAR_BACK_NAVIGATION
            )
            dialPadFragment!!.arguments = args

            childFragmentManager.beginTransaction()
                .replace(R.id.dial_pad, dialPadFragment!!, "DialPadFragment")
                .commit()
        }

        val fragment = dialPadFragment
        if (fragment != null) {
            // For a new child, the committed transaction has not run yet, so setMode only records
            // the mode; the child's onViewReady applies it once its views exist.
            fragment.setMode(DialPadFragment.MODE_SENDSMS)
            v.findViewById<View>(R.id.callBtn).setOnClickListener {
                val number = fragment.number
                // Empty numbers are ignored; the text is passed as it stands in the field, without
                // normalizing.
                if (!TextUtil.isEmpty(number)) {
                    callback?.onNumberSelected(number!!)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        homeButtonEnabled = true

        setHasOptionsMenu(true)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Either source may be missing; then callback stays null and presses of the call button do
        // nothing.
        callback = parentFragment as? ICallback ?: context as? ICallback
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    companion object

}
