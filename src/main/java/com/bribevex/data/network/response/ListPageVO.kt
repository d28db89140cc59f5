/*
 * Generic page wrapper: a nullable item list with a nullable Long offset.
 */
package com.bribevex.data.network.response

class ListPageVO<T> {

	val list: List<T>? = null

	val offset: Long? = null
}
