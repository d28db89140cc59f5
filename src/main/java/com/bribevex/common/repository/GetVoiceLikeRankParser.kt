/*
 * Specializes LiveHouseParser to VoiceLikeRankSO, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.VoiceLikeRankSO

class GetVoiceLikeRankParser : LiveHouseParser<VoiceLikeRankSO>()
