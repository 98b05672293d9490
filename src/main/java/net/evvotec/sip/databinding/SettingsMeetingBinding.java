/*
 * Holds typed references to a meeting settings screen rooted at a ScrollView: three TextViews, a
 * LinearLayout and a FragmentContainerView. bind looks up five child ids in a fixed order and
 * constructs the binding, or throws NullPointerException naming the first id it could not find;
 * getRoot returns the ScrollView.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class SettingsMeetingBinding implements ViewBinding {

    @NonNull
    public final ScrollView rootScrollView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final LinearLayout ralvoTorList;

    @NonNull
    public final FragmentContainerView settings;

    public SettingsMeetingBinding(
        @NonNull ScrollView rootScrollView,
        @NonNull TextView headerText,
        @NonNull TextView firstText,
        @NonNull TextView secondText,
        @NonNull LinearLayout optionsLayout,
        @NonNull FragmentContainerView fragmentContainer
    ) {
        this.rootScrollView = rootScrollView;
        this.headerText = headerText;
        this.firstText = firstText;
        this.secondText = secondText;
        // The optionsLayout argument is stored under the field name ralvoTorList, which matches
        // the R.id.ralvo_tor_list lookup in bind.
        this.ralvoTorList = optionsLayout;
        this.settings = fragmentContainer;
    }


    /**
     * rootView must be the ScrollView itself, because it is cast at the return. The id variable
     * tracks the current lookup, so the error path can name it; for example, a layout lacking
     * first_text and settings reports first_text.
     */
    @NonNull
    public static SettingsMeetingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.ralvo_tor_list;
            LinearLayout ralvoTorList = ViewBindings.findChildViewById(rootView, id);
            if (ralvoTorList == null) {
                break missingId;
            }

            id = R.id.settings;
            FragmentContainerView settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            return new SettingsMeetingBinding((ScrollView) rootView, headerText, firstText, secondText, ralvoTorList, settings);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootScrollView;
    }
}
