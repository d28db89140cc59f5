/*
 * Command numbers for the frame header. Client and server codes share values (login 0, ping 1), so
 * the number alone does not tell the direction.
 */
package com.xuhao.didi.socket.data

object SocketConstant {
    val CMD_C_0_LOGIN = 0
    val CMD_S_0_LOGIN = 0
    val CMD_C_1_PING = 1
    val CMD_S_1_PING = 1

    val CMD_101_ERROR = 101

    /**
     * Every code from 2001 up is below 16384, so it encodes as a two-byte varint.
     */
    val CMD_2001_EDIT = 2001
    val CMD_2002_DESTORY = 2002
    val CMD_2003_LOCK = 2003
    val CMD_2004_USE_TEMP = 2004
    val CMD_2101_ENTER = 2101
    val CMD_2102_EXit = 2102

    val CMD_2103_AVATAR_MOVE = 2103

    val CMD_2104_AVATAR_KICK = 2104
    val CMD_2105_MIC_SWITCH = 2105
    val CMD_2106_SITE_SWITCH = 2106
    val CMD_2107_APPLY_MIC = 2107
    val CMD_2108_APPLY_HANDLE = 2108
    val CMD_2109_REMOVE_SITE = 2109

    //--------道具
    val CMD_2201_PROP_SET = 2201
    val CMD_2202_PROP_MOVE = 2202
    val CMD_2203_PROP_REMOVE = 2203
    val CMD_2204_PROP_MODIFY = 2204
}
