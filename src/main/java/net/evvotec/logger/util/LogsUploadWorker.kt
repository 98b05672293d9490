/*
 * Uploads a local log file to Firebase Storage as a background WorkManager job. enqueueRequest
 * packs the file path and session details into input data. doWork reads that data back, wraps the
 * log lines into one JSON document with device, meeting, permission and settings info, zips it and
 * uploads the zip. The source log is not deleted here, so a retried run rebuilds the upload from
 * it.
 */
package net.evvotec.logger.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.ktx.storage
import net.evvotec.logger.Analytics
import net.evvotec.logger.createLogUploadFile
import org.json.JSONObject
import java.io.File
import java.net.UnknownHostException

class LogsUploadWorker(
    private val appContext: Context,
    workParams: WorkerParameters
) : Worker(appContext, workParams) {

    /**
     * Checks whether the archive name for a candidate is already in storage, e.g. "a_1.json" is
     * probed as "logs_v2/Android/a_1.zip"; fetching metadata succeeds only for an existing object.
     */
    private fun checkFileExists(file: File): Boolean {
        val serverFileName = file.name.substring(0, file.name.lastIndexOf('.')) + ".zip"
        val reference = Firebase.storage.reference.child("$FIREBASE_LOGS_DIR/$serverFileName")
        // Tasks.await wraps task failures in an ExecutionException, so the storage error is read
        // from the cause; any other failure, such as no network, counts as taken.
        return try {
            Tasks.await(reference.metadata)
            true
        } catch (e: Exception) {
            // Only a definite "not found" answer means the name is free
            (e.cause as? StorageException)?.errorCode != StorageException.ERROR_OBJECT_NOT_FOUND
        }
    }

    /**
     * The archive is deleted whether or not the upload succeeds; a retry rebuilds it from the
     * untouched source log.
     */
    private fun doUploadFile(file: File): Result {
        val ref = Firebase.storage.reference.child(FIREBASE_LOGS_DIR + "/" + file.name)
        return try {
            val uri = Uri.fromFile(file)
            Tasks.await(ref.putFile(uri))
            file.safeDelete()
            Result.success()
        } catch (e: Exception) {
            file.safeDelete()
            // Other errors return success, which ends this request without failing it, so later
            // requests appended to the same unique chain still run.
            when {
                e is UnknownHostException -> Result.retry()
                // Retry for this storage error code, otherwise give up
                (e.cause as? StorageException)?.errorCode == -13031 -> Result.retry()
                else -> Result.success()
            }
        }
    }

    /**
     * Re-evaluated on each access; a missing path, a directory or a zero-length file yields null.
     */
    private val file: File?
        get() = File(inputData.getString(ARG_FILE).orEmpty()).let {
            if (it.isFile && it.length() > 0)
                it
            else
                null
        }

    /**
     * Built fresh on each access. JSONObject.put with a null value removes the key, so string
     * arguments that were never supplied are left out.
     */
    private val logsHeader: JSONObject
        get() = JSONObject().apply {
            put("logs_info", JSONObject().apply {
                put("platform", "android")
                put(
                    "device",
                    "[${Build.MANUFACTURER}, ${Build.MODEL}, ${Build.DEVICE}]"
                )
                put("os_version", Build.VERSION.SDK_INT)
                put("configuration", inputData.getString(ARG_CONFIG_STRING))
                put("app_name", inputData.getString(ARG_APP_NAME))
                put("debug", false)
                put("version", inputData.getString(ARG_APP_VERSION))
                put("device_id", inputData.getString(ARG_DEVICE_ID))
            })
            put("meeting_info", JSONObject().apply {
                put("code", inputData.getString(ARG_CODE))
                put("email", inputData.getString(ARG_EMAIL))
                // After the name, the attendee id is added only when it is stored as a non-zero
                // Long.
                put("name", inputData.getString(ARG_NAME))
                (inputData.keyValueMap[ARG_ATTENDEE_ID] as? Long ?: 0L)
                    .takeIf { it != 0L }
                    ?.let { put(ARG_ATTENDEE_ID, it) }
            })
            put("user_permissions", JSONObject().apply {
                // Permission states are read when the job runs, not when it was queued.
                LOGGED_PERMISSIONS.forEach {
                    val status = if (ContextCompat.checkSelfPermission(appContext, it) == PackageManager.PERMISSION_GRANTED)
                        "granted"
                    else
                        "declined"
                    put(it, status)
                }
            })
            put("general_settings", JSONObject().apply {
                // Missing booleans fall back to the defaults given here, e.g. DSCP on and
                // relay-only ICE off.
                put(ARG_ENABLE_DSCP, inputData.getBoolean(ARG_ENABLE_DSCP, true))
                put(ARG_ICE_TRANSPORTS_RELAY, inputData.getBoolean(ARG_ICE_TRANSPORTS_RELAY, false))
                put(ARG_VIDEO_QUALITY_CELLULAR, inputData.getString(ARG_VIDEO_QUALITY_CELLULAR))
                put(ARG_VIDEO_QUALITY_WIFI, inputData.getString(ARG_VIDEO_QUALITY_WIFI))
            })
            // Security settings are written only for hosts; a missing is_host flag counts as not a
            // host.
            if (inputData.getBoolean(ARG_IS_HOST, false)) {
                put("security_settings", JSONObject().apply {
                    put(ARG_CAN_MUTE_OTHERS, inputData.getBoolean(ARG_CAN_MUTE_OTHERS, true))
                    put(ARG_AUTO_LOCK_MEETING, inputData.getBoolean(ARG_AUTO_LOCK_MEETING, false))
                    put(ARG_CAN_UNMUTE_AUDIO, inputData.getBoolean(ARG_CAN_UNMUTE_AUDIO, true))
                    put(ARG_CAN_SHARE_SCREEN_OR_VIDEO, inputData.getBoolean(ARG_CAN_SHARE_SCREEN_OR_VIDEO, true))
                    put(ARG_CAN_UNMUTE_WEBCAM, inputData.getBoolean(ARG_CAN_UNMUTE_WEBCAM, true))
                })
            }
        }

    /**
     * Base name is email plus meeting code: an email longer than 100 characters is cut to 100, and
     * missing values become "unknown" and "000-000-000", giving "unknown_000-000-000". Each access
     * makes a new createLogUploadFile call.
     */
    private val outputFile: File?
        get() = (inputData.getString(ARG_EMAIL) ?: "unknown").let {
            if (it.length > MAX_EMAIL_LENGTH) it.substring(0, MAX_EMAIL_LENGTH) else it
        }.let { userEmailOrDefault ->
            (inputData.getString(ARG_CODE) ?: "000-000-000").let { codeOrDefault ->
                createLogUploadFile(
                    appContext,
                    "${userEmailOrDefault}_$codeOrDefault"
                ) {
                    // A candidate counts as taken when it exists locally or its .zip name is
                    // already in storage; the storage check blocks on the network.
                    it.exists() || checkFileExists(it)
                }
            }
        }

    /**
     * Writes {"info": header, "log": [...]} with each source line as one array element, so the
     * result is valid JSON only if every line is itself a JSON value. A null output file or any
     * exception gives null.
     */
    private fun writeUploadFile(file: File): File? =
        try {
            outputFile?.apply {
                outputStream().bufferedWriter().use { writer -> with(writer) {
                    write("{\n\"info\": $logsHeader,\n\"log\": [\n")
                    // isFirst keeps a comma off the first element: lines A, B, C become A,\nB,\nC.
                    var isFirst = true
                    file.forEachLine { line ->
                        if (!isFirst)
                            write(",\n")
                        else
                            isFirst = false
                        write(line)
                    }
                    write("\n]\n}")
                    flush()
                } }
            }
        } catch (e: Exception) {
            null
        }

    /**
     * Order is: check the source, write the JSON file, zip it, delete the plain file, then upload
     * the zip. Failures before the upload return success so they are not retried.
     */
    override fun doWork(): Result {
        val file = file
        // Integer division: 1500 bytes gives 1 and is logged, while files under 1024 bytes give 0
        // and skip the event but are still uploaded.
        val sizeKb = (file?.length() ?: 0L) / 1024
        if (sizeKb > 0) {
            Analytics.logEvent("Mobile App - Logs file upload") {
                putLong("size", sizeKb)
            }
        }
        if (file == null) {
            return Result.success()
        }
        val fileOut = writeUploadFile(file) ?: return Result.success()
        // E.g. "a_b.txt" gives "a_b.zip" in the same directory, the name checkFileExists probed.
        val name = fileOut.name.substring(0, fileOut.name.lastIndexOf('.'))
        val archive = fileOut.createArchive("$name.zip") ?: return Result.success()
        fileOut.safeDelete()
        return doUploadFile(archive)
    }

    companion object {

        private const val MAX_EMAIL_LENGTH = 100

        private const val ARG_APP_NAME = "app_name"
        private const val ARG_CONFIG_STRING = "configuration_string"
        private const val ARG_APP_VERSION = "app_version"
        private const val ARG_DEVICE_ID = "device_id"
        private const val ARG_FILE = "file"
        private const val ARG_CODE = "code"
        private const val ARG_EMAIL = "email"
        private const val ARG_NAME = "name"
        private const val ARG_ATTENDEE_LOGIN_ID = "attendee_login_id"
        private const val ARG_ATTENDEE_ID = "attendee_id"

        private const val ARG_ENABLE_DSCP = "enable_dscp"
        private const val ARG_ICE_TRANSPORTS_RELAY = "ice_transports_relay"
        private const val ARG_VIDEO_QUALITY_CELLULAR = "video_quality_cellular"
        private const val ARG_VIDEO_QUALITY_WIFI = "video_quality_wifi"

        private const val ARG_IS_HOST = "is_host"
        private const val ARG_CAN_MUTE_OTHERS = "can_mute_others"
        private const val ARG_AUTO_LOCK_MEETING = "auto_lock_meeting"
        private const val ARG_CAN_UNMUTE_AUDIO = "can_unmute_audio"
        private const val ARG_CAN_SHARE_SCREEN_OR_VIDEO = "can_share_screen_or_video"
        private const val ARG_CAN_UNMUTE_WEBCAM = "can_unmute_webcam"

        private const val FIREBASE_LOGS_DIR = "logs_v2/Android"

        private val LOGGED_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE
        )

        /**
         * Queues the upload on the unique chain "upload_logs_file" with APPEND, so requests run in
         * the order they were queued, each waiting for a connected network and an idle device.
         * Null arguments are stored as absent, so the worker falls back to its defaults.
         */
        @JvmStatic
        fun enqueueRequest(
            appContext: Context,
            file: File,
            email: String?,
            name: String?,
            code: String?,
            attendeeId: Long?,
            attendeeLoginId: Long?,
            enableDscp: Boolean?,
            iceTransportsRelay: Boolean?,
            qualityCellular: String,
            qualityWifi: String,
            canMuteOthers: Boolean?,
            autoLockMeeting: Boolean?,
            canUnmuteAudio: Boolean?,
            canShareScreenOrVideo: Boolean?,
            canUnmuteWebcam: Boolean?,
            isHost: Boolean?,
            appName: String,
            configurationString: String,
            appVersion: String,
            deviceId: String
        ) {
            WorkManagerImpl.getInstance(appContext)
                .enqueueUniqueWork(
                    "upload_logs_file", ExistingWorkPolicy.APPEND,

                    OneTimeWorkRequest.Builder(LogsUploadWorker::class.java)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresDeviceIdle(true)
                                .build()
                        )
                        .setInputData(
                            workDataOf(
                                ARG_FILE to file.absolutePath,
                                ARG_EMAIL to email,
                                ARG_CODE to code,
                                ARG_NAME to name,
                                ARG_ATTENDEE_ID to attendeeId,
                                ARG_ATTENDEE_LOGIN_ID to attendeeLoginId,

                                ARG_ENABLE_DSCP to enableDscp,
                                ARG_ICE_TRANSPORTS_RELAY to iceTransportsRelay,
                                ARG_VIDEO_QUALITY_CELLULAR to qualityCellular,
                                ARG_VIDEO_QUALITY_WIFI to qualityWifi,

                                ARG_CAN_MUTE_OTHERS to canMuteOthers,
                                ARG_AUTO_LOCK_MEETING to autoLockMeeting,
                                ARG_CAN_UNMUTE_AUDIO to canUnmuteAudio,
                                ARG_CAN_SHARE_SCREEN_OR_VIDEO to canShareScreenOrVideo,
                                ARG_CAN_UNMUTE_WEBCAM to canUnmuteWebcam,
                                ARG_IS_HOST to isHost,

                                ARG_APP_NAME to appName,
                                ARG_CONFIG_STRING to configurationString,
                                ARG_APP_VERSION to appVersion,
                                ARG_DEVICE_ID to deviceId
                            )
                        )
                        .build()
                )
        }
    }
}
