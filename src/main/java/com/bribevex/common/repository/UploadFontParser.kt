/*
 * Binds LiveHouseParser to Any, adding no members, so no result type is enforced.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser

class UploadFontParser : LiveHouseParser<Any>()
