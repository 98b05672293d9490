/*
 * Wraps the attendee screen's layout: a filter field, the attendee RecyclerView and an
 * empty-search message held as its own nested binding. Both inflate overloads end in bind, which
 * can also take an already inflated view. bind looks up each child in a fixed order and throws on
 * the first one that is absent, so any instance that exists has every field set.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class FragmentMeetingAttendeesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText filterEditText;

  @NonNull
  public final RecyclerView attendeesList;

  /**
   * Kept as a binding rather than a raw View, so its TextView root is reached through getRoot.
   */
  @NonNull
  public final LayoutEmptySearchBinding emptySearchLayout;

  private FragmentMeetingAttendeesBinding(@NonNull LinearLayout rootView, @NonNull EditText filterEditText, @NonNull RecyclerView attendeesList, @NonNull LayoutEmptySearchBinding emptySearchLayout) {
    this.rootView = rootView;
    this.filterEditText = filterEditText;
    this.attendeesList = attendeesList;
    this.emptySearchLayout = emptySearchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingAttendeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingAttendeesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached while still passing parent, so the parent supplies layout params;
    // attaching, when asked, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_meeting_attendees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingAttendeesBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to one error path, with id still
    // holding the id that failed; a missing attendeesList, for example, leaves id at
    // R.id.attendeesList.
    missingId: {
      id = R.id.filterEditText;
      EditText filterEditText = ViewBindings.findChildViewById(rootView, id);
      if (filterEditText == null) {
        break missingId;
      }

      id = R.id.attendeesList;
      RecyclerView attendeesList = ViewBindings.findChildViewById(rootView, id);
      if (attendeesList == null) {
        break missingId;
      }

      id = R.id.emptySearchLayout;
      View emptySearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchLayout == null) {
        break missingId;
      }
      LayoutEmptySearchBinding binding_emptySearchLayout = LayoutEmptySearchBinding.bind(emptySearchLayout);

      // The cast requires the layout's root to be a LinearLayout; any other root fails here with a
      // ClassCastException.
      return new FragmentMeetingAttendeesBinding((LinearLayout) rootView, filterEditText, attendeesList, binding_emptySearchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
