/*
 * Binds a ConstraintLayout-rooted layout that pairs the project's TabLayout, reactionsTabs, with a
 * ViewPager2, reactionsPager. bind finds reactions_pager first and reactions_tabs second. It
 * throws a NullPointerException naming the first absent id, and otherwise builds the binding
 * around the cast root.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.evvotec.sip.ui.widgets.TabLayout;

public final class FragmentReactionsAuthorsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout reactionsTabs;

    @NonNull
    public final ViewPager2 reactionsPager;

    /**
     * The ViewPager2 comes second and the TabLayout third, which is the order in which bind passes
     * them.
     */
    public FragmentReactionsAuthorsBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.reactionsPager = viewPager;
        this.reactionsTabs = tabLayout;
    }

    @NonNull
    public static FragmentReactionsAuthorsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.reactions_pager;
            ViewPager2 reactionsPager = ViewBindings.findChildViewById(rootView, id);
            if (reactionsPager == null) {
                break missingId;
            }

            id = R.id.reactions_tabs;
            TabLayout reactionsTabs = ViewBindings.findChildViewById(rootView, id);
            if (reactionsTabs == null) {
                break missingId;
            }

            return new FragmentReactionsAuthorsBinding((ConstraintLayout) rootView, reactionsPager, reactionsTabs);
        }
        // If only reactions_tabs is missing, the pager found earlier is dropped and the message
        // names reactions_tabs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
