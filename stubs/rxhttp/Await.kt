// Replacement of the unserved library RxHttp: the coroutine operators (toParser, toResponse, toHeaders, toDownload, await, retry).
package rxhttp

import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Headers
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser

/** Each await sends the request through [RxHttpPlugins]'s client on an IO thread and hands the response to [parse]. */
internal fun <T> RxHttp.toAwait(parse: (Response) -> T): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T = suspendCancellableCoroutine { cont ->
        Dispatchers.IO.asExecutor().execute {
            cont.resumeWith(runCatching {
                val call = RxHttpPlugins.getOkHttpClient().newCall(buildRequest())
                cont.invokeOnCancellation { call.cancel() }
                parse(call.execute())
            })
        }
    }
}

fun <T> RxHttp.toParser(parser: Parser<T>): IAwait<T> = toAwait(parser::onParse)

/** Parses the body with the app's parser named "Response" (what rxhttp-compiler generates from it). */
inline fun <reified T> RxHttp.toResponse(): IAwait<T> = toParser(responseParser(object : TypeToken<T>() {}.type))

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun <T> responseParser(type: Type): Parser<T> =
    Class.forName("com.bribevex.data.network.parser.ResponseParser")
        .getConstructor(Type::class.java).newInstance(type) as Parser<T>

suspend inline fun <reified T> RxHttp.await(): T = toParser(SimpleParser<T>(object : TypeToken<T>() {}.type)).await()

fun RxHttp.toHeaders(): IAwait<Headers> = toAwait { response ->
    response.use {
        if (!it.isSuccessful) throw HttpStatusCodeException(it, it.body?.string())
        it.headers
    }
}

/** Writes the body to [path] and returns the path. */
fun RxHttp.toDownload(path: String): IAwait<String> = toAwait { response ->
    response.use {
        if (!it.isSuccessful) throw HttpStatusCodeException(it, it.body?.string())
        val file = File(path)
        file.parentFile?.mkdirs()
        it.body!!.byteStream().use { input -> file.outputStream().use { out -> input.copyTo(out) } }
        path
    }
}

/** Awaits again, [period] ms after each failure, up to [times] more times while [test] accepts the error. */
fun <T> IAwait<T>.retry(times: Long = Long.MAX_VALUE, period: Long = 0, test: ((Throwable) -> Boolean)? = null): IAwait<T> =
    object : IAwait<T> {
        override suspend fun await(): T {
            var left = times
            while (true) {
                try {
                    return this@retry.await()
                } catch (e: Throwable) {
                    if (e is CancellationException || left-- <= 0 || test?.invoke(e) == false) throw e
                    delay(period)
                }
            }
        }
    }
