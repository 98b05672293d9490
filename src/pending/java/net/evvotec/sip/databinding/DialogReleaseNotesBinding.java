package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogReleaseNotesBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ImageView imageView;

    public final Button button;

    public final RecyclerView recyclerView;

    /**
     * Stores the given views unchecked; getRoot returns the same rootView instance on every call.
     */
    public DialogReleaseNotesBinding(LinearLayout rootView, ImageView imageView, Button button, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.button = button;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
