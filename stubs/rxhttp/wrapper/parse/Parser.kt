// Replacement of the unserved library RxHttp: response parsers (Parser, AbstractParser with its target type, SimpleParser).
package rxhttp.wrapper.parse

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException

interface Parser<T> {
    @Throws(IOException::class)
    fun onParse(response: Response): T
}

abstract class AbstractParser<T> : Parser<T> {
    /** The type the body is parsed into. */
    @JvmField
    protected var mType: Type

    /** Takes the type from the subclass's type argument, as in `object : AbstractParser<Foo>() {}`. */
    protected constructor() {
        val superType = javaClass.genericSuperclass
        require(superType is ParameterizedType) { "${javaClass.name} needs a type argument" }
        mType = TypeToken.get(superType.actualTypeArguments[0]).type
    }

    constructor(type: Type) {
        mType = TypeToken.get(type).type
    }
}

/** The whole body is parsed into the type with Gson (a String type gets the text, Unit nothing); a non-2xx status throws. */
open class SimpleParser<T> : AbstractParser<T> {
    protected constructor() : super()
    constructor(type: Type) : super(type)

    @Suppress("UNCHECKED_CAST")
    override fun onParse(response: Response): T = response.use {
        val text = it.body?.string() ?: throw HttpStatusCodeException(it)
        if (!it.isSuccessful) throw HttpStatusCodeException(it, text)
        when (mType) {
            String::class.java -> text as T
            Unit::class.java -> Unit as T
            else -> gson.fromJson<T>(text, mType)
        }
    }

    private companion object {
        val gson = Gson()
    }
}
