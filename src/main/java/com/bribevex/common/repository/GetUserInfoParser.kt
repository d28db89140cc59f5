/*
 * Specializes LiveHouseParser to UserInfoVO, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.UserInfoVO

class GetUserInfoParser : LiveHouseParser<UserInfoVO>()
