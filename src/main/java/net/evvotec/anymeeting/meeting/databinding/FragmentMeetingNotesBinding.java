/*
 * Binds the meeting notes layout: a LinearLayout root with a NotesWebView and a progress bar. The
 * inflate overloads produce the root and pass it to bind. bind looks up the web view and then the
 * progress bar, and throws a NullPointerException naming the first missing one.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.ui.features.notes.view.NotesWebView;
import net.intermedia.mobile_callscape.R;

public final class FragmentMeetingNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NotesWebView webView;

  @NonNull
  public final ProgressBar progress;

  private FragmentMeetingNotesBinding(@NonNull LinearLayout rootView, @NonNull NotesWebView webView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.webView = webView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The attach step below runs only on request and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_meeting_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingNotesBinding bind(@NonNull View rootView) {
    // id is declared before the labeled block so the code after a break still sees which lookup
    // failed. With only the progress bar missing, the message names R.id.progress.
    int id;
    missingId: {
      id = R.id.webView;
      NotesWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new FragmentMeetingNotesBinding((LinearLayout) rootView, webView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
