/*
 * Converts SIP call statistic values into display text and a colour style for two UI models: the
 * active-call model and the statistics dialog model. Integer statistics branch on their statistic
 * type to choose a number format and a suffix. Double statistics are always shown with two
 * decimals. All conversions share three lazily created DecimalFormat instances, which differ only
 * in fraction digits. Threshold types are mapped onto each model's own style enum.
 */
package net.evvotec.sip.ui.viewmodel.callstatistics.presentation

import android.content.Context
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.model.sip.CallStatisticsThresholdType
import net.evvotec.sip.domain.model.sip.SipCallStatisticsDoubleValue
import net.evvotec.sip.domain.model.sip.SipCallStatisticsIntValue
import net.evvotec.sip.domain.model.sip.SipCallStatisticsType
import net.evvotec.sip.ui.model.ActiveCallStatisticsStyle
import net.evvotec.sip.ui.model.ActiveCallStatisticsValue
import net.evvotec.sip.ui.model.UiSipCallStatisticsStyle
import net.evvotec.sip.ui.model.UiSipCallStatisticsValue
import net.evvotec.sipdata.utils.TextUtil

/**
 * Each formatter is built on first use and then reused by every conversion in this file. They
 * differ only in fraction digits: 0 for counts and whole numbers, 2 for doubles, 3 for scaled
 * million values.
 */
private val defaultFormatter: Lazy<DecimalFormat> = lazy { createFormatter(0) }
private val doubleFormatter: Lazy<NumberFormat> = lazy { createFormatter(2) }
private val bigNumberFormatter: Lazy<NumberFormat> = lazy { createFormatter(3) }

/**
 * Uses a plain space as the grouping separator. The decimal separator comes from the default
 * locale's symbols.
 */
private fun createFormatter(fractionDigits: Int): DecimalFormat {
    val symbols = DecimalFormatSymbols().apply {
        groupingSeparator = ' '
    }
    // Setting minimum and maximum fraction digits to the same value overrides the pattern's
    // optional ".##", so the decimal count is fixed. For example, createFormatter(2) turns 1234.5
    // into "1 234.50" and 1234567 into "1 234 567.00".
    return DecimalFormat("###,###.##", symbols).apply {
        roundingMode = RoundingMode.HALF_UP
        maximumFractionDigits = fractionDigits
        minimumFractionDigits = fractionDigits
    }
}

/**
 * Formats the number with no decimals, then appends the divider and the suffix. For example, 1500
 * with a no-break-space divider gives "1 500", a no-break space, then the suffix.
 */
private fun formatWithSuffix(number: Int, suffix: String, divider: String): String {
    val formattedNumber = defaultFormatter.value.format(number)
    return "$formattedNumber$divider$suffix"
}

/**
 * Maps a numeric codec identifier to a display name. Any value from 96 to 120 is shown as Opus,
 * and any other unlisted value is shown as Unknown.
 */
private fun codecName(number: Int): String = when (number) {
    0 -> "G711u"
    8 -> "G711a"
    9 -> "G722"
    18 -> "G729"
    in 96..120 -> "Opus"
    else -> "Unknown"
}

/**
 * Maps each threshold type to the active style of the same name. Any other constant throws
 * NoWhenBranchMatchedException.
 */
private fun CallStatisticsThresholdType.toActiveStyle() = when (this) {
    CallStatisticsThresholdType.DEFAULT -> ActiveCallStatisticsStyle.DEFAULT
    CallStatisticsThresholdType.GOOD -> ActiveCallStatisticsStyle.GOOD
    CallStatisticsThresholdType.MEDIUM -> ActiveCallStatisticsStyle.MEDIUM
    CallStatisticsThresholdType.BAD -> ActiveCallStatisticsStyle.BAD
    else -> throw NoWhenBranchMatchedException()
}

