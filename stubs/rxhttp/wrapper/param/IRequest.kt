// Replacement of the unserved library RxHttp: what a request exposes to the param-assembly hook.
package rxhttp.wrapper.param

import okhttp3.HttpUrl

interface IRequest {
    /** The full url without the added query parameters. */
    val simpleUrl: String

    /** The url that is sent, query parameters included. */
    val httpUrl: HttpUrl
    val method: Method
}

enum class Method {
    GET, POST, PUT;

    val isGet: Boolean get() = this == GET
}
