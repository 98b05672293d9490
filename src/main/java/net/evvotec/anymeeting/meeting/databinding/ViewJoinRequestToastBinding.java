/*
 * Gives typed access to the join request toast view, an avatar image and a subtitle text inside a
 * LinearLayout. Both inflate overloads build the tree and call bind. bind looks up the two
 * children in order and builds an instance only if both are present. Otherwise it throws a
 * NullPointerException naming the first missing id, so the fields of a returned binding are never
 * null.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class ViewJoinRequestToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView subtitle;

  private ViewJoinRequestToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJoinRequestToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJoinRequestToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only supplies layout params. A true flag
    // with a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.view_join_request_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJoinRequestToastBinding bind(@NonNull View rootView) {
    int id;
    // avatar is checked first. If it is found and subtitle is not, id equals R.id.subtitle at the
    // break and that name goes into the message.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Throws ClassCastException after both lookups if the root is not a LinearLayout.
      return new ViewJoinRequestToastBinding((LinearLayout) rootView, avatar, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
