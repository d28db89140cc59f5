/*
 * Binds LiveHouseParser to ApiBotPageSO with no members of its own; all behavior is inherited.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.ApiBotPageSO

class SyncVoiceMsgParser : LiveHouseParser<ApiBotPageSO>()
