/*
 * Specializes LiveHouseParser to GifListVO, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.GifListVO

class GetUserEmojiListParser : LiveHouseParser<GifListVO>()
