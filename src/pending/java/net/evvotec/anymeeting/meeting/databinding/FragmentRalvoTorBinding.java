package net.evvotec.anymeeting.meeting.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

import net.evvotec.anymeeting.meeting.ui.features.common.widgets.VideoStreamsSettingView;

/**
 * There is no bind() here, so instances come only from the constructor, with every view given as
 * non-null.
 */
public final class FragmentRalvoTorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Group group2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final SwitchCompat switchCompat2;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final SwitchCompat switchCompat3;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final RelativeLayout relativeLayout6;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final RelativeLayout relativeLayout7;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final VideoStreamsSettingView videoStreamsSettingView;

  /**
   * Arguments are positional, and many share a type: ten TextViews, seven RelativeLayouts, three
   * SwitchCompats and two Groups. A swap within one type compiles silently and wires the wrong
   * view to a field, so the order must follow the field list exactly.
   */
  public FragmentRalvoTorBinding(@NonNull LinearLayout rootView, @NonNull Group group,
      @NonNull RelativeLayout relativeLayout, @NonNull SwitchCompat switchCompat,
      @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull Group group2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull RelativeLayout relativeLayout3, @NonNull SwitchCompat switchCompat2,
      @NonNull Slider slider, @NonNull TextView textView7, @NonNull SwitchCompat switchCompat3,
      @NonNull RelativeLayout relativeLayout4, @NonNull TextView textView8,
      @NonNull RelativeLayout relativeLayout5, @NonNull RelativeLayout relativeLayout6,
      @NonNull TextView textView9, @NonNull RelativeLayout relativeLayout7,
      @NonNull TextView textView10, @NonNull VideoStreamsSettingView videoStreamsSettingView) {
    this.rootView = rootView;
    this.group = group;
    this.relativeLayout = relativeLayout;
    this.switchCompat = switchCompat;
    this.relativeLayout2 = relativeLayout2;
    this.textView = textView;
    this.textView2 = textView2;
    this.group2 = group2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.relativeLayout3 = relativeLayout3;
    this.switchCompat2 = switchCompat2;
    this.slider = slider;
    this.textView7 = textView7;
    this.switchCompat3 = switchCompat3;
    this.relativeLayout4 = relativeLayout4;
    this.textView8 = textView8;
    this.relativeLayout5 = relativeLayout5;
    this.relativeLayout6 = relativeLayout6;
    this.textView9 = textView9;
    this.relativeLayout7 = relativeLayout7;
    this.textView10 = textView10;
    this.videoStreamsSettingView = videoStreamsSettingView;
  }

  /**
   * Only the outer LinearLayout is returned. The switches, the slider and the other child views
   * are reached through their fields.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
