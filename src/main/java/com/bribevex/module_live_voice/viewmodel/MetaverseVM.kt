/*
 * Holds the shared state and events of a metaverse world screen: entering your own or another
 * world, refreshing and reconnecting to it, props and favourite props, the list of users applying
 * for the stage, and world templates. Each network action runs inside the base request helpers,
 * which post results to LiveData fields the UI observes; the UnPeekLiveData fields carry one-shot
 * events. apiWorldSO is the shared world state read by worldSO, houseToken and worldID, so a world
 * must be entered before those are used. metaverseId decides whether refresh and reconnection
 * target a visited world or your own. The apply list is shared with a one-second timer thread and
 * guarded by this view model's monitor.
 */
package com.bribevex.module_live_voice.viewmodel

import com.hjq.toast.ToastUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.IShareViewModel
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.self
import com.bribevex.common.ext.set
import com.bribevex.common.ext.toJsonStr
import com.bribevex.common.repository.CacheRepository
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.network.response.ApiWorldSO
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.MetaApplyUser
import com.bribevex.data.network.response.ToolEffectExt
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.network.response.WorldSO
import com.bribevex.data.network.response.WorldTemplateSO
import com.bribevex.data.network.response.WorldToolFavSO
import com.bribevex.data.network.response.WorldToolsSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.data.request.MetaEditSO
import com.bribevex.module_live_voice.data.response.MetaAddFavVO
import java.util.Timer
import java.util.TimerTask

class MetaverseVM : BaseViewModel(), IShareViewModel {

    /*进入元宇宙结果*/
    // An event: a later world's screen is not linked to the world entered before
    val onGetMetaverse = UnPeekLiveData<ApiWorldSO>()

    /*刷新房间信息*/
    val onRefreshMetaverse = XLiveData<ApiWorldSO>()

    /*重连结果*/
    val onReconnectMetaverse = XLiveData<ApiWorldSO>()

    /*获取道具列表*/
    val onGetTools = XLiveData<WorldToolsSO>()

    /*获取已收藏道具*/
    val onGetFavTools = XLiveData<List<WorldToolFavSO>>()
    /**
     * Accumulates pages across getMyFavTools calls and is emptied only on refresh.
     */
    private val favTools = mutableListOf<WorldToolFavSO>()
    /**
     * Offset of the next favourites page as returned by the server; -1 makes a non-refresh load
     * return at once.
     */
    private var favOffset: Long = 0
    val onAddFavToolSuccess = XLiveData<WorldToolFavSO>()
    val onRemoveFavSuccess = XLiveData<String>()

    /*点击用户卡片*/
    val onGetUserDetail = XLiveData<UserInfoVO>()

    /*编辑房间数据*/
    val onEditWorld = XLiveData<MetaEditSO>()
    val onWorldEdited = XLiveData<WorldSO>()

    /*拉取申请上台列表*/
    val onGetApplyList = XLiveData<List<MetaApplyUser>>()
    val onApplyListChange = XLiveData<Boolean>()
    /**
     * saveTemplate raises this after storing the name and slot that saveTemplateImpl later uses
     * with the image URL.
     */
    val onSaveTempAction = UnPeekLiveData<Boolean>()
    val onSaveTempSuccess = XLiveData<Pair<WorldTemplateSO, Int>>()
    val onCloseMenu = XLiveData<Boolean>()
    val onGetSysTempList = XLiveData<List<WorldTemplateSO>>()
    val onUseTemplate = UnPeekLiveData<Pair<String, Int>>()
    /**
     * Guarded by this view model's monitor: getApplyList, addApplyUser and the ticker all lock it,
     * since the ticker runs on its own thread.
     */
    private var applyList = mutableListOf<MetaApplyUser>()
    private var templateId: String? = null
    private var templateName: String? = null
    private var templateIndex = 0
    /**
     * 0 restarts paging; otherwise it is the server's returned offset, or -1 after a failed load.
     */
    var sysTempOffset: Long = 0

    var apiWorldSO: ApiWorldSO? = null
    var worldTools: WorldToolsSO? = null

    /**
     * Setting it does nothing while no world has been entered.
     */
    var worldSO: WorldSO?
        get() = apiWorldSO?.worldSO
        set(value) {
            apiWorldSO?.worldSO = value
        }

    val houseToken get() = apiWorldSO?.houseToken

    /**
     * Throws if no world has been entered yet.
     */
    val worldID get() = apiWorldSO!!.worldSO!!.id

    fun syncMsg(msg: RtmMsg) {
        request {
            CommonRepository.syncMetaMsg(msg)
        }
    }

