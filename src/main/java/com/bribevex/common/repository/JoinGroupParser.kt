/*
 * Specializes LiveHouseParser to ImGroupDetailSO, the group detail joinGroupRequest awaits.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.ImGroupDetailSO

class JoinGroupParser : LiveHouseParser<ImGroupDetailSO>()