fun SipCallStatisticsIntValue.toActiveValue(context: Context): ActiveCallStatisticsValue {
    // Packet counts are not handled here and give an empty value.
    return when (type) {
        // In this view the percent suffix is joined directly to the number, so 7 gives "7"
        // followed by the suffix with no space.
        SipCallStatisticsType.LOSS_PERCENT_SENT, SipCallStatisticsType.LOSS_PERCENT_RECEIVED -> {
            val formattedString = formatWithSuffix(
                number = value,
                suffix = TextUtil.PERCENT,
                divider = ""
            )
            ActiveCallStatisticsValue(formattedString, thresholdType.toActiveStyle())
        }
        // The no-break space keeps the number and its millisecond suffix from being split across
        // lines.
        SipCallStatisticsType.JITTER_SENT, SipCallStatisticsType.JITTER_RECEIVED, SipCallStatisticsType.ROUND_TRIP_TIME -> {
            val formattedString = formatWithSuffix(
                number = value,
                suffix = context.getString(R.string.dialog_call_statistics_milliseconds_suffix),
                divider = "\u00A0"
            )
            ActiveCallStatisticsValue(formattedString, thresholdType.toActiveStyle())
        }
        SipCallStatisticsType.CODEC -> {
            val name = codecName(value)
            // Built without a style argument, so the codec name carries no threshold colouring.
            ActiveCallStatisticsValue(name)
        }
        else -> ActiveCallStatisticsValue()
    }
}

/**
 * Same four thresholds as the active mapping, but BAD becomes CRITICAL and MEDIUM becomes
 * ACCEPTABLE.
 */
private fun CallStatisticsThresholdType.toUiStyle() = when (this) {
    CallStatisticsThresholdType.BAD -> UiSipCallStatisticsStyle.CRITICAL
    CallStatisticsThresholdType.MEDIUM -> UiSipCallStatisticsStyle.ACCEPTABLE
    CallStatisticsThresholdType.GOOD -> UiSipCallStatisticsStyle.GOOD
    CallStatisticsThresholdType.DEFAULT -> UiSipCallStatisticsStyle.DEFAULT
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Rounds half up to exactly two decimals, so 3.14159 becomes "3.14" and 2.0 becomes "2.00".
 */
fun SipCallStatisticsDoubleValue.toUiDoubleValue(): UiSipCallStatisticsValue =
    UiSipCallStatisticsValue(
        doubleFormatter.value.format(value),
        thresholdType.toUiStyle()
    )

/**
 * Unlike toActiveValue, a statistic type not listed here throws instead of yielding an empty
 * value.
 */
fun SipCallStatisticsIntValue.toUiIntValue(context: Context): UiSipCallStatisticsValue {
    return when (type) {
        SipCallStatisticsType.PACKETS_SENT, SipCallStatisticsType.PACKETS_RECEIVED,
        SipCallStatisticsType.PACKETS_LOST_SENT, SipCallStatisticsType.PACKETS_LOST_RECEIVED -> {
            val bigNumberSuffix =
                context.getString(R.string.dialog_call_statistics_million_suffix)
            // Values of one million or more are scaled and shown with three decimals plus the
            // million suffix. For example, 2345678 gives "2.346" (decimal separator per locale), a
            // no-break space, then the suffix. 999999 stays "999 999".
            val formattedValue = if (value >= 1_000_000) {
                val bigNumber = value.toDouble() / 1_000_000
                "${bigNumberFormatter.value.format(bigNumber)}\u00A0$bigNumberSuffix"
            } else {
                defaultFormatter.value.format(value)
            }
            UiSipCallStatisticsValue(formattedValue, thresholdType.toUiStyle())
        }
        // Unlike the active view, this view puts a no-break space between the percentage and its
        // suffix.
        SipCallStatisticsType.LOSS_PERCENT_SENT, SipCallStatisticsType.LOSS_PERCENT_RECEIVED -> {
            val formattedString = formatWithSuffix(
                number = value,
                suffix = TextUtil.PERCENT,
                divider = "\u00A0"
            )
            UiSipCallStatisticsValue(formattedString, thresholdType.toUiStyle())
        }
        SipCallStatisticsType.JITTER_SENT, SipCallStatisticsType.JITTER_RECEIVED, SipCallStatisticsType.ROUND_TRIP_TIME -> {
            val formattedString = formatWithSuffix(
                number = value,
                suffix = context.getString(R.string.dialog_call_statistics_milliseconds_suffix),
                divider = "\u00A0"
            )
            UiSipCallStatisticsValue(formattedString, thresholdType.toUiStyle())
        }
        SipCallStatisticsType.CODEC -> {
            val name = codecName(value)
            // The codec always uses the DEFAULT style, whatever its threshold type.
            UiSipCallStatisticsValue(name, UiSipCallStatisticsStyle.DEFAULT)
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
