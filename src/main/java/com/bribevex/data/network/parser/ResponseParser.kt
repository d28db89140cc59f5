package com.bribevex.data.network.parser

import java.lang.reflect.Type

/**
 * The parser behind `toResponse<T>()`: the whole body is the payload, with the same body and error
 * rules as LiveHouseParser.
 */
open class ResponseParser<T> : LiveHouseParser<T> {
    protected constructor() : super()
    constructor(type: Type) : super(type)
}
