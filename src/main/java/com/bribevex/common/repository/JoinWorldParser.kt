/*
 * Specializes LiveHouseParser to JoinSO, the same result type JoinPartyParser uses.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.JoinSO

class JoinWorldParser : LiveHouseParser<JoinSO>()
