/*
 * Binds LiveHouseParser to Any and defines nothing beyond the inherited base behavior.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser

class VoiceLikeParser : LiveHouseParser<Any>()
