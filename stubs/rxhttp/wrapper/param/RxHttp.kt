// Replacement of the unserved library RxHttp: the request builder that rxhttp-compiler would generate for the app.
package rxhttp.wrapper.param

import java.io.File
import okhttp3.Request
import rxhttp.RxHttpPlugins

class RxHttp private constructor(val param: Param) {

    fun add(key: String, value: Any?): RxHttp = apply { param.add(key, value) }

    /** Merges a JSON object's fields into a JSON body. */
    fun addAll(json: String): RxHttp = apply { (param as JsonParam).addAll(json) }

    fun addAll(map: Map<String, *>): RxHttp = apply { map.forEach { (k, v) -> param.add(k, v) } }

    fun addFile(key: String, file: File): RxHttp = apply { (param as FormParam).addFile(key, file) }

    fun setMultiForm(): RxHttp = apply { (param as FormParam).multiForm = true }

    fun addHeader(key: String, value: String?): RxHttp = apply { param.addHeader(key, value) }

    /** Passes the param through the plugins' assembly hook, then builds the OkHttp request. */
    fun buildRequest(): Request = RxHttpPlugins.assemble(param).buildRequest()

    companion object {
        /** The app's default domain (its Api.DOMAIN), which prefixes relative paths; looked up by name so stubs/ compiles alone. */
        private val defaultDomain: String by lazy {
            Class.forName("com.bribevex.data.network.api.Api").getField("DOMAIN").get(null) as String
        }

        private fun url(path: String): String = when {
            path.startsWith("http://") || path.startsWith("https://") -> path
            else -> defaultDomain.trimEnd('/') + "/" + path.trimStart('/')
        }

        @JvmStatic
        fun get(url: String) = RxHttp(NoBodyParam(url(url), Method.GET))

        @JvmStatic
        fun postJson(url: String) = RxHttp(JsonParam(url(url), Method.POST))

        @JvmStatic
        fun putJson(url: String) = RxHttp(JsonParam(url(url), Method.PUT))

        @JvmStatic
        fun postForm(url: String) = RxHttp(FormParam(url(url), Method.POST))
    }
}
