/*
 * Turns an OkHttp response into a value of the parser's target type for RxHttp. A missing body or
 * a non-success status throws HttpStatusCodeException. A String target gets the raw body text, and
 * any other target is parsed with Gson. Read and parse failures are wrapped in the app's own
 * exceptions.
 */
package com.bribevex.data.network.parser

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.bribevex.data.network.LHNetworkException
import com.bribevex.data.network.LHParseException
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.parse.AbstractParser

open class LiveHouseParser<T> : AbstractParser<T> {
    private val gson: Gson = Gson()
    protected constructor() : super()
    constructor(type: Type) : super(type)

    @Throws(Exception::class)
    override fun onParse(response: Response): T {
        val body = response.body ?: throw HttpStatusCodeException(response)
        if (!response.isSuccessful) {
            // The error body text is read and attached to the exception before the try block is
            // reached.
            throw HttpStatusCodeException(response, body.string())
        }

        var json: String? = null
        return try {
            json = body.string()
            // A String target skips Gson, so the body comes back as raw, unparsed text.
            return if (mType == String::class.java) {
                json as T
            } else gson.fromJson(json, mType)
        } catch (t: JsonSyntaxException) {
            // Malformed JSON is reported with the full request URL and the raw text that failed to
            // parse.
            throw LHParseException(response.request.url.toString(), json ?: "", t)
        } catch (t: Exception) {
            // Any other failure, including errors while reading the body, is wrapped with only the
            // encoded path.
            throw LHNetworkException(response.request.url.encodedPath, t)
        } finally {
            body.close()
        }
    }

    companion object {
        /**
         * This lets callers write LiveHouseParser[SomeType::class.java] to build a parser for that
         * class.
         */
        @JvmStatic
        operator fun <T> get(type: Class<T>) = LiveHouseParser<T>(type)
    }
}
