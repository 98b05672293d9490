/*
 * Gives typed access to the fragment_attendee_list layout: a RecyclerView for the attendee list
 * and a mute-all button under a LinearLayout root. inflate builds the tree and hands it to bind.
 * bind finds both children by ID or throws a NullPointerException naming the first one missing.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class FragmentAttendeeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attendeeList;

  @NonNull
  public final Button muteAll;

  private FragmentAttendeeListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView attendeeList, @NonNull Button muteAll) {
    this.rootView = rootView;
    this.attendeeList = attendeeList;
    this.muteAll = muteAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttendeeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttendeeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below. With attachToParent true the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_attendee_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttendeeListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labelled block, and id still holds the ID that failed,
    // which the error path turns into its resource name.
    missingId: {
      id = R.id.attendeeList;
      // The generic lookup casts to RecyclerView, so a different view class under this ID throws
      // ClassCastException rather than the missing-view error.
      RecyclerView attendeeList = ViewBindings.findChildViewById(rootView, id);
      if (attendeeList == null) {
        break missingId;
      }
      id = R.id.muteAll;
      Button muteAll = ViewBindings.findChildViewById(rootView, id);
      if (muteAll == null) {
        break missingId;
      }
      // The unchecked cast requires a LinearLayout root. Any other root class fails here after
      // both children were found.
      return new FragmentAttendeeListBinding((LinearLayout) rootView, attendeeList, muteAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
