/*
 * Draws a square map of GRID_NUM by GRID_NUM cells holding props and avatars, and turns touch
 * input into scrolling, pinch zoom, admin prop dragging and prop placement. Callers load the full
 * state with initMap, then send changes through addProp, moveProp, removeProp, avatarEnter,
 * avatarExit and moveAvatar. User actions go out through the setOn… callbacks. The shared sets
 * propList and avatarList feed both drawing and the voice rules: another avatar's remote volume
 * comes from its grid distance to me, or is 100 next to a mic prop. The view scrolls by changing
 * its own x and y inside the parent, and a non-static map redraws every frame so autoScroll can
 * ease toward a target.
 */
package com.bribevex.metaverse.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.bribevex.common.base.appContext
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.launchIO
import com.bribevex.common.ext.self
import com.bribevex.common.ext.transChildView
import com.bribevex.common.util.AppUtils
import com.bribevex.common.util.XLog
import com.bribevex.common.util.media.ImageUtil
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.PointTool
import com.bribevex.data.network.response.PointUser
import com.bribevex.data.network.response.ToolEffectExt
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.WorldToolSO
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.metaverse.data.MapAvatar
import com.bribevex.metaverse.data.MapObj
import com.bribevex.metaverse.data.MapProp
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.data.response.MetaPropVO
import com.bribevex.module_live_voice.ui.view.MetaBoardView
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.getScreenWidth
import kotlinx.coroutines.Job
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

class MetaverseMap @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attr, defStyle) {

    /**
     * Only when true does a long press on a prop start a drag in onTouchEvent.
     */
    private var isAdmin = false
    fun setAdmin(admin: Boolean) { isAdmin = admin }
    /**
     * Set by initMap from the prop named StartDoor. It is the spawn cell for me and for entering
     * avatars, and no prop can be placed on it.
     */
    private var door: MapProp? = null
    private var rtcService: IRtcService = WMServiceManager.rtcService
    /**
     * Replaced in initMap by the self avatar from the list, or by a fresh avatar that gets added
     * and bound.
     */
    var me = MapAvatar(-1, -1)
    /**
     * The scale at which the full grid width fits the parent width, recomputed in onSizeChanged.
     * Pinch zoom never goes below it.
     */
    private var minScale: Float = 1f
    private val MAX_SCALE: Float = 2.3f
    private val propList = mutableSetOf<MapProp>()
    private val avatarList = mutableSetOf<MapAvatar>()
    private var boardView: MetaBoardView? = null
    private val mapPaint = Paint()
    private val borderPaint = Paint()
    /**
     * The scale applied by initMap and the base for a pinch. ACTION_POINTER_DOWN overwrites it, so
     * a later initMap without a scale keeps the last pinch scale.
     */
    private var oriScale: Float = 2.2f
    /**
     * The ratio from map pixels to the 400-pixel template bitmap, passed as sc to drawGrid and
     * drawProps.
     */
    var tempScale = 1f

    /**
     * The finger distance when a pinch starts, as returned by calPointsLen. A value of 0 stops
     * zoom steps from running.
     */
    private var lenStart = 0.0
    /**
     * Gesture mode: NONE, SCROLL, ZOOM or DRAG from the companion object. It decides which branch
     * each move event takes.
     */
    private var state = NONE
    /**
     * Raw screen coordinates of the last reference point. While scrolling they are reset after
     * each applied move, so each move only adds the change since the previous one.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Per-frame pixel increments that autoScroll adds to x and y until tarX and tarY are reached.
     * A value of 0 means idle.
     */
    private var stepX = 0f
    private var stepY = 0f
    private var tarX = 0f
    private var tarY = 0f
    private var moved = false
    /**
     * The time of ACTION_DOWN. On ACTION_UP it separates a tap (under LONG_CLICK_TIME) from a long
     * press.
     */
    private var keyDownTime = 0L
    /**
     * A delayed check that starts a prop drag after LONG_CLICK_TIME. Any move, lift or second
     * finger cancels it first.
     */
    private var checkDragJob: Job? = null
    private var onClickProp: ((MapProp) -> Unit)? = null
    fun setOnClickProp(l: ((MapProp) -> Unit)?) { onClickProp = l }
    private var onClickAvatar: ((UserBriefSO) -> Unit)? = null
    fun setOnClickAvatar(l: ((UserBriefSO) -> Unit)?) { onClickAvatar = l }
    private var onTouchScreen: ((x: Int, y: Int) -> Unit)? = null
    fun setOnTouchScreen(l: ((x: Int, y: Int) -> Unit)?) { onTouchScreen = l }
    private var onMovePropStart: (() -> Unit)? = null
    fun setOnMovePropStart(l: (() -> Unit)?) { onMovePropStart = l }
    private var onMoveProp: ((toolId: Long, from: Point, to: Point) -> Unit)? = null
    fun setOnMoveProp(l: ((toolId: Long, from: Point, to: Point) -> Unit)?) { onMoveProp = l }
    private var onRemoveProp: ((toolId: Long?, to: Point) -> Unit)? = null
    fun setOnRemoveProp(l: ((toolId: Long?, to: Point) -> Unit)?) { onRemoveProp = l }
    private var onTemplateSave: ((path: String) -> Unit)? = null
    fun setOnTemplateSave(l: ((path: String) -> Unit)?) { onTemplateSave = l }
    /**
     * The prop under a long press. While it is set, dispatchDraw outlines its current cell and the
     * touch handler moves it, and ACTION_UP finishes the drop.
     */
    private var draggingProp: MapProp? = null

