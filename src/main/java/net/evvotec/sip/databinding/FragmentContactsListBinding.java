/*
 * Holds a RelativeLayout root together with a LinearLayout and two nested bindings, one for a
 * swipe list layout and one for a search toolbar. Instances come only from the constructor, which
 * stores each argument in its own final field. getRoot returns the RelativeLayout.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentContactsListBinding implements ViewBinding {
    public final LinearLayout startSearchingLayout;
    public final RelativeLayout rootView;
    public final SwipeListLayoutBinding swipeList;
    public final ToolbarSearchBinding toolbarSearchLayout;

    public FragmentContactsListBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, SwipeListLayoutBinding swipeListLayoutBinding, ToolbarSearchBinding toolbarSearchBinding) {
        this.rootView = relativeLayout;
        this.startSearchingLayout = linearLayout;
        this.swipeList = swipeListLayoutBinding;
        this.toolbarSearchLayout = toolbarSearchBinding;
    }



    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
