/*
 * Builds a voice-room settings edit: callers fill the fields to change, name the fields to erase
 * through clean(), then parse() sends it all as JSON under the edit command.
 */
package com.bribevex.module_live_voice.data.request

import com.bribevex.common.ext.toJsonStr
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

/**
 * 更改音聊房设置
 */
data class MetaEditSO(
    //管理员列表
    var admins: List<Long>? = null,
    //被删除的字段，在这里按照键名添加
    var cleans: MutableSet<String>? = null,
     //音聊房编辑模式
    var editMode: String? = null,
    //房间图标
    var icon: String? = null,
    //音聊房ID
    var id: Int? = null,
    //主题/房间名称
    var name: String? = null,
    //音聊房类型
    var type: Int? = null,
) :ISendable{
    override fun parse(): ByteArray {
        return SocketUtils.wrapMsg(SocketConstant.CMD_2001_EDIT,this.toJsonStr())
    }
    // 按键名记录要删除的字段
    fun clean(key: String) {
        // Creates the set lazily, so cleans stays null until the first key is recorded; duplicate
        // keys collapse in the set.
        if (cleans == null) {
            cleans = mutableSetOf()
        }
        cleans?.add(key)
    }
}
