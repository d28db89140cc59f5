/*
 * Specializes LiveHouseParser to ImGroupDynamicCommentReplySO, the result type callers receive
 * when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.ImGroupDynamicCommentReplySO

class PostCommentReplyParser : LiveHouseParser<ImGroupDynamicCommentReplySO>()
