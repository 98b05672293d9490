/*
 * Wraps the meeting-notes layout: a notes container, a WebView for the notes, and copy and share
 * buttons. bind searches below the root for each of the four ids in turn and stops on the first
 * that is absent. It throws a NullPointerException that carries that id's resource name. The
 * inflate overloads route through bind, so the same checks apply to freshly inflated views.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class FragmentMeetingHistoryNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found below the root, held separately from rootView even though both have the
   * same type.
   */
  @NonNull
  public final LinearLayout notes;

  @NonNull
  public final WebView notesWebView;

  @NonNull
  public final Button copy;

  @NonNull
  public final Button share;

  private FragmentMeetingHistoryNotesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout notes, @NonNull WebView notesWebView, @NonNull Button copy, @NonNull Button share) {
    this.rootView = rootView;
    this.notes = notes;
    this.notesWebView = notesWebView;
    this.copy = copy;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingHistoryNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingHistoryNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the view the parent's layout params without attaching it;
    // the optional addView follows.
    View root = inflater.inflate(R.layout.fragment_meeting_history_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingHistoryNotesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run notes, notesWebView, copy, share; if both copy and share are absent, the message
    // names copy, because it is checked first.
    missingId: {
      id = R.id.notes;
      LinearLayout notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notesWebView;
      WebView notesWebView = ViewBindings.findChildViewById(rootView, id);
      if (notesWebView == null) {
        break missingId;
      }

      id = R.id.copy;
      Button copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentMeetingHistoryNotesBinding((LinearLayout) rootView, notes, notesWebView, copy, share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