    var tempBitmap: Bitmap? = null
    var tempCanvas: Canvas? = null
    /**
     * A one-shot flag set by saveTemplate. The next dispatchDraw clears it after drawing into
     * tempCanvas.
     */
    private var saveTemp = false

    /**
     * Read from the meta_static XML attribute. A static map ignores touches, jumps to scroll
     * targets instead of easing, and does not redraw every frame.
     */
    private var isStatic = false;

    init {
        val a = context.obtainStyledAttributes(
            attr,
            R.styleable.MetaverseMap
        )
        isStatic = a.getBoolean(R.styleable.MetaverseMap_meta_static, false)
        XLog.d("MapDebug", " isStatic ${isStatic}")
        a.recycle()

        mapPaint.color = Color.parseColor("#999999")
        borderPaint.color = Color.parseColor("#FFF9C20B")
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = 3f
        // The pivot is at the top-left, so scaling grows the map right and down, and x and y stay
        // the scroll offset of its corner.
        pivotX = 0f
        pivotY = 0f

        if (isStatic) {
            // Fits the whole grid into the screen width minus 30dp. The available width is split
            // into GRID_NUM columns and divided by GRID_SIZE to get the scale.
            val scale = ((getScreenWidth() - 30.dp) / GRID_NUM).toFloat() / GRID_SIZE;
            scaleX = scale;
            scaleY = scale;
        }
    }

    /**
     * Moves me back to the door cell. It does nothing when initMap found no StartDoor.
     */
    fun resetPos() {
        door?.let {
            me.gx = it.gx
            me.gy = it.gy
        }
    }

    /**
     * Sets up the snapshot lazily: a 400×400 bitmap, with tempScale chosen so the map's current
     * width fills it. The real drawing, file save and upload happen on the next dispatchDraw, and
     * the resulting URL reaches onTemplateSave.
     */
    fun saveTemplate() {
        if (tempBitmap == null) {
            tempBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
            tempCanvas = Canvas(tempBitmap!!)
            tempScale = 400f / width
        }
        saveTemp = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This uses the parent's width, so minScale is the zoom at which exactly GRID_NUM cells
        // span the parent.
        minScale = getParentWidth() / (GRID_NUM * GRID_SIZE).toFloat()
    }

    /**
     * Creates the board view once and attaches it to this map. Later calls only rebind it to
     * another prop.
     */
    fun showBoard(prop: MapProp) {
        if (boardView == null) {
            boardView = MetaBoardView().also {
                it.initView(this)
            }
        }
        boardView?.bind(prop)
    }

    fun onTalk(id: Long?, text: String?) {
        avatarList.firstOrNull { it.user?.id == id }?.talk(text)
    }

    /**
     * Makes my video view visible, then hands it and the given container to transChildView.
     */
    fun startVideoLive(from: FrameLayout) {
        me.showVideoView()
        me.videoView?.videoView?.let {
            from.transChildView(it)
        }
    }

    fun putVideoBack(from: FrameLayout, uid: Long?) {
        avatarList.firstOrNull { it.user?.id == uid }?.let { avatar ->
            avatar.showVideoView()
            avatar.videoView?.videoView?.let {
                from.transChildView(it)
            }
        }
    }


    /**
     * Passes the avatar's video view and the target container to transChildView, then hides the
     * avatar's own video. A null container or uid does nothing.
     */
    fun bringVideoToFront(to: FrameLayout?, uid: Long?) {
        if (to == null || uid == null) return
        avatarList.firstOrNull { it.user?.id == uid }?.let { avatar ->
            avatar.videoView?.videoView?.let {
                it.transChildView(to)
            }
            avatar.hideVideo()
        }
    }

    fun onReceiveVideoStream(uid: Long) {
        // The incoming stream uid is split by parseLiveUid, and the first part matches the
        // avatar's user id. The unsplit uid is still the one bound to the remote view.
        val pair = AppUtils.parseLiveUid(uid)
        avatarList.firstOrNull { it.user?.id == pair.first }?.let { avatar ->
            avatar.showVideoView()
            // The video size follows the avatar's grid distance from me.
            avatar.adjustVideoSize(calDistance(avatar.gx, avatar.gy))
            avatar.videoView?.videoView?.let {
                rtcService.setupRemoteView(it, uid)
            }
        }
    }

    fun onStopVideoStream(uid: Long?) {
        avatarList.firstOrNull { it.user?.id == uid }?.let {
            it.hideVideo()
        }
    }

