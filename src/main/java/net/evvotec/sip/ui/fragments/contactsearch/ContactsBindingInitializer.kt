/*
 * Builds the contacts list view binding from a fragment's existing view. It finds three required
 * children in turn and wraps them together with the root, throwing if any of them is missing.
 */
package net.evvotec.sip.ui.fragments.contactsearch

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.FragmentContactsListBinding
import net.evvotec.sip.databinding.SwipeListLayoutBinding
import net.evvotec.sip.databinding.ToolbarSearchBinding

class ContactsBindingInitializer : Function1<Fragment, FragmentContactsListBinding> {

    override fun invoke(fragment: Fragment): FragmentContactsListBinding {
        val requireView = fragment.requireView()
        // The root view must be a RelativeLayout; any other type makes this cast throw
        // ClassCastException.
        val rootLayout = requireView as RelativeLayout
        // i always holds the ID currently being looked up, so the error names the first missing
        // child; for example, if the swipe list layout is absent, i still holds that layout's ID.
        var i = R.id.start_searching_layout
        val linearLayout: LinearLayout? = ViewBindings.findChildViewById(requireView, R.id.start_searching_layout)
        if (linearLayout != null) {
            i = R.id.swipe_list_layout
            val view: View? = ViewBindings.findChildViewById(requireView, R.id.swipe_list_layout)
            if (view != null) {
                val bind = SwipeListLayoutBinding.bind(view)
                i = R.id.toolbar_search_layout
                val view2: View? = ViewBindings.findChildViewById(requireView, R.id.toolbar_search_layout)
                if (view2 != null) {
                    return FragmentContactsListBinding(rootLayout, linearLayout, bind, ToolbarSearchBinding.bind(view2))
                }
            }
        }
        // Reached only when one of the lookups returns null, and requireView has already thrown if
        // the fragment had no view.
        throw NullPointerException("Missing required view with ID: " + requireView.resources.getResourceName(i))
    }
}
