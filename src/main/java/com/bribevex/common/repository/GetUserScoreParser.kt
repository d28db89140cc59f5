/*
 * Specializes LiveHouseParser to ScoreResultSO, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.ScoreResultSO

class GetUserScoreParser : LiveHouseParser<ScoreResultSO>()
