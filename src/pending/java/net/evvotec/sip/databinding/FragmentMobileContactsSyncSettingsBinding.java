package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * The FrameLayout root holds a scroll view, content and footer layouts, and a nested loading
 * binding.
 */
public final class FragmentMobileContactsSyncSettingsBinding implements ViewBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ViewLoadingBinding loadingView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SwitchCompat switchCompat;

    @NonNull
    public final TextView textView;

    /**
     * contentLayout and footerLayout are both LinearLayout, and textView and descriptionText are
     * both TextView. Either pair compiles if swapped, so keep this order.
     */
    public FragmentMobileContactsSyncSettingsBinding(@NonNull FrameLayout rootView, @NonNull SwitchCompat switchCompat, @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView, @NonNull ViewLoadingBinding loadingView, @NonNull TextView textView, @NonNull Button button, @NonNull TextView descriptionText, @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.switchCompat = switchCompat;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.loadingView = loadingView;
        this.textView = textView;
        this.button = button;
        this.descriptionText = descriptionText;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
