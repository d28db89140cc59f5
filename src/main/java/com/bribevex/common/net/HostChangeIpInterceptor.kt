package com.bribevex.common.net

import android.net.Uri
import com.bribevex.data.network.LHNetworkException
import com.bribevex.data.network.api.Api
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HostChangeIpInterceptor : Interceptor {

    private val TOTAL_FATAL_COUNT = 5
    private var totalFatalCount = 0;


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originUrl = request.url.toString()
        return if (originUrl.startsWith("https://www.fake.com/")){
            val newUrl = switchServer(originUrl, Api.domain())
            val newRequest = request.newBuilder().url(newUrl).build()

            try {
               return doRequest(chain,newRequest);
            }catch (e : LHNetworkException){
                throw e
            }
        }else{
            return doRequest(chain,request);
        }
    }

    private fun doRequest(chain: Interceptor.Chain, request: Request): Response {
        try {
            return chain.proceed(request)
        }catch (e: Exception){
            throw LHNetworkException(request.url.encodedPath,e)
        }
    }

    /**
     * Replaces scheme plus host, so a prefixed URL with path /a/b becomes newHost followed by
     * /a/b. newHost must therefore carry its own scheme, and String.replace substitutes every
     * occurrence of the original host.
     */
    private fun switchServer(url: String, newHost: String): String {
        val originHttpUrl = Uri.parse(url);
        val originHost = originHttpUrl.scheme + "://" + originHttpUrl.host;
        return url.replace(originHost, newHost);
    }
}
