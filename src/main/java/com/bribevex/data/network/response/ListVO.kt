/*
 * Generic wrapper holding a nullable item list under the field value.
 */
package com.bribevex.data.network.response

class ListVO<T> {

	val value: List<T>? = null
}
