/*
 * Specializes LiveHouseParser to VoiceSearchResult, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.VoiceSearchResult

class SearchVoiceParser : LiveHouseParser<VoiceSearchResult>()
