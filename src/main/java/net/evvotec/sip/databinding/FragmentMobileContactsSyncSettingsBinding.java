/*
 * Binds a FrameLayout-rooted settings layout: a SwitchCompat and its LinearLayout row, a
 * ScrollView, a nested ViewLoadingBinding, two TextViews, a Button and a second LinearLayout. bind
 * resolves eight children in alphabetical id order and wraps empty in ViewLoadingBinding as soon
 * as it is found. It throws a NullPointerException naming the first absent id. When all are
 * present, the constructor copies its arguments into the fields by position.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class FragmentMobileContactsSyncSettingsBinding implements ViewBinding {

    @NonNull
    public final Button syncActionBtn;

    @NonNull
    public final LinearLayout contactSourceOptionLayout;

    @NonNull
    public final TextView syncStatus;

    @NonNull
    public final LinearLayout syncStatusLayout;

    /**
     * Stored as a binding, so the loading view's inner views come from ViewLoadingBinding, not
     * from lookups in this class.
     */
    @NonNull
    public final ViewLoadingBinding empty;

    /**
     * Holds the ScrollView found under R.id.content_layout.
     */
    @NonNull
    public final ScrollView contentLayout;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SwitchCompat contactSourceOption;

    @NonNull
    public final TextView featureStatus;

    /**
     * Arguments are stored by position, not by parameter name. contentLayout fills
     * contactSourceOptionLayout, scrollView fills contentLayout, loadingView fills empty, textView
     * fills featureStatus, descriptionText fills syncStatus and footerLayout fills
     * syncStatusLayout.
     */
    public FragmentMobileContactsSyncSettingsBinding(@NonNull FrameLayout rootView, @NonNull SwitchCompat switchCompat, @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView, @NonNull ViewLoadingBinding loadingView, @NonNull TextView textView, @NonNull Button button, @NonNull TextView descriptionText, @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.contactSourceOption = switchCompat;
        this.contactSourceOptionLayout = contentLayout;
        this.contentLayout = scrollView;
        this.empty = loadingView;
        this.featureStatus = textView;
        this.syncActionBtn = button;
        this.syncStatus = descriptionText;
        this.syncStatusLayout = footerLayout;
    }

    @NonNull
    public static FragmentMobileContactsSyncSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contact_source_option;
            SwitchCompat contactSourceOption = ViewBindings.findChildViewById(rootView, id);
            if (contactSourceOption == null) {
                break missingId;
            }

            id = R.id.contact_source_option_layout;
            LinearLayout contactSourceOptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactSourceOptionLayout == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.empty;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The nested binding is created here, before the remaining four lookups, so
            // ViewLoadingBinding.bind runs even when a later child such as sync_action_btn turns
            // out to be missing.
            ViewLoadingBinding empty = ViewLoadingBinding.bind(emptyView);

            id = R.id.feature_status;
            TextView featureStatus = ViewBindings.findChildViewById(rootView, id);
            if (featureStatus == null) {
                break missingId;
            }

            id = R.id.sync_action_btn;
            Button syncActionBtn = ViewBindings.findChildViewById(rootView, id);
            if (syncActionBtn == null) {
                break missingId;
            }

            id = R.id.sync_status;
            TextView syncStatus = ViewBindings.findChildViewById(rootView, id);
            if (syncStatus == null) {
                break missingId;
            }

            id = R.id.sync_status_layout;
            LinearLayout syncStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (syncStatusLayout == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the root must be a FrameLayout or the
            // cast throws ClassCastException.
            return new FragmentMobileContactsSyncSettingsBinding((FrameLayout) rootView, contactSourceOption, contactSourceOptionLayout, contentLayout, empty, featureStatus, syncActionBtn, syncStatus, syncStatusLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
