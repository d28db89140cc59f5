// Replacement of the unserved library RxHttp: request params (query, JSON body, form body) and the OkHttp request built from them.
package rxhttp.wrapper.param

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File
import java.net.URLConnection
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

abstract class Param(override val simpleUrl: String, override val method: Method) : IRequest {
    private val headers = Headers.Builder()

    /** A null value adds no header. */
    fun addHeader(key: String, value: String?): Param {
        if (value != null) headers.add(key, value)
        return this
    }

    abstract fun add(key: String, value: Any?): Param

    override val httpUrl: HttpUrl get() = simpleUrl.toHttpUrl()

    protected abstract fun requestBody(): RequestBody?

    fun buildRequest(): Request =
        Request.Builder().url(httpUrl).headers(headers.build()).method(method.name, requestBody()).build()
}

/** Params go to the query; a null value is sent as a bare name, other values as their toString(). */
class NoBodyParam(url: String, method: Method) : Param(url, method) {
    private val query = ArrayList<Pair<String, Any?>>()

    override fun add(key: String, value: Any?): Param {
        query.add(key to value)
        return this
    }

    override val httpUrl: HttpUrl
        get() = simpleUrl.toHttpUrl().newBuilder().apply {
            query.forEach { (k, v) -> addQueryParameter(k, v?.toString()) }
        }.build()

    override fun requestBody(): RequestBody? = null
}

/** Params form one JSON object; with none the body is empty. */
class JsonParam(url: String, method: Method) : Param(url, method) {
    val bodyParam: MutableMap<String, Any?> = LinkedHashMap()

    override fun add(key: String, value: Any?): Param {
        bodyParam[key] = value
        return this
    }

    /** Merges the fields of a JSON object into the body. */
    fun addAll(json: String): Param {
        JsonParser.parseString(json).asJsonObject.entrySet().forEach { (k, v) -> bodyParam[k] = v }
        return this
    }

    override fun requestBody(): RequestBody {
        val type = "application/json; charset=utf-8".toMediaType()
        return if (bodyParam.isEmpty()) ByteArray(0).toRequestBody(type) else gson.toJson(bodyParam).toRequestBody(type)
    }

    companion object {
        private val gson = Gson()
    }
}

/** Form fields and files; files need [multiForm]. */
class FormParam(url: String, method: Method) : Param(url, method) {
    private val fields = ArrayList<Pair<String, String>>()
    private val files = ArrayList<Pair<String, File>>()
    var multiForm = false

    override fun add(key: String, value: Any?): Param {
        if (value != null) fields.add(key to value.toString())
        return this
    }

    fun addFile(key: String, file: File): Param {
        files.add(key to file)
        return this
    }

    override fun requestBody(): RequestBody {
        if (!multiForm) {
            check(files.isEmpty()) { "files need setMultiForm()" }
            return FormBody.Builder().apply { fields.forEach { (k, v) -> add(k, v) } }.build()
        }
        return MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            fields.forEach { (k, v) -> addFormDataPart(k, v) }
            files.forEach { (k, f) ->
                val type = (URLConnection.guessContentTypeFromName(f.name) ?: "application/octet-stream").toMediaType()
                addFormDataPart(k, f.name, f.asRequestBody(type))
            }
        }.build()
    }
}
