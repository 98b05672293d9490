package net.evvotec.anymeeting.janus.data.datasource.network

/** Measures the link to a meeting server, in kilobits per second; -1 when there is no result. */
interface ISpeedTest {
    suspend fun measureDownload(address: String?): Int
    suspend fun measureUpload(address: String?): Int
}