    private var timer: Timer? = null
    /**
     * Uses the same lock as the ticker; the tick may call it while holding that lock because
     * monitors are reentrant.
     */
    @Synchronized
    fun cancelApplyTimer() {
        timer?.cancel()
        timer = null
    }

    fun getApplyList() {
        // Stops the old countdown first; a new one starts only if the server returns a list.
        cancelApplyTimer()
        request {
            val so = CommonRepository.getMetaApplyList(worldSO!!.id)
            synchronized(this@MetaverseVM) {
                applyList.clear()
                so.list?.let {
                    applyList.addAll(it)
                    //开启定时器
                    startTickerTask()
                }
            }
            onGetApplyList.value = applyList
        }
    }

    @Synchronized
    fun addApplyUser(user: MetaApplyUser) {
        applyList.add(user)
        startTickerTask()
    }

    //开启定时器
    @Synchronized
    private fun startTickerTask() {
        if (timer == null) {
            timer = Timer()
            // No delay and a 1000 ms period, so the first tick runs at once: a user with
            // validSecond 3 drops to 2 at 0 s, 1 at 1 s, and is removed at 2 s.
            timer!!.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    synchronized(this@MetaverseVM) {
                        val iterator = applyList.iterator()
                        while (iterator.hasNext()) {
                            val user = iterator.next()
                            user.validSecond--
                            if (user.validSecond <= 0) {
                                iterator.remove()
                            }
                        }
                        // Stops ticking once nobody is left; the next addApplyUser, or a
                        // getApplyList that returns a list, starts a new timer.
                        if (applyList.isEmpty()) cancelApplyTimer()
                    }
                    // Posted on every tick, even when nobody expired.
                    onApplyListChange.set(true)
                }
            }, 0, 1000)
        }
    }

    /**
     * False when no world is entered or no current user is known.
     */
    val isMaster get() = worldSO?.isMaster(self?.id) == true
    val isAdmin get() = worldSO?.isAdmin(self?.id) == true

    val isLocked get() = worldSO?.locked == true

    /**
     * Changes only the local copy; nothing is sent to the server here.
     */
    fun changeLock(lock: Boolean) {
        worldSO?.locked = lock
    }

    fun editWorld(so: MetaEditSO) {
        onEditWorld.value = so
    }

    fun switchWorldType() {
        editWorld(MetaEditSO().apply {
            // Type 1 becomes 0; any other type, or no world, becomes 1.
            this.type = if (worldSO?.type != 1) 1 else 0
        })
    }

    fun getMyFavTools(refresh: Boolean) {
        if (refresh) {
            favOffset = 0
            favTools.clear()
        } else if (favOffset == -1L) return
        request {
            val so = CommonRepository.getMetaverseFavTools(favOffset)
            so.list?.let { favTools.addAll(it) }
            onGetFavTools.value = favTools
            favOffset = so.offset
        }
    }

    private var imgToolId: Long? = null
    /**
     * Caches the id of the first loaded tool whose effects contain "imageShow"; while none is
     * found it stays null and the search reruns on every read.
     */
    val imageToolId: Long? get() {
        return imgToolId ?: worldTools?.list?.firstOrNull {
            it.effects?.contains("imageShow") == true
        }?.id.also { imgToolId = it }
    }

    /**
     * 添加道具到收藏
     * @param id 道具id
     */
    fun addFavTool(
        id: Long,
        effectExt: List<ToolEffectExt>? = null,
    ) {
        val vo = MetaAddFavVO().apply {
            toolId = id
            // The VO's own effectExt is replaced only when a list is passed.
            effectExt?.let { this.effectExt = it }
        }
        request {
            val so = CommonRepository.addMetaverseFav(vo.toJsonStr())
            onAddFavToolSuccess.value = so
            ToastUtils.show("Added")
        }
    }

    fun stopWebShare() {
        request(true) {
            // houseId is null when no world is entered.
            CommonRepository.postEndWebShare(houseToken?.houseId)
        }
    }

    fun delFavTool(id: String) {
        request {
            CommonRepository.removeMetaverseFav(id)
            onRemoveFavSuccess.value = id
            ToastUtils.show("Deleted")
        }
    }

    /**
     * 进入我的元宇宙
     * @param temp 元宇宙模板
     */
    fun enterMetaverse(temp: String? = null) {
        // My own world: a refresh or reconnection stays here, not in a world visited before
        metaverseId = null
        request {
            onGetMetaverse.value = CommonRepository.enterMyMetaverse(temp)
        }
    }

    private var metaverseId: Long? = null

    /**
     * 进入元宇宙
     * @param id 元宇宙id
     * @param code 口令
     */
    fun enterMetaverse(id: Long, code: String? = null) {
        // Stored before the request, so even a failed entry makes refresh and reconnection target
        // this id.
        metaverseId = id
        requestError({
            onGetMetaverse.value = CommonRepository.enterMetaverse(id, code)
        }, {
            onEnterError.value = true
        }, false)
    }

    /**
     * 刷新房间信息，并更新到ui
     */
    fun refreshMetaverse() {
        request {
            // A stored visited id wins; otherwise your own world is loaded again.
            metaverseId?.let { id ->
                onRefreshMetaverse.value = CommonRepository.enterMetaverse(id)
            } ?: run {
                onRefreshMetaverse.value = CommonRepository.enterMyMetaverse()
            }
        }
    }

    fun reconnection(id: Long? = null) {
        // A passed id replaces the stored one; null keeps the previous target.
        id?.let { metaverseId = id }
        metaverseId?.let {
            request {
                onReconnectMetaverse.value = CommonRepository.enterMetaverse(it)
            }
        } ?: request {
            onReconnectMetaverse.value = CommonRepository.enterMyMetaverse()
        }
    }

    /**
     * 获取元宇宙所有道具
     */
    fun getTools() {
        CacheRepository.getMetaverseTools {
            // Kept so imageToolId can search the loaded tools.
            worldTools = it
            onGetTools.value = it
        }
    }

    fun showUserCard(uid: Long) {
        // Id 0 is ignored, with no request sent.
        if (uid == 0L) return
        request(true) {
            onGetUserDetail.value = CommonRepository.getUserInfo(uid)
        }
    }

    // An event, not a state: a later visit's screen is not sent back by an earlier failed entry
    var onEnterError = UnPeekLiveData<Boolean>()

    fun follow(userInfo: UserInfoVO, onSuccess: () -> Unit) {
        eventVM.checkRegister {
            val uid = userInfo.id
            // Toggles from the current state; followStatus is updated and onSuccess runs only if
            // the follow call returns without throwing.
            val follow = !userInfo.isFollowed
            request(true) {
                WMServiceManager.commonService.follow(uid, follow)
                if (follow)
                    userInfo.followStatus = FollowState.eachFollow
                else
                    userInfo.followStatus = FollowState.none
                onSuccess()
            }
        }
    }

    /**
     * Both values are read by saveTemplateImpl, where null becomes an empty string.
     */
    fun selectTemplate(id: String?, name: String?) {
        templateId = id
        templateName = name
    }

    /**
     * Replaces the name picked in selectTemplate but keeps its id.
     */
    fun saveTemplate(name: String?, index: Int) {
        templateName = name
        templateIndex = index
        onSaveTempAction.value = true
    }

    fun saveTemplateImpl(imgUrl: String) {
        request {
            val so =
                CommonRepository.saveMetaTemplate(imgUrl, templateName.orEmpty(), templateId.orEmpty(), worldID)
            // Overwrites the slot picked in saveTemplate. A world refresh since the template page
            // padded ownerCustomTemplates to three slots brings the server's shorter list: padded again.
            apiWorldSO?.ownerCustomTemplates?.apply { while (size <= templateIndex) add(WorldTemplateSO()) }?.set(templateIndex, so)
            onSaveTempSuccess.value = so to templateIndex
            ToastUtils.show("Save success")
        }
    }

    fun closeMenu() {
        onCloseMenu.value = true
    }

    fun getSysTemplateList(refresh: Boolean? = false) {
        // Only an explicit true restarts paging; null and false continue from sysTempOffset.
        if (refresh == true) {
            sysTempOffset = 0L
        }
        requestError({
            val so = CommonRepository.getSysMetaTemplateList(sysTempOffset)
            sysTempOffset = so.offset
            // A missing list is posted as an empty list, so observers always receive a result.
            so.list?.let { onGetSysTempList.value = it } ?: run { onGetSysTempList.value = mutableListOf() }
        }, {
            // A failure marks paging as finished and posts an empty list.
            sysTempOffset = -1
            onGetSysTempList.value = mutableListOf()
        })
    }

    fun useTemplate(id: String, type: Int) {
        onUseTemplate.value = id to type
    }

    fun leaveRoom() {
        request {
            // Needs an entered world: houseToken is asserted non-null.
            CommonRepository.exitVoice(houseToken!!.houseId)
        }
    }
}
