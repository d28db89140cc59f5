/*
 * OkHttp interceptor that checks every response for HTTP 401, logs the error body, logs the user
 * out from the current activity, and then returns the response unchanged.
 */
package com.bribevex.common.util

import com.bribevex.common.ext.currentActivity
import com.bribevex.data.service.WMServiceManager
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response

class AuthErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 401) {
            try {
                val UTF8 = Charset.forName("UTF-8")
                // request(Long.MAX_VALUE) buffers the whole body and clone() reads a copy, so the
                // caller can still read the returned body.
                val bodyString = response.newBuilder().build().body?.source()?.also {
                    it.request(Long.MAX_VALUE)
                }?.buffer()?.clone()?.readString(UTF8)
                XLog.e("Tobin", "Auth Error: $bodyString")
                // With no current activity, the body is still logged but no logout happens.
                currentActivity?.also {
                    WMServiceManager.accountService.logout(it, true)
                }
            } catch (e: Exception) {
                XLog.ex("LiveNet", "401 error: ", e)
            }
        }

        return response
    }
}
