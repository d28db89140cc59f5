/*
 * Specializes LiveHouseParser to WorldTemplateSO, the type callers receive when awaiting.
 */
package com.bribevex.common.repository

import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.WorldTemplateSO

class SaveMetaTemplateParser : LiveHouseParser<WorldTemplateSO>()