    /**
     * Rebuilds the whole map. It sets the scale, recreates the avatars (finding or creating me),
     * loads the props with the door first, binds video for anyone who is live, rebuilds voiceProps
     * and finally positions the view. Passing a null scale keeps oriScale.
     */
    fun initMap(
        mapProps: List<PointTool>?, avatars: List<PointUser>?, scale: Float? = null
    ) {

        if (scale != null) {
            oriScale = scale
        }
        scaleX = oriScale
        scaleY = oriScale
        removeAllViews()
        avatarList.clear()

        // me is reset first, so an avatar list without an isSelf user leaves me at (0,0) with no
        // user. The next block then adds me.
        me = MapAvatar(0, 0)
        avatars?.let {
            avatarList.addAll(it.map { mapUser ->
                MapAvatar(mapUser.x!!, mapUser.y!!).also { avatar ->
                    avatar.user = mapUser.user
                    avatar.bind(this)
                    avatar.onClickVideoView = {
                        onClickAvatar?.invoke(it)
                    }
                    if (mapUser.user?.isSelf == true) {
                        me = avatar
                    }
                }
            })
        }
        if (me.user == null) {
            avatarList.add(me)
            me.bind(this)
            me.onClickVideoView = {
                onClickAvatar?.invoke(it)
            }
        }

        propList.clear()
        mapProps?.let {
            // Only the first tool named StartDoor becomes the door. Without one, door keeps its
            // previous value, and me is not placed or given a user here.
            val startDoor = it.firstOrNull { it.tool?.name == "StartDoor" }
            startDoor?.let { door ->
                val mapProp = MapProp(door.x, door.y).also {
                    it.prop = door.wrap()
                }
                if (mapProp.prop?.name == "StartDoor") {
                    // me.user is still null only when the avatar list had no self entry. In that
                    // case the local user is given to me and placed on the door cell.
                    if (me.user == null) {
                        me.user = self!!.toUserBrief()
                        me.gx = door.x;
                        me.gy = door.y;
                    }
                    this.door = mapProp
                    propList.add(mapProp)
                }
            }
            propList.addAll(it.map { prop ->
                MapProp(prop.x, prop.y).also { p ->
                    p.prop = prop.wrap()
                }
            }.filter { it -> !(this.door?.collide(it.gx, it.gy) ?: false) })
        }

        // Each avatar with an active video stream gets its view shown and bound. The local user
        // uses the local view unless getLiveType reports a type other than -1. Other users are
        // bound by their user id.
        avatarList.forEach {
            val userId = it.user?.id
            if (rtcService.isVideoLiving(userId)) {
                val liveType = WMServiceManager.rtcService.getLiveType(it.user?.id)
                it.showVideoView()
                it.videoView?.videoView?.let { video ->
                    if (it.user?.isSelf == true) {
                        if (liveType != -1) {
                            // A missing id counts as 0 before the offset is added. A live type
                            // other than 0 or 1 binds nothing.
                            val total = it.user?.id ?: 0L;
                            // each live type plays under its own offset uid
                            when (liveType) {
                                1 -> {
                                    rtcService
                                        .setupRemoteView(
                                            video, (1600000000 + total)
                                        )
                                }

                                0 -> {
                                    rtcService.setupRemoteView(
                                        video, (1900000000 + total)
                                    )
                                }
                            }
                        } else {
                            rtcService.setupLocalView(video)
                        }
                    } else {
                        rtcService.setupRemoteView(video, it.user?.id)
                    }
                }
                it.adjustVideoSize(calDistance(it.gx, it.gy))
            }
        }

        voiceProps.clear()
        // voiceProps is rebuilt from scratch, so it mirrors the mic props of this load.
        voiceProps.addAll(propList.filter { it.prop?.isMic == true })

        if (isStatic) {
            postInvalidate();
        } else {
            //初始化滚动位置
            adJustScreenPosition()
        }
    }


    /**
     * Copies the effect lists from the VO into the prop whose mapId equals the VO id. An unknown
     * id or a null prop does nothing.
     */
    fun setProp(prop: MetaPropVO?) {
        prop?.let {
            synchronized(propList) {
                val mapProp = propList.firstOrNull { p -> p.prop?.mapId == prop.id }
                mapProp?.let {
                    mapProp.prop?.toolEffectExt = prop.toolEffectExt?.toList()
                    mapProp.prop?.effects = prop.tool.effects?.toList()
                }
            }
        }
    }

    /**
     * Stores the server map id on the tool before wrapping it, so setProp, moveProp and drag drops
     * can find this prop by mapId. Volumes are then recomputed, because a new mic prop can change
     * who is at full volume.
     */
    fun addProp(id: String, effect: MutableList<ToolEffectExt>?, tool: WorldToolSO, x: Int, y: Int): MapProp {
        val mapProp = MapProp(x, y)
        tool.mapId = id
        tool?.toolEffectExt = effect
        mapProp.prop = tool

        synchronized(propList) {
            propList.add(mapProp)
        }
        if (tool.isMic) {
            voiceProps.add(mapProp)
        }
        checkMapEffectProps()
        return mapProp
    }

