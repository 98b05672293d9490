/*
 * Wraps a LinearLayout toast view and its text child. bind looks up the child with ID text and
 * throws a NullPointerException naming that ID if it is absent.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;

public final class ViewContentToastBinding implements ViewBinding {
  /**
   * Typed as View, but it always holds the LinearLayout passed to the constructor.
   */
  public final View rootView;

  public final TextView text;

  public ViewContentToastBinding(LinearLayout rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Taking a LinearLayout means no cast is needed, and inflation is left entirely to the caller.
   */
  public static ViewContentToastBinding bind(LinearLayout rootView) {
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewContentToastBinding(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
