package net.evvotec.sip.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * One page of the feature tour: the layout named by "argument_tour_layout", padded at the bottom
 * by "argument_bottom_padding" so the page indicator doesn't cover it.
 */
class TourPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val view = inflater.inflate(args.getInt("argument_tour_layout"), container, false)
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight,
            view.paddingBottom + args.getInt("argument_bottom_padding"))
        return view
    }
}
