/*
 * Specializes LiveHouseParser to IMGroupListSO, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.IMGroupListSO

class GetUserGroupListParser : LiveHouseParser<IMGroupListSO>()
