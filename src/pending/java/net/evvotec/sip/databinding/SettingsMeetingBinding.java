package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a ScrollView that also exposes a FragmentContainerView for hosting a fragment.
 */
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
    public final LinearLayout optionsLayout;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Stores the arguments as given; nothing checks them against the layout.
     */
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
        this.optionsLayout = optionsLayout;
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * Returns rootScrollView itself.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootScrollView;
    }
}
