// Replacement of the unserved library RxHttp: the OkHttpClient every request uses, and the hook that sees each request before it is sent.
package rxhttp

import okhttp3.OkHttpClient
import rxhttp.wrapper.param.Param

object RxHttpPlugins {
    private var client: OkHttpClient? = null
    private var onParamAssembly: ((Param) -> Param)? = null

    @JvmStatic
    fun init(okHttpClient: OkHttpClient): RxHttpPlugins {
        client = okHttpClient
        return this
    }

    /** [assembly] gets each request's param before it is sent and returns the param to send. */
    fun setOnParamAssembly(assembly: (Param) -> Param): RxHttpPlugins {
        onParamAssembly = assembly
        return this
    }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = client ?: OkHttpClient().also { client = it }

    internal fun assemble(param: Param): Param = onParamAssembly?.invoke(param) ?: param
}
