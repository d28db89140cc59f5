/*
 * Binds LiveHouseParser to FollowerItemSO, with no overrides or members of its own.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.FollowerItemSO

class UnFollowParser : LiveHouseParser<FollowerItemSO>()
