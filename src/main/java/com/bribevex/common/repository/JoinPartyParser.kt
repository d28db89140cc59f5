/*
 * Specializes LiveHouseParser to JoinSO, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.JoinSO

class JoinPartyParser : LiveHouseParser<JoinSO>()
