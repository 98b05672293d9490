/*
 * Binds the mobile contacts sync settings screen's views into the fragment and routes two clicks
 * to its presenter. A click on the contacts-source row passes the switch's checked state and the
 * hosting activity. A click on the action button passes only the activity. Both listeners read the
 * presenter and the switch from the fragment at click time, so those need only be set before the
 * first click. unbind nulls the bound fields once, after which a second call throws.
 */
package net.evvotec.sip.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kotlin.jvm.internal.Intrinsics;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.mvp.presenter.MobileContactsSyncSettingsPresenter;

public final class MobileContactsSyncSettingsFragment_ViewBinding implements Unbinder {
    private MobileContactsSyncSettingsFragment target;

    public MobileContactsSyncSettingsFragment_ViewBinding(final MobileContactsSyncSettingsFragment fragment, View view) {
        this.target = fragment;
        fragment.contentLayout = Utils.findRequiredView(view, R.id.content_layout, "field 'contentLayout'");
        // The loading view uses the platform id android.R.id.empty rather than an app id, so the
        // layout must declare that id.
        fragment.loadingView = Utils.findRequiredView(view, android.R.id.empty, "field 'loadingView'");
        fragment.loadingProgressBar = Utils.c(view, R.id.empty_loading, "field 'loadingProgressBar'", ProgressBar.class);
        fragment.loadingText = Utils.c(view, R.id.empty_text, "field 'loadingText'", TextView.class);
        // One lookup serves both the field and the click method, so the description names both.
        View optionLayoutView = Utils.findRequiredView(view, R.id.contact_source_option_layout, "field 'contactsSourceOptionLayout' and method 'onContactsSourceOptionLayoutClick'");
        fragment.contactsSourceOptionLayout = optionLayoutView;
        optionLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Read at click time, so the presenter may be injected after binding has run.
                MobileContactsSyncSettingsPresenter presenter = fragment.mobileContactsSyncSettingsPresenter;
                if (presenter == null) {
                    Intrinsics.b("mobileContactsSyncSettingsPresenter");
                    throw null;
                }
                // The switch is bound after this listener is attached; that works only because the
                // field is read when the row is clicked. The row click does not toggle the switch
                // here, so the presenter receives the switch's state from before this tap.
                CompoundButton contactsSourceOption = fragment.contactsSourceOption;
                if (contactsSourceOption == null) {
                    Intrinsics.b("contactsSourceOption");
                    throw null;
                }
                presenter.onContactsSourceOptionClick(contactsSourceOption.isChecked(), fragment.getActivity());
            }
        });
        fragment.contactsSourceOption = Utils.c(view, R.id.contact_source_option, "field 'contactsSourceOption'", SwitchCompat.class);
        fragment.featureStatus = Utils.c(view, R.id.feature_status, "field 'featureStatus'", TextView.class);
        fragment.syncStatusLayout = Utils.findRequiredView(view, R.id.sync_status_layout, "field 'syncStatusLayout'");
        fragment.syncStatus = Utils.c(view, R.id.sync_status, "field 'syncStatus'", TextView.class);
        // The untyped view found here is the one that receives the click listener below.
        View actionBtnView = Utils.findRequiredView(view, R.id.action_btn, "field 'actionBtn' and method 'onActionBtnClick'");
        fragment.actionBtn = Utils.a(actionBtnView, R.id.action_btn, "field 'actionBtn'", Button.class);
        actionBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                MobileContactsSyncSettingsPresenter presenter = fragment.mobileContactsSyncSettingsPresenter;
                if (presenter == null) {
                    Intrinsics.b("mobileContactsSyncSettingsPresenter");
                    throw null;
                }
                presenter.onActionClick(fragment.getActivity());
            }
        });
    }

    /** Clears the bound views; a second call throws. */
    @Override
    public void unbind() {
        // Only the target reference and the fields are cleared; the two click listeners stay
        // attached to their views.
        MobileContactsSyncSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.contentLayout = null;
        target.loadingView = null;
        target.loadingProgressBar = null;
        target.loadingText = null;
        target.contactsSourceOptionLayout = null;
        target.contactsSourceOption = null;
        target.featureStatus = null;
        target.syncStatusLayout = null;
        target.syncStatus = null;
        target.actionBtn = null;
    }
}
