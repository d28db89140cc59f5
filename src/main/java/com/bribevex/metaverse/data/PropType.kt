package com.bribevex.metaverse.data

/**
 * Kinds of map prop. MapProp defaults to FLOOR.
 */
enum class PropType {
    FLOOR, //地板
    DOOR   //传送门
}
