/*
 * View binding for the fragment_ralvo_tor layout. It holds typed references to a root LinearLayout
 * and 24 child views: host info texts, host and developer setting groups, audio switches, a mic
 * volume slider and video settings rows. inflate creates the layout and hands it to bind. bind
 * looks up each child by id in a fixed order and either builds the binding or throws, naming the
 * first id it could not find. All references are final, so a binding reflects only the view tree
 * it was bound to and must be rebuilt after a new inflation.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import net.evvotec.anymeeting.meeting.ui.features.common.widgets.VideoStreamsSettingView;
import net.intermedia.mobile_callscape.R;

/**
 * Fields are public and final; callers read views directly, for example binding.micVolumeSlider,
 * with no lookup after bind.
 */
public final class FragmentRalvoTorBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * developerSettings and hostSettings are ConstraintLayout Group helpers. Their visibility is
   * applied to the views they reference rather than to a box of their own.
   */
  @NonNull
  public final Group developerSettings;

  @NonNull
  public final RelativeLayout echoLoopDetection;

  @NonNull
  public final SwitchCompat echoLoopSwitch;

  @NonNull
  public final RelativeLayout hostInfo;

  @NonNull
  public final TextView hostInfoName;

  @NonNull
  public final TextView hostInfoTitle;

  @NonNull
  public final Group hostSettings;

  /**
   * Filled from the view with id R.id.hotInfoUrl; the field and that id are tied together only
   * through bind.
   */
  @NonNull
  public final TextView hotInfoUrl;

  @NonNull
  public final TextView infoHost;

  @NonNull
  public final TextView infoMeetingUrl;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final RelativeLayout joinBeforeHost;

  @NonNull
  public final SwitchCompat joinBeforeHostSwitch;

  @NonNull
  public final Slider micVolumeSlider;

  @NonNull
  public final TextView muteAll;

  @NonNull
  public final SwitchCompat muteAudioPrompt;

  @NonNull
  public final RelativeLayout noiseCancellation;

  @NonNull
  public final TextView noiseCancellationComment;

  @NonNull
  public final RelativeLayout securitySettings;

  @NonNull
  public final RelativeLayout videoCodec;

  @NonNull
  public final TextView videoCodecComment;

  @NonNull
  public final RelativeLayout videoQuality;

  @NonNull
  public final TextView videoQualityComment;

  /**
   * A custom view from the meeting UI package. bind assigns whatever view has this id to that
   * type, so a different view class under the id fails with ClassCastException.
   */
  @NonNull
  public final VideoStreamsSettingView videoStreamsSettingView;

  /**
   * Takes the root and all 24 children in field order. Several parameters share a type (TextView,
   * RelativeLayout, SwitchCompat, Group), so a swapped pair still compiles.
   */
  public FragmentRalvoTorBinding(@NonNull LinearLayout rootView, @NonNull Group developerSettings,
      @NonNull RelativeLayout echoLoopDetection, @NonNull SwitchCompat echoLoopSwitch,
      @NonNull RelativeLayout hostInfo, @NonNull TextView hostInfoName,
      @NonNull TextView hostInfoTitle, @NonNull Group hostSettings, @NonNull TextView hotInfoUrl,
      @NonNull TextView infoHost, @NonNull TextView infoMeetingUrl, @NonNull TextView infoTitle,
      @NonNull RelativeLayout joinBeforeHost, @NonNull SwitchCompat joinBeforeHostSwitch,
      @NonNull Slider micVolumeSlider, @NonNull TextView muteAll, @NonNull SwitchCompat muteAudioPrompt,
      @NonNull RelativeLayout noiseCancellation, @NonNull TextView noiseCancellationComment,
      @NonNull RelativeLayout securitySettings, @NonNull RelativeLayout videoCodec,
      @NonNull TextView videoCodecComment, @NonNull RelativeLayout videoQuality,
      @NonNull TextView videoQualityComment, @NonNull VideoStreamsSettingView videoStreamsSettingView) {
    this.rootView = rootView;
    this.developerSettings = developerSettings;
    this.echoLoopDetection = echoLoopDetection;
    this.echoLoopSwitch = echoLoopSwitch;
    this.hostInfo = hostInfo;
    this.hostInfoName = hostInfoName;
    this.hostInfoTitle = hostInfoTitle;
    this.hostSettings = hostSettings;
    this.hotInfoUrl = hotInfoUrl;
    this.infoHost = infoHost;
    this.infoMeetingUrl = infoMeetingUrl;
    this.infoTitle = infoTitle;
    this.joinBeforeHost = joinBeforeHost;
    this.joinBeforeHostSwitch = joinBeforeHostSwitch;
    this.micVolumeSlider = micVolumeSlider;
    this.muteAll = muteAll;
    this.muteAudioPrompt = muteAudioPrompt;
    this.noiseCancellation = noiseCancellation;
    this.noiseCancellationComment = noiseCancellationComment;
    this.securitySettings = securitySettings;
    this.videoCodec = videoCodec;
    this.videoCodecComment = videoCodecComment;
    this.videoQuality = videoQuality;
    this.videoQualityComment = videoQualityComment;
    this.videoStreamsSettingView = videoStreamsSettingView;
  }

  /**
   * Satisfies ViewBinding; the returned object is the same instance held in rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent and no attachment, so the inflater drops the layout params declared on
   * the root element.
   */
  @NonNull
  public static FragmentRalvoTorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRalvoTorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. This way bind receives the
    // layout's own root, not the parent that inflate returns when attaching. The parent is still
    // passed so it can supply layout params.
    View root = inflater.inflate(R.layout.fragment_ralvo_tor, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRalvoTorBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // view that was not found.
    int id;
    // Each lookup sets id first and then breaks out on null. The first missing view wins, and
    // later ones are not checked. Example: if hostInfoName is absent, id equals R.id.hostInfoName
    // when control leaves the block, and the lookups from hostInfoTitle onward never run.
    missingId: {
      id = R.id.developerSettings;
      // findChildViewById searches only the children of rootView, so the root view itself is never
      // returned for a matching id.
      Group developerSettings = ViewBindings.findChildViewById(rootView, id);
      if (developerSettings == null) {
        break missingId;
      }
      id = R.id.echoLoopDetection;
      RelativeLayout echoLoopDetection = ViewBindings.findChildViewById(rootView, id);
      if (echoLoopDetection == null) {
        break missingId;
      }
      id = R.id.echoLoopSwitch;
      SwitchCompat echoLoopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (echoLoopSwitch == null) {
        break missingId;
      }
      id = R.id.hostInfo;
      RelativeLayout hostInfo = ViewBindings.findChildViewById(rootView, id);
      if (hostInfo == null) {
        break missingId;
      }
      id = R.id.hostInfoName;
      TextView hostInfoName = ViewBindings.findChildViewById(rootView, id);
      if (hostInfoName == null) {
        break missingId;
      }
      id = R.id.hostInfoTitle;
      TextView hostInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (hostInfoTitle == null) {
        break missingId;
      }
      id = R.id.hostSettings;
      Group hostSettings = ViewBindings.findChildViewById(rootView, id);
      if (hostSettings == null) {
        break missingId;
      }
      id = R.id.hotInfoUrl;
      TextView hotInfoUrl = ViewBindings.findChildViewById(rootView, id);
      if (hotInfoUrl == null) {
        break missingId;
      }
      id = R.id.infoHost;
      TextView infoHost = ViewBindings.findChildViewById(rootView, id);
      if (infoHost == null) {
        break missingId;
      }
      id = R.id.infoMeetingUrl;
      TextView infoMeetingUrl = ViewBindings.findChildViewById(rootView, id);
      if (infoMeetingUrl == null) {
        break missingId;
      }
      id = R.id.infoTitle;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }
      id = R.id.joinBeforeHost;
      RelativeLayout joinBeforeHost = ViewBindings.findChildViewById(rootView, id);
      if (joinBeforeHost == null) {
        break missingId;
      }
      id = R.id.joinBeforeHostSwitch;
      SwitchCompat joinBeforeHostSwitch = ViewBindings.findChildViewById(rootView, id);
      if (joinBeforeHostSwitch == null) {
        break missingId;
      }
      id = R.id.micVolumeSlider;
      Slider micVolumeSlider = ViewBindings.findChildViewById(rootView, id);
      if (micVolumeSlider == null) {
        break missingId;
      }
      id = R.id.muteAll;
      TextView muteAll = ViewBindings.findChildViewById(rootView, id);
      if (muteAll == null) {
        break missingId;
      }
      id = R.id.muteAudioPrompt;
      SwitchCompat muteAudioPrompt = ViewBindings.findChildViewById(rootView, id);
      if (muteAudioPrompt == null) {
        break missingId;
      }
      id = R.id.noiseCancellation;
      RelativeLayout noiseCancellation = ViewBindings.findChildViewById(rootView, id);
      if (noiseCancellation == null) {
        break missingId;
      }
      id = R.id.noiseCancellationComment;
      TextView noiseCancellationComment = ViewBindings.findChildViewById(rootView, id);
      if (noiseCancellationComment == null) {
        break missingId;
      }
      id = R.id.securitySettings;
      RelativeLayout securitySettings = ViewBindings.findChildViewById(rootView, id);
      if (securitySettings == null) {
        break missingId;
      }
      id = R.id.videoCodec;
      RelativeLayout videoCodec = ViewBindings.findChildViewById(rootView, id);
      if (videoCodec == null) {
        break missingId;
      }
      id = R.id.videoCodecComment;
      TextView videoCodecComment = ViewBindings.findChildViewById(rootView, id);
      if (videoCodecComment == null) {
        break missingId;
      }
      id = R.id.videoQuality;
      RelativeLayout videoQuality = ViewBindings.findChildViewById(rootView, id);
      if (videoQuality == null) {
        break missingId;
      }
      id = R.id.videoQualityComment;
      TextView videoQualityComment = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityComment == null) {
        break missingId;
      }
      id = R.id.videoStreamsSettingView;
      VideoStreamsSettingView videoStreamsSettingView = ViewBindings.findChildViewById(rootView, id);
      if (videoStreamsSettingView == null) {
        break missingId;
      }
      // Reached only when all 24 lookups succeeded. The root is cast to LinearLayout here, so a
      // layout whose root has another type fails with ClassCastException.
      return new FragmentRalvoTorBinding((LinearLayout) rootView, developerSettings, echoLoopDetection, echoLoopSwitch, hostInfo, hostInfoName, hostInfoTitle, hostSettings, hotInfoUrl, infoHost, infoMeetingUrl, infoTitle, joinBeforeHost, joinBeforeHostSwitch, micVolumeSlider, muteAll, muteAudioPrompt, noiseCancellation, noiseCancellationComment, securitySettings, videoCodec, videoCodecComment, videoQuality, videoQualityComment, videoStreamsSettingView);
    }
    // Turns the numeric id into its resource name, in the form package:id/name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that handles missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
