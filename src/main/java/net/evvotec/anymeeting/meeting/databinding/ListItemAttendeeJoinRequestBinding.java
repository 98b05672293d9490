/*
 * Gives typed access to the views of the attendee join request row: two buttons, an avatar image
 * and two text views under a LinearLayout root. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up every required child by id and calls the private constructor only
 * after all five are found, so any instance holds non-null views. A layout missing one of these
 * ids fails at bind time, not later when the field is first used.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class ListItemAttendeeJoinRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Button decline;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView name;

  private ListItemAttendeeJoinRequestBinding(@NonNull LinearLayout rootView, @NonNull Button accept, @NonNull ImageView avatar, @NonNull Button decline, @NonNull TextView email, @NonNull TextView name) {
    this.rootView = rootView;
    this.accept = accept;
    this.avatar = avatar;
    this.decline = decline;
    this.email = email;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAttendeeJoinRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAttendeeJoinRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params; attaching is
    // done by hand just below. If attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.list_item_attendee_join_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAttendeeJoinRequestBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. For example, with accept present and avatar absent, id equals R.id.avatar when the
    // block exits.
    missingId: {
      id = R.id.accept;
      Button accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.decline;
      Button decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      return new ListItemAttendeeJoinRequestBinding((LinearLayout) rootView, accept, avatar, decline, email, name);
    }
    // getResourceName returns the full package:type/entry form, so the exception text names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
