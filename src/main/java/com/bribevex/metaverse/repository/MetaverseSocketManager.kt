/*
 * Manages the metaverse socket connection, built on `SocketManager` and exposing the
 * `ISocketService` callbacks. `connect` first calls `release`, which sends an exit command,
 * disconnects and clears both callbacks. Because of that, callbacks must be assigned after
 * `connect`. On a successful connection, a pending `token` is used once to log in. Incoming
 * messages are logged, a login reply triggers a pulse, and each message goes to `onReceiveMsg`
 * inside `launchUI`.
 */
package com.bribevex.metaverse.repository

import com.hjq.toast.ToastUtils
import com.bribevex.common.base.appContext
import com.bribevex.common.ext.launchUI
import com.bribevex.common.ext.toJsonStr
import com.bribevex.common.util.AppUtils
import com.bribevex.common.util.XLog
import com.bribevex.data.service.ISocketService
import com.bribevex.metaverse.data.CLogin
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.core.pojo.SocketData
import com.xuhao.didi.socket.SocketManager
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo
import com.xuhao.didi.socket.data.CEmptyMsg
import com.xuhao.didi.socket.data.SocketConstant

class MetaverseSocketManager : SocketManager(), ISocketService {
    override var onReceiveMsg: ((SocketData) -> Unit)? = null
    override var onNetworkError: (() -> Unit)? = null
    /**
     * Kept until the next successful connection, which consumes it and sets it back to null.
     */
    override var token: String? = null

    fun login(t: String) {
        // The login message carries the token together with the app's version code.
        sendMsg(CLogin(t, versionCode = AppUtils.getAppVersionCode(appContext)))
    }

    override fun release() {
        // The exit command is sent before `disconnect` so it goes out on the current connection.
        // Its result is ignored, which also covers calls made before any connection exists.
        sendMsg(CEmptyMsg(SocketConstant.CMD_2102_EXit))
        disconnect()
        onReceiveMsg = null
        onNetworkError = null
    }

    override fun connect(host: String, port: Int) {
        release()
        super.connect(host, port)
    }

    override fun onSocketConnectionSuccess(info: ConnectionInfo, action: String) {
        super.onSocketConnectionSuccess(info, action)
        token?.let {
            login(it)
            // Cleared after use, so a later reconnection logs in again only if a new token is set
            // first.
            token = null
        }
    }

    override fun onSocketDisconnection(info: ConnectionInfo, action: String, e: Exception?) {
        super.onSocketDisconnection(info, action, e)
        ToastUtils.show("link error, reconnecting...")
        onNetworkError?.invoke()
    }

    override fun handleMsg(msg: SocketData) {
        val body = msg.body
        val cmd = msg.cmd
        XLog.d("MetaVerseSocket receive: $cmd $body")
        //pulse
        if (cmd.toInt() == SocketConstant.CMD_S_0_LOGIN) {
            // Calls pulse on the connection's pulse manager whenever the login command arrives.
            mConnManager.pulseManager.pulse()
        }
        launchUI {
            // The callback is read when the UI block runs, so a message arriving after `release`
            // finds it null and is dropped.
            onReceiveMsg?.invoke(msg)
        }
    }

    override fun sendMsg(sendable: ISendable): Boolean {
        XLog.d("sendMsg: " + sendable.toJsonStr())
        return super.sendMsg(sendable)
    }

    override fun socketName(): String {
        return "Metaverse Socket"
    }
}
