/*
 * Specializes LiveHouseParser to Any, so callers get no typed payload back.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser

class PostDurationParser : LiveHouseParser<Any>()
