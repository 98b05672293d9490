/*
 * Samples the microphone on its own thread as 16-bit mono PCM at 8000 Hz and reports the largest
 * absolute sample of each block read. startListening checks the RECORD_AUDIO permission and builds
 * an AudioRecord with the minimum buffer size. It starts the thread only when the recorder is
 * initialized. run reads until stopListening clears the flag or a read returns an error, then
 * stops and releases the recorder. Thread.start can run only once, so each instance listens at
 * most once, and levelCallback is always invoked on this thread.
 */
package net.evvotec.sip.data.datasource.device.mic

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import net.evvotec.sip.utils.permissions.PermissionsManager
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Listen microphone audio data in separate thread and sends levels of signal.
 */
class MicLevelSource(
    private val context: Context,
    private val permissionManager: PermissionsManager,
    private val levelCallback : (micLevel: Int) -> Unit
) : Thread() , IMicLevelSource {

    private val logger by lazyLogger(AppSoftwareLevel.DataSource.Device, AppFeature.Mic)

    /**
     * Assigned only in startListening, before start(), so run always sees an initialized recorder.
     */
    private lateinit var audioRecord: AudioRecord
    /**
     * Volatile so that a stopListening call from another thread is seen by the read loop in run.
     */
    @Volatile
    private var listening: Boolean = false

    companion object {
        private const val AUDIO_SAMPLE_RATE = 8000
        /**
         * Computed once for the class. AudioRecord returns a negative error code here when the
         * format is not supported, which startListening checks before building the recorder.
         */
        private val minBufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
    }

    override fun stopListening() {
        listening = false
    }

    /**
     * Starts reading audio data from microphone in this thread and sending signal power level.
     */
    @SuppressLint("MissingPermission")
    fun startListening() {
        if (!permissionManager.isPermissionGranted(context, Manifest.permission.RECORD_AUDIO)) {
            logger.info("Can not start listen mic level: record audio permission is not granted", null)
            return
        }

        if (minBufferSize > 0) {
            audioRecord = AudioRecord.Builder()
                .setAudioSource(MediaRecorder.AudioSource.MIC)
                .setAudioFormat(
                    AudioFormat.Builder()
                        .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(AUDIO_SAMPLE_RATE)
                        .build()
                )
                .setBufferSizeInBytes(minBufferSize)
                .build()
            if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
                logger.info("Can not start listen mic level: error occurred during audio "
                    + "record initialization.", null)
                return
            }
            // Set before start() so that the loop's first check in run already sees true.
            listening = true
            start()
        } else {
            logger.info("Can not start listen mic level: buffer size calculation "
                + "error: $minBufferSize", null)
        }
    }

    override fun run() {
        audioRecord.startRecording()
        val buffer = ShortArray(2000)
        var error = false
        var errorCode = 0
        // A stop request takes effect only after the current blocking read returns, so one more
        // level can be reported after stopListening.
        while (listening && !error) {
            val readCount = audioRecord.read(buffer, 0, buffer.size, AudioRecord.READ_BLOCKING)
            // Negative counts are AudioRecord error codes and end the loop. A count of zero
            // reports nothing.
            if (readCount < 0) {
                error = true
                errorCode = readCount
            } else if (readCount > 0) {
                // Any absolute value is at least 0, so the first sample always replaces this start
                // value.
                var maxValue = Int.MIN_VALUE
                for (i in 0 until buffer.size) {
                    // Converting to Int before abs keeps -32768 as 32768, so levels range from 0
                    // to 32768. For example, samples -300, 120 and 250 give 300.
                    val sampleValue = Math.abs(buffer[i].toInt())
                    if (sampleValue > maxValue) {
                        maxValue = sampleValue
                    }
                }
                levelCallback.invoke(maxValue)
            }
        }
        if (error) {
            logger.info("Error occurred during mic listening, error code: $errorCode", null)
        }
        audioRecord.stop()
        audioRecord.release()
    }
}
