/*
 * Binds a CoordinatorLayout-rooted layout with one TextInputEditText, channelName, and its
 * TextInputLayout, layoutChannelName. inflate builds the tree from
 * R.layout.fragment_new_sms_channel_name and calls bind. bind finds channel_name and then
 * layout_channel_name, and throws a NullPointerException naming whichever one is absent first.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNewSmsChannelNameBinding implements ViewBinding {

    @NonNull
    public final TextInputEditText channelName;

    @NonNull
    public final TextInputLayout layoutChannelName;

    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * The second argument is stored as channelName and the third as layoutChannelName, matching
     * the order in which bind passes them.
     */
    public FragmentNewSmsChannelNameBinding(@NonNull CoordinatorLayout rootView, @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout) {
        this.rootView = rootView;
        this.channelName = nameInput;
        this.layoutChannelName = nameLayout;
    }

    /**
     * Passing attachToParent as true requires a non-null parent, because the view is added with
     * addView after being inflated with attachment off.
     */
    @NonNull
    public static FragmentNewSmsChannelNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_sms_channel_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewSmsChannelNameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.channel_name;
            TextInputEditText channelName = ViewBindings.findChildViewById(rootView, id);
            if (channelName == null) {
                break missingId;
            }

            id = R.id.layout_channel_name;
            TextInputLayout layoutChannelName = ViewBindings.findChildViewById(rootView, id);
            if (layoutChannelName == null) {
                break missingId;
            }

            return new FragmentNewSmsChannelNameBinding((CoordinatorLayout) rootView, channelName, layoutChannelName);
        }
        // If both children are missing, only channel_name is named, because its lookup breaks
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
