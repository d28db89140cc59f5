/*
 * Reads a generic type argument from an object's class hierarchy, and fetches a BaseViewModel from
 * the application's view model provider.
 */
package com.bribevex.common.ext

import com.bribevex.common.base.BaseApplication
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.getAppContext

import java.lang.reflect.ParameterizedType
import java.util.Objects

// Walks up to two superclasses until one declares type arguments
@Suppress("UNCHECKED_CAST")
fun <Type> getGenericParam(index: Int, obj: Any): Type {
    var types: Array<java.lang.reflect.Type>? = (obj.javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments
    if (types.isNullOrEmpty()) {
        // Falls back to the next ancestor; these hard casts throw ClassCastException when that
        // ancestor is not parameterized.
        types = (obj.javaClass.superclass.genericSuperclass as ParameterizedType).actualTypeArguments
    }
    if (types.isNullOrEmpty()) {
        types = (obj.javaClass.superclass.superclass.genericSuperclass as ParameterizedType).actualTypeArguments
    }
    // For an object whose class extends Base<A, B>, index 1 gives B.
    return types!![index] as Type
}
fun getAppViewModel(): BaseViewModel {
    // Throws if the application is not a BaseApplication.
    return (Objects.requireNonNull(
        getAppContext() as? BaseApplication,
        "Application没有继承BaseApplication类，暂时无法使用getAppViewModel该方法"
    ) as BaseApplication).getAppViewModelProvider()!!.get(
        BaseViewModel::class.java
    )
}
