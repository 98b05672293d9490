/*
 * Releases one resource of a VideoPublishProcessor, chosen by action, when run.
 * VideoPublishProcessor posts these tasks to its handler. Each branch clears the processor's field
 * before releasing, so running the same task twice releases the resource only once. Anything
 * queued after the task on that handler sees null.
 */
package net.evvotec.anymeeting.janus.data.datasource.android.webrtc.filter

class ProcessorReleaseTask(private val processor: VideoPublishProcessor, private val action: Int) : Runnable {
    companion object {
        const val FILTER = 2
        const val FRAME_BUFFER = 1
        const val SEGMENTATION_WORKER = 0
    }

    override fun run() {
        // An action value other than the three constants does nothing.
        when (action) {
            FILTER -> {
                processor.filter?.let { filter ->
                    processor.filter = null
                    filter.release()
                }
            }
            FRAME_BUFFER -> {
                processor.frameBuffer?.let { frameBuffer ->
                    processor.frameBuffer = null
                    frameBuffer.release()
                }
            }
            // Closes the interpreter and releases the worker's own frame buffer and rect drawer,
            // which are separate from the processor's frameBuffer.
            SEGMENTATION_WORKER -> {
                processor.segmentationWorker?.let { worker ->
                    processor.segmentationWorker = null
                    worker.interpreter?.close()
                    worker.interpreter = null
                    worker.frameBuffer.release()
                    worker.rectDrawer.release()
                }
            }
        }
    }
}