    /**
     * Looks the prop up by mapId. Volumes are recomputed even when nothing matched.
     */
    fun moveProp(tool: WorldToolSO, x: Int, y: Int) {
        propList.firstOrNull { it.prop?.mapId == tool.mapId }?.let {
            it.gx = x
            it.gy = y
        }
        checkMapEffectProps()
    }

    /**
     * A prop matches only when both its tool id and its cell equal the VO's. This lets two copies
     * of one tool on different cells be told apart. voiceProps is pruned with the same rule.
     */
    fun removeProp(prop: MetaPropVO) {
        synchronized(propList) {
            if (propList.removeIf { ip -> (ip.prop?.id == prop.tool.id) && (ip.gx == prop.x) && (ip.gy == prop.y) }) {
                XLog.d("removeProp ${prop.x},${prop.y} ${prop.tool.name}")
            }
        }
        voiceProps.removeIf { ip -> (ip.prop?.id == prop.tool.id) && (ip.gx == prop.x) && (ip.gy == prop.y) }
        checkMapEffectProps()
    }

    /**
     * New avatars spawn on the door cell. With no door, or when the entering user is self (already
     * held in me), nothing is added.
     */
    fun avatarEnter(mapUser: PointUser?) {
        mapUser?.let {
            door?.let { door ->
                val avatar = MapAvatar(door.gx, door.gy)
                avatar.user = mapUser.user
                avatar.bind(this)
                avatar.onClickVideoView = {
                    onClickAvatar?.invoke(it)
                }
                if (avatar.user?.isSelf != true) {
                    synchronized(avatarList) {
                        avatarList.add(avatar)
                    }
                }
            }
        }
    }

    /**
     * release runs before removal so the avatar's resources are freed while it is still found.
     */
    fun avatarExit(uid: Long?) {
        uid?.let {
            synchronized(avatarList) {
                avatarList.firstOrNull { it.user?.id == uid }?.let {
                    it.release()
                    avatarList.remove(it)
                }
            }
        }
    }

    /**
     * Returns the cell one step from my current cell in the given direction, or null if that step
     * leaves the 0..GRID_NUM-1 grid. For example, me at (0,5) moving LEFT gives x = -1, so the
     * result is null. It only computes the cell; the move happens in moveAvatar.
     */
    fun moveSelf(direction: Direction): Point? {
        val (dy, dx) = when (direction) {
            Direction.UP -> Pair(-1, 0)
            Direction.DOWN -> Pair(1, 0)
            Direction.LEFT -> Pair(0, -1)
            Direction.RIGHT -> Pair(0, 1)
            else -> Pair(0, 0)
        }
        return me.getCur(direction)?.let {
            val y = it.y + dy
            val x = it.x + dx
            if (x in 0..<GRID_NUM && y in 0..<GRID_NUM) {
                Point(x, y)
            } else {
                null;
            }
        }
    }

    fun moveAvatar(avatar: UserBriefSO, x: Int, y: Int) {
        if (x in 0..<GRID_NUM && y in 0..<GRID_NUM) {
            val rtc = WMServiceManager.rtcService
            if (avatar.isSelf) {
                me.go(x, y)
                avatarList.forEach { a ->
                    if (a.user?.isSelf == false) {
                        // Distance is measured to the new cell (x, y), passed explicitly because
                        // me.gx and me.gy may not have changed yet.
                        val d = calDistance(a.gx, a.gy, x, y)
                        val volume = calVolume(d)
                        a.adjustVideoSize(d)
                        rtc.adjustRemoteVolume(a.user!!.id.toInt(), volume)
                    }
                }
                adJustScreenPosition()
            } else {
                avatarList.firstOrNull { it.user == avatar }?.let {
                    it.go(x, y)
                    if (isNearbyVoiceProp(x, y)) {
                        rtc.adjustRemoteVolume(it.user!!.id.toInt(), 100)
                    } else {
                        val distance = calDistance(x, y)
                        val volume = calVolume(distance)
                        it.adjustVideoSize(distance)
                        rtc.adjustRemoteVolume(it.user!!.id.toInt(), volume)
                    }
                }
            }
        }
    }

    /**
     * Applies the volume rule to every other avatar: 100 when orthogonally next to a mic prop,
     * otherwise calVolume of the distance to me. It runs after any prop change.
     */
    private fun checkMapEffectProps() {
        avatarList.forEach { a ->
            if (a.user?.isSelf == false) {
                val volume: Int
                if (isNearbyVoiceProp(a.gx, a.gy)) {
                    volume = 100
                } else {
                    val distance = calDistance(a.gx, a.gy)
                    volume = calVolume(distance)
                }
                val rtc = WMServiceManager.rtcService
                rtc.adjustRemoteVolume(a.user!!.id.toInt(), volume)
            }
        }
    }

    private val voiceProps = mutableListOf<MapProp>()

