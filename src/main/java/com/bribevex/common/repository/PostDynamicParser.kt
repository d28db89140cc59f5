/*
 * Specializes LiveHouseParser to ImGroupDynamicItemSO, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.ImGroupDynamicItemSO

class PostDynamicParser : LiveHouseParser<ImGroupDynamicItemSO>()
