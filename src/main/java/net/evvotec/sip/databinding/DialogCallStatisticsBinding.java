/*
 * Holds the views of the call-statistics dialog: a microphone audio-level image, a close image and
 * twelve statistics text views. inflate creates the layout and optionally attaches it before
 * handing the root to bind. bind looks up all fourteen children in a fixed order and stops at the
 * first one missing with a NullPointerException naming it. The fields are final, so each binding
 * stays tied to the one root it was built from.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogCallStatisticsBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView callAudioLevelMic;

    public final TextView callStatisticsAudioCodecType;

    public final TextView callStatisticsAvgMos;

    public final TextView callStatisticsAvgRtt;

    public final ImageView callStatisticsClose;

    public final TextView callStatisticsJitterRecv;

    public final TextView callStatisticsJitterSent;

    public final TextView callStatisticsLatestMos;

    public final TextView callStatisticsLostPktFrRecv;

    public final TextView callStatisticsLostPktFrSent;

    public final TextView callStatisticsLostPktRecv;

    public final TextView callStatisticsLostPktSent;

    public final TextView callStatisticsPktRecv;

    public final TextView callStatisticsPktSent;

    /**
     * Parameters are positional and mix types. The two ImageViews sit first and fifth: the mic
     * image comes before the codec text, and the close image falls between AvgRtt and JitterRecv.
     * The twelve TextViews follow field declaration order.
     */
    public DialogCallStatisticsBinding(ConstraintLayout rootView, ImageView firstImageView, TextView firstTextView, TextView secondTextView, TextView thirdTextView, ImageView secondImageView, TextView fourthTextView, TextView fifthTextView, TextView sixthTextView, TextView seventhTextView, TextView eighthTextView, TextView ninthTextView, TextView tenthTextView, TextView eleventhTextView, TextView twelfthTextView) {
        this.rootView = rootView;
        this.callAudioLevelMic = firstImageView;
        this.callStatisticsAudioCodecType = firstTextView;
        this.callStatisticsAvgMos = secondTextView;
        this.callStatisticsAvgRtt = thirdTextView;
        this.callStatisticsClose = secondImageView;
        this.callStatisticsJitterRecv = fourthTextView;
        this.callStatisticsJitterSent = fifthTextView;
        this.callStatisticsLatestMos = sixthTextView;
        this.callStatisticsLostPktFrRecv = seventhTextView;
        this.callStatisticsLostPktFrSent = eighthTextView;
        this.callStatisticsLostPktRecv = ninthTextView;
        this.callStatisticsLostPktSent = tenthTextView;
        this.callStatisticsPktRecv = eleventhTextView;
        this.callStatisticsPktSent = twelfthTextView;
    }

    @NonNull
    public static DialogCallStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching manually makes the inflater return the layout root itself
        // rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.dialog_call_statistics, parent, false);
        if (attachToParent) {
            // This attach runs before bind, so if a child is missing the view has already been
            // added to parent when the exception is thrown. parent must be non-null when
            // attachToParent is true.
            parent.addView(root);
        }
        // bind does all the lookups, so inflate and bind fail the same way on a missing child.
        return bind(root);
    }

    @NonNull
    public static DialogCallStatisticsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block replaces nested ifs: every failed lookup breaks out to the shared
        // error path below, with id left at the view that was not found.
        missingId: {
            id = R.id.call_audio_level_mic;
            ImageView callAudioLevelMic = ViewBindings.findChildViewById(rootView, id);
            if (callAudioLevelMic == null) {
                break missingId;
            }

            id = R.id.call_statistics_audio_codec_type;
            TextView callStatisticsAudioCodecType = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsAudioCodecType == null) {
                break missingId;
            }

            id = R.id.call_statistics_avg_mos;
            TextView callStatisticsAvgMos = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsAvgMos == null) {
                break missingId;
            }

            id = R.id.call_statistics_avg_rtt;
            TextView callStatisticsAvgRtt = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsAvgRtt == null) {
                break missingId;
            }

            // call_statistics_close is checked fifth, between avg_rtt and jitter_recv, which is
            // why the constructor takes its second ImageView in that slot.
            id = R.id.call_statistics_close;
            ImageView callStatisticsClose = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsClose == null) {
                break missingId;
            }

            id = R.id.call_statistics_jitter_recv;
            TextView callStatisticsJitterRecv = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsJitterRecv == null) {
                break missingId;
            }

            id = R.id.call_statistics_jitter_sent;
            TextView callStatisticsJitterSent = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsJitterSent == null) {
                break missingId;
            }

            id = R.id.call_statistics_latest_mos;
            TextView callStatisticsLatestMos = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsLatestMos == null) {
                break missingId;
            }

            id = R.id.call_statistics_lost_pkt_fr_recv;
            TextView callStatisticsLostPktFrRecv = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsLostPktFrRecv == null) {
                break missingId;
            }

            id = R.id.call_statistics_lost_pkt_fr_sent;
            TextView callStatisticsLostPktFrSent = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsLostPktFrSent == null) {
                break missingId;
            }

            id = R.id.call_statistics_lost_pkt_recv;
            TextView callStatisticsLostPktRecv = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsLostPktRecv == null) {
                break missingId;
            }

            id = R.id.call_statistics_lost_pkt_sent;
            TextView callStatisticsLostPktSent = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsLostPktSent == null) {
                break missingId;
            }

            id = R.id.call_statistics_pkt_recv;
            TextView callStatisticsPktRecv = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsPktRecv == null) {
                break missingId;
            }

            id = R.id.call_statistics_pkt_sent;
            TextView callStatisticsPktSent = ViewBindings.findChildViewById(rootView, id);
            if (callStatisticsPktSent == null) {
                break missingId;
            }

            // Argument order here must stay in step with the constructor's positional parameters;
            // a swapped pair of TextViews would compile but put the views in the wrong fields.
            return new DialogCallStatisticsBinding((ConstraintLayout) rootView, callAudioLevelMic, callStatisticsAudioCodecType, callStatisticsAvgMos, callStatisticsAvgRtt, callStatisticsClose, callStatisticsJitterRecv, callStatisticsJitterSent, callStatisticsLatestMos, callStatisticsLostPktFrRecv, callStatisticsLostPktFrSent, callStatisticsLostPktRecv, callStatisticsLostPktSent, callStatisticsPktRecv, callStatisticsPktSent);
        }
        // getResourceName turns the numeric id into a package:type/entry string, so a layout
        // lacking call_statistics_pkt_sent reports a name ending in id/call_statistics_pkt_sent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