    /**
     * Only the four side neighbours count. A mic prop at (5,5) gives true for (5,6) but false for
     * the diagonal (6,6) and for (5,5) itself.
     */
    private fun isNearbyVoiceProp(gx: Int, gy: Int): Boolean {
        propList.forEach {
            val dx = Math.abs(it.gx - gx)
            val dy = Math.abs(it.gy - gy)
            if (it.prop?.isMic == true) {
                if ((dx == 1 && dy == 0) || (dx == 0 && dy == 1)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Computes the scroll offset that puts me about in the middle. parentHalfWidth is half the
     * parent width in scaled cells, and the horizontal half-width is used for both axes. It only
     * retargets when the view is more than half a scaled cell away, so small moves do not cause a
     * scroll.
     */
    private fun adJustScreenPosition() {
        val parentHalfWidth = getParentWidth() / scaledGridSize() / 2f
        val canFullyShowThreshold = 1 * scaledGridSize() / 2f
        val airX =
            adjustScrollX(-(me.gx.toFloat() - parentHalfWidth) * scaledGridSize())
        val airY =
            adjustScrollY(-(me.gy.toFloat() - parentHalfWidth) * scaledGridSize())
        if (abs(x - airX) > canFullyShowThreshold) {
            setTargetX(airX)
        }
        if (abs(y - airY) > canFullyShowThreshold) {
            setTargetY(airY)
        }
    }

    /**
     * A static map jumps straight to the target. Otherwise the distance is split into per-frame
     * steps that autoScroll applies.
     */
    private fun setTargetX(x: Float) {
        if (isStatic) {
            this.x = x;
        } else {
            tarX = x;
            stepX = getStep(x - this.x, SCROLL_MAP_TIME);
        }
    }

    private fun setTargetY(y: Float) {
        if (isStatic) {
            this.y = y;
        } else {
            tarY = y;
            this.stepY = getStep(y - this.y, SCROLL_MAP_TIME);
        }
    }


    /**
     * Runs once per frame from dispatchDraw. It adds the step until the remaining gap is smaller
     * than one step, then snaps to the target and stops. This way the target is hit exactly even
     * when the distance is not a multiple of the step.
     */
    private fun autoScroll() {
        if (stepX != 0f) {
            if (abs(x - tarX) < abs(stepX)) {
                x = tarX
                stepX = 0f
            } else {
                x += stepX
            }
        }
        if (stepY != 0f) {
            if (abs(y - tarY) < abs(stepY)) {
                y = tarY
                stepY = 0f
            } else {
                y += stepY
            }
        }
    }

    /**
     * Called on each ACTION_DOWN, so a finger on the map stops any running auto-scroll.
     */
    private fun resetScroll() {
        stepX = 0f
        stepY = 0f
        tarX = 0f
        tarY = 0f
    }

    /**
     * Touch coordinates arrive in the view's own unscaled space, so dividing by GRID_SIZE gives
     * the cell. If GRID_SIZE were 48 px, x = 100 would fall in column 2.
     */
    private fun getCurSelectedPoint(x: Float, y: Float): Point {
        val selectedX = (x / curGridSize()).toInt()
        val selectedY = (y / curGridSize()).toInt()
        return Point(selectedX, selectedY)
    }

    /**
     * Cells already handled during the current gesture, cleared on ACTION_DOWN. Dragging across a
     * cell fires onSetProp for it only once.
     */
    private val settingPropList = mutableSetOf<Point>()

    /**
     * In placement mode a selected id of -2 removes the prop on the touched cell. Any other id
     * asks onSetProp to place the tool, unless the cell holds a blocking prop, was already handled
     * in this gesture, or collides with the door.
     */
    private fun checkAndSetProp(x: Float, y: Float) {
        val point = getCurSelectedPoint(x, y)
        val propId = selectedPropId()
        if (propId == -2L) {
            //清除道具
            propList.firstOrNull { it.gx == point.x && it.gy == point.y }?.let {
                onRemoveProp?.invoke(it.prop?.id, point)
            }
        } else {
            val prop = propList.firstOrNull { it.gx == point.x && it.gy == point.y }
            if (prop?.prop?.isBlock == true) {
                return
            }
            if (!settingPropList.contains(point) && door?.collide(point) != true) {
                settingPropList.add(point)
                onSetProp?.invoke(propId, point, selectedType())
                if (selectedType() == "memo") {
                    state = NONE;
                }
            }
        }
    }

    /**
     * Runs after the long-press delay. A prop under the finger becomes the drag target unless a
     * pinch has begun. draggingProp is reassigned even when no prop is there.
     */
    private fun checkDrag(x: Float, y: Float) {
        val selectedX = (x / curGridSize()).toInt()
        val selectedY = (y / curGridSize()).toInt()
        val item = propList.firstOrNull { p -> p.gx == selectedX && p.gy == selectedY }
        draggingProp = item
        if (item != null && state != ZOOM) {
            state = DRAG //可能是拖动
            item.selected()
            onMovePropStart?.invoke()
        }
    }

    /**
     * sc lets the same routine draw into the template bitmap at tempScale.
     */
    private fun drawProps(canvas: Canvas, sc: Float = 1f) {
        synchronized(propList) {
            propList.forEach {
                if (it.insideScreen()) {
                    it.draw(canvas, sc)
                }
            }
        }
    }

    private fun drawAvatars(canvas: Canvas) {
        synchronized(avatarList) {
            avatarList.forEach {
                if (it.insideScreen()) {
                    it.draw(canvas)
                }
            }
        }
    }

    /**
     * px and py come from the prop's current drag cell, not its stored cell, so the outline shows
     * where a drop would land.
     */
    private fun drawDraggingGrid(canvas: Canvas) {
        //拖动位置有黄色边框提示
        draggingProp?.let {
            val px = it.curGridX() * GRID_SIZE
            val py = it.curGridY() * GRID_SIZE
            val rect = Rect(px, py, px + GRID_SIZE, py + GRID_SIZE)
            canvas.drawRect(rect, borderPaint)
        }
    }

    /**
     * An id of 0 in the list is sent to me. Other ids are matched against avatar user ids, and
     * unknown ids are ignored.
     */
    fun onSpeak(list: List<Pair<Long, Int>>) {
        list.forEach {
            if (it.first == 0L) {
                me.startVoiceAnim();
            } else {
                avatarList.firstOrNull { a -> a.user?.id == it.first }?.startVoiceAnim()
            }
        }
    }

    /**
     * The measured size is always the full grid, GRID_NUM × GRID_SIZE square, whatever the parent
     * offers. Visible area is handled by scaling and translating.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(GRID_NUM * GRID_SIZE, GRID_NUM * GRID_SIZE)
    }

    /**
     * Draws GRID_NUM + 1 lines in each direction, 33 for 32 cells, so the outer border is
     * included. Each line is scaled by sc.
     */
    private fun drawGrid(canvas: Canvas, sc: Float = 1f) {
        for (i in 0..GRID_NUM) {
            val xStartPx = GRID_SIZE * i
            val xStopPx = width
            canvas.drawLine(0f, xStartPx * sc, xStopPx * sc, xStartPx * sc, mapPaint)
            canvas.drawLine(xStartPx * sc, 0f, xStartPx * sc, height * sc, mapPaint)
        }
    }

    /**
     * Runs on an IO coroutine. It writes the bitmap to a file, uploads it as a wImage, and reports
     * only a non-null finalUrl to onTemplateSave.
     */
    private fun saveTemplateImpl() {
        val filePath = ImageUtil.saveBitmap(appContext, tempBitmap!!)
        XLog.d("Save Path: $filePath")
        WMServiceManager.commonService.uploadFile(
            null, OssType.wImage, Uri.parse(filePath)
        ) { uploaded, _ ->
            uploaded?.finalUrl?.let {
                onTemplateSave?.invoke(it)
            }
        }
    }

    private var onSetProp: ((toolId: Long, pos: Point, type: String?) -> Unit)? = null
    fun setOnSetProp(l: ((toolId: Long, pos: Point, type: String?) -> Unit)?) { onSetProp = l }
    /**
     * Drawing order: scroll step, grid, props, the optional template snapshot, avatars, drag
     * outline, then child views on top. Calling invalidate for non-static maps keeps frames
     * coming, which drives autoScroll.
     */
    override fun dispatchDraw(canvas: Canvas) {
        autoScroll()
        System.currentTimeMillis()
        canvas.save()

        drawGrid(canvas)
        drawProps(canvas)

        if (saveTemp) {
            tempCanvas?.drawColor(Color.WHITE)
            // Only the grid and props go into the template, not avatars or the drag outline.
            drawGrid(tempCanvas!!, tempScale)
            drawProps(tempCanvas!!, tempScale)
            saveTemp = false;
            launchIO {
                saveTemplateImpl()
            }
        }

        drawAvatars(canvas)
        drawDraggingGrid(canvas)
        canvas.restore()
        System.currentTimeMillis()
        if (!isStatic) {
            invalidate()
        }
        super.dispatchDraw(canvas)
    }

    private fun curGridSize() = GRID_SIZE.toFloat()

    /**
     * The on-screen size of one cell at the current zoom. Scroll limits and centring use it.
     */
    private fun scaledGridSize() = GRID_SIZE * scaleX

    /**
     * Converts the object's cell to unscaled pixels and compares it with the visible window, which
     * comes from the view's negative translation and the parent's size.
     */
    private fun MapObj.insideScreen(): Boolean {
        val r = curGridSize()
        val x = gx * r
        val y = gy * r
        return (x + r > -this@MetaverseMap.x || x < -this@MetaverseMap.x + getParentWidth()) &&
                (y + r > -this@MetaverseMap.y || y < -this@MetaverseMap.y + getParentHeight())
    }

    /**
     * Assumes the parent is a View. Scroll limits, minScale and centring all depend on its size.
     */
    private fun getParentWidth() = (this.parent as View).width

    private fun getParentHeight() = (this.parent as View).height

    /**
     * Chebyshev distance in cells, so diagonal steps count as one. By default it is measured from
     * me. For example, (5,2) against me at (2,3) gives max(3,1) = 3.
     */
    private fun calDistance(x: Int, y: Int, myX: Int = me.gx, myY: Int = me.gy) = max(abs(x - myX), abs(y - myY))

    /**
     * Volume falls by 10 per cell: distance 0 gives 100, 3 gives 70, and 10 and beyond give 0.
     */
    private fun calVolume(dis: Int): Int = if (dis > 10) {
        0
    } else {
        100 - dis * 10
    }

    /**
     * Returns 0 with fewer than two pointers. The pinch handler treats that as "no baseline".
     */
    private fun calPointsLen(event: MotionEvent): Double {
        if (event.pointerCount < 2) return 0.0
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        // The raw finger distance is multiplied by the current scale, so the baseline and later
        // readings grow as the zoom changes.
        return (sqrt(x * x + y * y) * scaleX).toDouble()
    }

    /**
     * Reads the tool picked in the shared event model. -1 means nothing is selected, which puts
     * touches in scroll, tap or drag mode instead of placement mode.
     */
    private fun selectedPropId(): Long {
        val prop = eventVM.onMetaPropSelected.value
        return prop?.id ?: -1L
    }

    /**
     * Returns the first effect string of the selected tool, or null when it has none.
     * checkAndSetProp passes it to onSetProp.
     */
    private fun selectedType(): String? {
        val prop = eventVM.onMetaPropSelected.value
        return if (prop?.effects?.isNotEmpty() == true) {
            eventVM.onMetaPropSelected.value?.effects?.get(0)
        } else {
            null
        }
    }

    /**
     * Single-finger events handle placement, scrolling, long-press dragging and taps. Two or more
     * fingers handle pinch zoom, but only when nothing is being dragged and no tool is selected.
     * Every event is consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isStatic) {
            return super.onTouchEvent(event)
        }
        if (event.pointerCount == 1) {
            val x = event.x;
            val y = event.y;
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    moved = false
                    resetScroll()
                    settingPropList.clear()
                    downX = event.rawX
                    downY = event.rawY
                    onTouchScreen?.invoke(x.toInt(), y.toInt())
                    // With a tool selected, the touch places or clears at once. Otherwise the
                    // gesture starts as a scroll, and admins also get a delayed long-press check
                    // for dragging.
                    if (selectedPropId() != -1L) {
                        checkAndSetProp(x, y)
                    } else {
                        state = SCROLL
                        keyDownTime = System.currentTimeMillis()
                        if (isAdmin) {
                            checkDragJob = delay(LONG_CLICK_TIME) {
                                checkDrag(x, y)
                            }
                        }
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    checkDragJob?.cancel()
                    // Moves are ignored when no gesture is active, for example after a pinch set
                    // the state to NONE.
                    if (state != DRAG && state != SCROLL && selectedPropId() == -1L) {
                        return true
                    }
                    val rawX = event.rawX
                    val rawY = event.rawY
                    // An axis only scrolls once the finger has moved TOUCH_TOLERANCE (4) pixels
                    // from the reference point. The target offset is clamped to the map's edges.
                    val sx = abs(rawX - downX) >= TOUCH_TOLERANCE
                    val sy = abs(rawY - downY) >= TOUCH_TOLERANCE
                    val airX = adjustScrollX(this.x + rawX - downX)
                    val airY = adjustScrollY(this.y + rawY - downY)
                    Log.d("MapDebug", "moveX ${airX} moveY ${airY}")

                    // In placement mode, dragging the finger fills every cell it crosses.
                    if (selectedPropId() != -1L) {
                        checkAndSetProp(event.x, event.y)
                        return true
                    }

                    if (state == SCROLL) {
                        if (sx) {
                            this.x = airX
                            moved = true
                        }
                        if (sy) {
                            this.y = airY
                            moved = true
                        }
                        if (moved) {
                            downX = rawX
                            downY = rawY
                        }
                    } else if (state == DRAG) {
                        if (draggingProp == null) {
                            return true
                        }
                        // Screen pixel deltas are divided by the scale to get map units. At scale
                        // 2, a 100-pixel finger move shifts the prop 50 units.
                        draggingProp!!.drag(
                            (rawX - downX) / scaleX,
                            (rawY - downY) / scaleY
                        )
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    checkDragJob?.cancel()
                    state = NONE
                    if (draggingProp != null) {

                        // The finger's local y is converted to parent space. Releasing in the
                        // bottom 73dp of the parent asks for the prop to be removed instead of
                        // moved.
                        if (event.y * scaleY + this.y > getParentHeight() - 73.dp) {
                            onRemoveProp?.invoke(
                                draggingProp!!.prop?.id, Point(
                                    draggingProp!!.gx,
                                    draggingProp!!.gy
                                )
                            )
                        } else {
                            //check pos drop
                            val exist = propList.firstOrNull {
                                // Another prop, with a different mapId, on the target cell blocks
                                // the move. The reported target then equals the origin, and drop
                                // receives false.
                                it.gx == draggingProp!!.curGridX() && it.gy == draggingProp!!.curGridY() && it.prop?.mapId != draggingProp!!.prop?.mapId
                            }
                            onMoveProp?.invoke(
                                draggingProp!!.prop!!.id, Point(
                                    draggingProp!!.gx,
                                    draggingProp!!.gy
                                ), if (exist != null) {
                                    Point(draggingProp!!.gx, draggingProp!!.gy)
                                } else {
                                    Point(draggingProp!!.curGridX(), draggingProp!!.curGridY())
                                }
                            )
                            draggingProp!!.drop(exist == null)
                        }
                        draggingProp = null
                    } else if (!moved) {
                        // A tap must be shorter than LONG_CLICK_TIME and stay within
                        // TOUCH_TOLERANCE pixels. An avatar on the tapped cell takes priority over
                        // a prop. Tapping empty ground hides a visible board.
                        val dx = event.rawX - downX
                        val dy = event.rawY - downY

                        val dst = sqrt(dx * dx + dy * dy)
                        if (System.currentTimeMillis() - keyDownTime < LONG_CLICK_TIME && dst < TOUCH_TOLERANCE) {
                            val point = getCurSelectedPoint(x, y)
                            val avatar = avatarList.firstOrNull { it.gx == point.x && it.gy == point.y }
                            if ((avatar != null) && onClickAvatar != null) {
                                onClickAvatar?.invoke(avatar.user!!)
                            } else {
                                val prop = propList.firstOrNull { it.gx == point.x && it.gy == point.y }
                                if ((prop != null) && onClickProp != null) {
                                    onClickProp?.invoke(prop)
                                } else if (boardView?.isVisible == true) {
                                    boardView?.hide();
                                }
                            }
                        }
                    }
                }
            }
        } else if (event.pointerCount >= 2 && (draggingProp == null && selectedPropId() == -1L)) {
            when (event.actionMasked) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // A second finger starts a zoom only from SCROLL or NONE, so an active DRAG is
                    // never turned into a pinch.
                    if (state != SCROLL && state != NONE) {
                        return true
                    }
                    checkDragJob?.cancel()
                    lenStart = calPointsLen(event)
                    state = ZOOM
                    // Stores the current scale so each pinch step is scaled relative to the start
                    // of the pinch.
                    oriScale = scaleX
                }

                MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> {
                    lenStart = calPointsLen(event)
                    state = NONE
                    // After lifting a finger, the view re-centres on me if it drifted more than
                    // half a cell.
                    adJustScreenPosition()
                }

                MotionEvent.ACTION_MOVE -> {
                    if ((state == ZOOM) && lenStart > 0.0) {
                        val cur = calPointsLen(event)
                        if (abs(cur - lenStart) > TOUCH_TOLERANCE) {
                            if (cur == 0.0) return true
                            // The new scale is the start scale times the change in finger
                            // distance, clamped to [minScale, MAX_SCALE]. For example, start scale
                            // 1.5 with lenStart 300: cur 450 gives 2.25, and cur 600 gives 3.0,
                            // which is clamped to 2.3.
                            var ratio = (oriScale * (cur / lenStart)).toFloat()
                            if (ratio < minScale) {
                                ratio = minScale
                            } else if (ratio > MAX_SCALE) {
                                ratio = MAX_SCALE
                            }
                            scaleX = ratio
                            scaleY = ratio
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * The offset is clamped between 0 (left edge of the map at the parent's left) and the negative
     * overflow of the scaled grid. For example, with a 50-pixel scaled cell and a 1080-pixel
     * parent, the limit is -(1600 - 1080) = -520.
     */
    private fun adjustScrollX(moveX: Float): Float {
        val leftBorder = -(GRID_NUM * scaledGridSize() - getParentWidth())
        val rightBorder = 0f
        return maxOf(leftBorder, minOf(rightBorder, moveX))
    }

    private fun adjustScrollY(moveY: Float): Float {
        val parentH = getParentHeight().toFloat()
        // extraH is parentH × (1 - scale) when the scale is below 1, and 0 otherwise. It is added
        // to the overflow when computing the bottom limit.
        val originMinH = minOf(parentH, parentH * scaleX)
        val extraH = parentH - originMinH
        val topBorder = 0f
        val bottomBorder = -(GRID_NUM * scaledGridSize() - getParentHeight() + extraH)
        return maxOf(bottomBorder, minOf(topBorder, moveY))
    }

    companion object {
        /**
         * The assumed frame interval. getStep divides by it to turn SCROLL_MAP_TIME into a number
         * of frames.
         */
        private const val TIMER_TASK_INTERVAL = 15L
        private const val SCROLL_MAP_TIME = 300L
        private const val LONG_CLICK_TIME = 500L

        val GRID_NUM = 32
        val GRID_SIZE = 24.dp
        private const val NONE = 0
        private const val SCROLL = 1
        private const val ZOOM = 2
        private const val DRAG = 3
        /**
         * In pixels. It is shared by the scroll start threshold, the tap distance limit and the
         * minimum pinch change.
         */
        private const val TOUCH_TOLERANCE = 4.0f

        /**
         * Splits a distance into steps over time / 15 frames. A 300 ms scroll gives 20 frames, so
         * a 200-pixel gap moves 10 pixels per frame.
         */
        fun getStep(len: Float, time: Long): Float {
            return len / (time / TIMER_TASK_INTERVAL.toFloat())
        }
    }

}
