/*
 * Binds LiveHouseParser to WorldSO and adds nothing, so parsing stays in the base class.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.WorldSO

class TurnIntoMetaParser : LiveHouseParser<WorldSO>()
