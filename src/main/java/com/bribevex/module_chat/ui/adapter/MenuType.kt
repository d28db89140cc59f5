package com.bribevex.module_chat.ui.adapter

/**
 * The actions a conversation item's menu can report.
 */
enum class MenuType {
    content, //内容
    mute, //静音
    top, //置顶
    delete, //删除
}
