/*
 * Settings mapped by Gson: two optional priorities, a release flag, and arrays of features and
 * software levels. equals, hashCode and toString are written out because arrays would otherwise
 * compare and print by identity.
 */
package net.evvotec.sipdata.utils.log

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only uploadPriority and the two arrays lack defaults. priority defaults to null and isRelease
 * defaults to true.
 */
class LogFilters(
    @SerializedName("priority")
    @Expose
    val priority: ILoggerFactory.LogPriority? = null,
    @SerializedName("uploadPriority")
    @Expose
    val uploadPriority: ILoggerFactory.LogPriority?,
    @SerializedName("isRelease")
    @Expose
    val isRelease: Boolean = true,
    @SerializedName("featureFilter")
    @Expose
    val featureFilter: Array<AppFeature>,
    @SerializedName("softwareLevelFilter")
    @Expose
    val softwareLevelFilter: Array<AppSoftwareLevel>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LogFilters

        if (priority != other.priority) return false
        if (uploadPriority != other.uploadPriority) return false
        // contentEquals compares position by position using each element's equals. So the same
        // levels in a different order make two filters unequal.
        if (!featureFilter.contentEquals(other.featureFilter)) return false
        if (!softwareLevelFilter.contentEquals(other.softwareLevelFilter)) return false
        if (isRelease != other.isRelease) return false

        return true
    }

    /**
     * Folds the same five fields that equals checks, each step multiplying by 31, so filters that
     * are equal also hash equal.
     */
    override fun hashCode(): Int {
        var result = priority?.hashCode() ?: 0
        result = 31 * result + (uploadPriority?.hashCode() ?: 0)
        result = 31 * result + featureFilter.contentHashCode()
        result = 31 * result + softwareLevelFilter.contentHashCode()
        result = 31 * result + isRelease.hashCode()
        return result
    }

    override fun toString(): String =
        "LogFilters(" +
                "priority=$priority, " +
                "uploadPriority=$uploadPriority, " +
                "isRelease=$isRelease, " +
                "featureFilter=${featureFilter.contentToString()}, " +
                "softwareLevelFilter=${softwareLevelFilter.contentToString()}" +
                ")"
}
