/*
 * Binds LiveHouseParser to UserInfoVO, with no overrides, so parsing stays in the base class.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.UserInfoVO

class UpdateUserInfoParser : LiveHouseParser<UserInfoVO>()
