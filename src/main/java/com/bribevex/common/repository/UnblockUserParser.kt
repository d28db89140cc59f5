/*
 * Binds LiveHouseParser to Any and adds no members, leaving all behavior inherited.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser

class UnblockUserParser : LiveHouseParser<Any>()
