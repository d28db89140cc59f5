// Replacement of the unserved library RxHttp: its shared Gson.
package rxhttp.wrapper.utils

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}
