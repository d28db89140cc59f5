/*
 * Specializes LiveHouseParser to UserSearchResult, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.UserSearchResult

class SearchUserParser : LiveHouseParser<UserSearchResult>()
