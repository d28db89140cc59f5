/*
 * Specializes LiveHouseParser to GroupSearchResult, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.GroupSearchResult

class SearchGroupParser : LiveHouseParser<GroupSearchResult>()
