/*
 * Wraps the meeting details content, with a NestedScrollView root and thirteen child views. The
 * children are a title, a share button, an info text, an attendee block with a count and list, and
 * notes and recording rows with arrows and descriptions. bind finds each view in a fixed order and
 * stops at the first that is missing, throwing with that id's resource name.
 * FragmentMeetingDetailsBinding.bind calls this bind with its meetingContent view, so this whole
 * layout is checked before the outer binding is built.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.calendar.ui.widgets.RecyclerViewNotFocusable;
import net.intermedia.mobile_callscape.R;

public final class LayoutMeetingDetailsBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout attendees;

  @NonNull
  public final TextView attendeesCount;

  /**
   * Typed as the project's RecyclerViewNotFocusable rather than a plain RecyclerView, so the
   * layout must declare that exact class under this id.
   */
  @NonNull
  public final RecyclerViewNotFocusable attendeesList;

  @NonNull
  public final LinearLayout notes;

  @NonNull
  public final ImageView notesArrow;

  @NonNull
  public final TextView notesTextView;

  @NonNull
  public final TextView notesDescription;

  @NonNull
  public final LinearLayout recording;

  @NonNull
  public final ImageView recordingArrow;

  @NonNull
  public final TextView recordingDescription;

  /**
   * Private, and its thirteen view arguments must match the order bind passes them in; several
   * TextViews and two ImageViews sit side by side in that list.
   */
  private LayoutMeetingDetailsBinding(@NonNull NestedScrollView rootView, @NonNull TextView title, @NonNull ImageButton share, @NonNull TextView info, @NonNull LinearLayout attendees, @NonNull TextView attendeesCount, @NonNull RecyclerViewNotFocusable attendeesList, @NonNull LinearLayout notes, @NonNull ImageView notesArrow, @NonNull TextView notesTextView, @NonNull TextView notesDescription, @NonNull LinearLayout recording, @NonNull ImageView recordingArrow, @NonNull TextView recordingDescription) {
    this.rootView = rootView;
    this.title = title;
    this.share = share;
    this.info = info;
    this.attendees = attendees;
    this.attendeesCount = attendeesCount;
    this.attendeesList = attendeesList;
    this.notes = notes;
    this.notesArrow = notesArrow;
    this.notesTextView = notesTextView;
    this.notesDescription = notesDescription;
    this.recording = recording;
    this.recordingArrow = recordingArrow;
    this.recordingDescription = recordingDescription;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeetingDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params and attaches by hand on request.
    View root = inflater.inflate(R.layout.layout_meeting_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The notes and share fields here are separate from the fields with the same names in
   * FragmentMeetingHistoryNotesBinding, because each binding looks them up in its own root.
   */
  @NonNull
  public static LayoutMeetingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The break carries the failing id out of the block. If both notesArrow and recording are
    // missing, the exception names notesArrow, which is checked first.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.attendees;
      LinearLayout attendees = ViewBindings.findChildViewById(rootView, id);
      if (attendees == null) {
        break missingId;
      }

      id = R.id.attendeesCount;
      TextView attendeesCount = ViewBindings.findChildViewById(rootView, id);
      if (attendeesCount == null) {
        break missingId;
      }

      id = R.id.attendeesList;
      RecyclerViewNotFocusable attendeesList = ViewBindings.findChildViewById(rootView, id);
      if (attendeesList == null) {
        break missingId;
      }

      id = R.id.notes;
      LinearLayout notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notesArrow;
      ImageView notesArrow = ViewBindings.findChildViewById(rootView, id);
      if (notesArrow == null) {
        break missingId;
      }

      id = R.id.notesTextView;
      TextView notesTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesTextView == null) {
        break missingId;
      }

      id = R.id.notesDescription;
      TextView notesDescription = ViewBindings.findChildViewById(rootView, id);
      if (notesDescription == null) {
        break missingId;
      }

      id = R.id.recording;
      LinearLayout recording = ViewBindings.findChildViewById(rootView, id);
      if (recording == null) {
        break missingId;
      }

      id = R.id.recordingArrow;
      ImageView recordingArrow = ViewBindings.findChildViewById(rootView, id);
      if (recordingArrow == null) {
        break missingId;
      }

      id = R.id.recordingDescription;
      TextView recordingDescription = ViewBindings.findChildViewById(rootView, id);
      if (recordingDescription == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed.
      return new LayoutMeetingDetailsBinding((NestedScrollView) rootView, title, share, info, attendees, attendeesCount, attendeesList, notes, notesArrow, notesTextView, notesDescription, recording, recordingArrow, recordingDescription);
    }
    // Resolves the numeric id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
