/*
 * Extends RxHttp's SimpleParser with Any directly, unlike the LiveHouseParser subclasses here.
 */
package com.bribevex.common.repository

import rxhttp.wrapper.parse.SimpleParser

class InviteMetaverseLiveParser : SimpleParser<Any>()
