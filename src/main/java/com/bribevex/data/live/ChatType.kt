package com.bribevex.data.live

/**
 * Constant names are lowercase, and renaming one changes its name() and valueOf() value.
 */
public enum class ChatType {
    //频道
    ch,
    //点对点
    peer,
}
