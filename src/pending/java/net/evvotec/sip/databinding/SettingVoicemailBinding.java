package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout rooted at a ScrollView. loadingBinding is a nested binding kept as a field,
 * not a View.
 */
public final class SettingVoicemailBinding implements ViewBinding {

    @NonNull
    public final ScrollView rootScrollView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * A nested binding rather than a view; reach its views through this field, not through this
     * class.
     */
    @NonNull
    public final ViewLoadingBinding loadingBinding;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final TextView firstDetailText;

    @NonNull
    public final TextView secondDetailText;

    @NonNull
    public final LinearLayout firstOptionLayout;

    @NonNull
    public final SwitchCompat firstOptionSwitch;

    @NonNull
    public final LinearLayout secondOptionLayout;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final LinearLayout thirdOptionLayout;

    @NonNull
    public final SwitchCompat secondOptionSwitch;

    @NonNull
    public final LinearLayout fourthOptionLayout;

    public SettingVoicemailBinding(
        @NonNull ScrollView rootScrollView,
        @NonNull TextView headerText,
        @NonNull LinearLayout contentLayout,
        @NonNull ViewLoadingBinding loadingBinding,
        @NonNull TextView firstText,
        @NonNull TextView secondText,
        @NonNull ImageView iconImage,
        @NonNull SwitchCompat enableSwitch,
        @NonNull TextView firstDetailText,
        @NonNull TextView secondDetailText,
        @NonNull LinearLayout firstOptionLayout,
        @NonNull SwitchCompat firstOptionSwitch,
        @NonNull LinearLayout secondOptionLayout,
        @NonNull TextView thirdText,
        @NonNull LinearLayout thirdOptionLayout,
        @NonNull SwitchCompat secondOptionSwitch,
        @NonNull LinearLayout fourthOptionLayout
    ) {
        this.rootScrollView = rootScrollView;
        this.headerText = headerText;
        this.contentLayout = contentLayout;
        this.loadingBinding = loadingBinding;
        this.firstText = firstText;
        this.secondText = secondText;
        this.iconImage = iconImage;
        this.enableSwitch = enableSwitch;
        this.firstDetailText = firstDetailText;
        this.secondDetailText = secondDetailText;
        this.firstOptionLayout = firstOptionLayout;
        this.firstOptionSwitch = firstOptionSwitch;
        this.secondOptionLayout = secondOptionLayout;
        this.thirdText = thirdText;
        this.thirdOptionLayout = thirdOptionLayout;
        this.secondOptionSwitch = secondOptionSwitch;
        this.fourthOptionLayout = fourthOptionLayout;
    }

    /**
     * Returns the ScrollView itself, the same object as rootScrollView, not contentLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootScrollView;
    }
}
