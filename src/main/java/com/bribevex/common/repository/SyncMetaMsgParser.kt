/*
 * Binds LiveHouseParser to ApiBotPageSO, adding no members, so all behavior is inherited.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.ApiBotPageSO

class SyncMetaMsgParser : LiveHouseParser<ApiBotPageSO>()
