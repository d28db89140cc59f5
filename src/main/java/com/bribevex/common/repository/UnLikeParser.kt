/*
 * Binds LiveHouseParser to Any, so no specific result type is imposed.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser

class UnLikeParser : LiveHouseParser<Any>()
