package net.evvotec.sip.data.model.quality.fireflow

/**
 * The audio statistics report of the SIP call [callId]. [previousReport] is the report sent
 * before it on the same call (null for the first), against which this one is sent as changes.
 */
class MediaStatsAudio(
    val callId: String,
    val previousReport: IMediaStatsItem.Report?,
    override val report: IMediaStatsItem.Report
) : IMediaStatsItem
