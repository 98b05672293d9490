/*
 * Wraps each HTTP call in an analytics trace named HTTP_QUERY, tagged with the method, host and
 * path without its leading slash. The response or exception is captured, the trace is finished
 * with either the status code or the error message, and then the response is returned or the
 * exception rethrown. Calls proceed even when the trace could not be started.
 */
package net.evvotec.sip.utils.http

import javax.inject.Singleton
import net.evvotec.sip.analytics.Params
import net.evvotec.sip.analytics.performance.SimpleTrace
import net.evvotec.sip.domain.analytics.ParamNames
import net.evvotec.sip.domain.analytics.RestApiAnalyticsHelper
import net.evvotec.sip.domain.analytics.Traces
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Singleton
class RestApiAnalyticsInterceptor(val analyticsHelper: RestApiAnalyticsHelper): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val traceKey = Traces.HTTP_QUERY
        val traceParamsBuilder = Params.Builder()
        traceParamsBuilder.putString(ParamNames.METHOD, request.method)
        traceParamsBuilder.putString(ParamNames.HOST, request.url.host)
        val path = request.url.encodedPath
        // OkHttp's encodedPath starts with "/", so index 0 is removed. For example,
        // "/api/v1/users" becomes "api/v1/users".
        var index = path.indexOf("/")
        val formattedPath: String = if (index >= 0) {
            //skip first symbol - '/'
            path.replaceRange(index, index + 1, "")
        } else {
            path
        }
        traceParamsBuilder.putString(ParamNames.PATH, formattedPath)
        val trace = SimpleTrace(traceKey.traceName, traceParamsBuilder.build())
        val traceId = analyticsHelper.analytics.startSimpleTrace(trace)
        var response: Response? = null
        // The exception is held rather than thrown at once, so the trace can be finished before it
        // propagates.
        val exception: Exception? = try {
            response = chain.proceed(request)
            null
        } catch (e: Exception) {
            // invoked when catch exception, so we need rethrow this exception
            e
        }
        // A trace id of -1 is treated as no trace started, and no finish call is made.
        if (traceId != -1) {
            val paramsBuilder = Params.Builder()
            if (response != null) {
                paramsBuilder.bundle.putInt("RESULT_CODE", response.code)
            } else if (exception != null) {
                paramsBuilder.putString(ParamNames.MESSAGE, exception.message ?: "")
            }
            analyticsHelper.finishTrace(traceId, paramsBuilder.build(), true)
        }
        if (response != null) {
            return response
        }
        // Exactly one of response or exception is set at this point, so this line runs only when
        // proceed threw.
        throw exception!!
    }
}
