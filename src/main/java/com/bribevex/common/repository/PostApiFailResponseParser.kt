package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser

/**
 * 上报错误请求
 */
class PostApiFailResponseParser : LiveHouseParser<Any>()
