/*
 * Binds LiveHouseParser to Any and adds nothing to the inherited behavior.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser

class UnlikeCommentReplyParser : LiveHouseParser<Any>()
