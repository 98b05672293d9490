/*
 * Binds a search toolbar rooted at a LinearLayout, exposing a clear button, a search EditText and
 * an appcompat Toolbar. bind requires all three child ids and throws NullPointerException naming
 * the first missing one.
 */
package net.evvotec.sip.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

public final class ToolbarSearchBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final EditText searchEditText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout searchLayout;

    public ToolbarSearchBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView clearButton,
        @NonNull EditText searchEditText,
        @NonNull Toolbar toolbar,
        @NonNull LinearLayout searchLayout
    ) {
        this.rootLayout = rootLayout;
        this.clearButton = clearButton;
        this.searchEditText = searchEditText;
        this.toolbar = toolbar;
        this.searchLayout = searchLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * The clear button is looked up under menu_item_clear, so its field name and id differ;
     * rootView must be a LinearLayout for the casts at the return.
     */
    @NonNull
    public static ToolbarSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.menu_item_clear;
            ImageView clearButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.menu_item_clear);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.search_edit_text;
            EditText searchEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.search_edit_text);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // rootView is passed twice, so rootLayout and searchLayout reference the same
            // LinearLayout, and changes made through either field affect that one view.
            return new ToolbarSearchBinding((LinearLayout) rootView, clearButton, searchEditText, toolbar, (LinearLayout) rootView);
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
