/*
 * Specializes LiveHouseParser to MediaScanSO, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.MediaScanSO

class ScanMediaParser : LiveHouseParser<MediaScanSO>()
