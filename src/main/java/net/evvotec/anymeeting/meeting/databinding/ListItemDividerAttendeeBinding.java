/*
 * Binds the attendee divider row, a LinearLayout holding an options image and a title text, to
 * typed final fields. The inflate overloads build the tree and pass it to bind. bind looks up both
 * children in turn and builds an instance only if both exist; otherwise it throws a
 * NullPointerException that names the first id it failed to find.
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

public final class ListItemDividerAttendeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView joinRequestOptions;

  @NonNull
  public final TextView title;

  private ListItemDividerAttendeeBinding(@NonNull LinearLayout rootView, @NonNull ImageView joinRequestOptions, @NonNull TextView title) {
    this.rootView = rootView;
    this.joinRequestOptions = joinRequestOptions;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDividerAttendeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDividerAttendeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only uses parent for layout params; the manual addView below
    // attaches it when asked. A true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.list_item_divider_attendee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDividerAttendeeBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when both are missing: joinRequestOptions is
    // checked first, so it is the one named.
    missingId: {
      id = R.id.joinRequestOptions;
      ImageView joinRequestOptions = ViewBindings.findChildViewById(rootView, id);
      if (joinRequestOptions == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException here, after both lookups succeed.
      return new ListItemDividerAttendeeBinding((LinearLayout) rootView, joinRequestOptions, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
