/*
 * Specializes LiveHouseParser to BaseResponse, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.base.BaseResponse
import com.bribevex.data.network.parser.LiveHouseParser

class PublishParser : LiveHouseParser<BaseResponse>()
