/*
 * Binds LiveHouseParser to Any, with no members, so callers get untyped results.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser

class UnlikeCommentParser : LiveHouseParser<Any>()
