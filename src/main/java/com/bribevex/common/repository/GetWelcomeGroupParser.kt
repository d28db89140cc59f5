/*
 * Specializes LiveHouseParser to SimpleFieldSO, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.SimpleFieldSO

class GetWelcomeGroupParser : LiveHouseParser<SimpleFieldSO>()
