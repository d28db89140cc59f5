/*
 * Specializes LiveHouseParser to VoiceToken, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.VoiceToken

class GetVoiceIdParser : LiveHouseParser<VoiceToken>()
