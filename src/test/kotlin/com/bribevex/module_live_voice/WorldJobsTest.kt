package com.bribevex.module_live_voice

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.module_live_voice.ui.adapter.MetaTempAdapter
import com.bribevex.module_live_voice.ui.fragment.MetaFavFragment
import com.bribevex.module_live_voice.ui.fragment.MetaImageFragment
import com.bribevex.module_live_voice.ui.fragment.MetaPropFragment
import com.bribevex.module_live_voice.ui.fragment.MetaTemplateFragment
import com.bribevex.module_live_voice.ui.fragment.MetaSettingFragment
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.view.View
import androidx.fragment.app.Fragment
import com.bribevex.*
import com.bribevex.common.base.eventVM
import com.bribevex.common.ui.activity.MainActivity
import com.bribevex.common.util.SettingUtil
import com.bribevex.common.ui.activity.SplashActivity
import com.bribevex.data.service.WMServiceManager
import com.bribevex.metaverse.data.MapAvatar
import com.bribevex.metaverse.data.MapProp
import com.bribevex.metaverse.ui.MetaverseMap
import com.bribevex.module_auth.ui.activity.LoginActivity
import com.bribevex.module_live_voice.ui.fragment.MetaverseFragment
import com.previewlibrary.BasePreviewActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.BackendServer
import java.time.Duration

/**
 * Worlds, each from the launcher with a signed-in user, against the backend
 * replacement and its world socket.
 */
@RunWith(RobolectricTestRunner::class)
class WorldJobsTest {

    private lateinit var server: BackendServer

    /** A server of its own for each job: the signed-in account and its world start empty. */
    @Before
    fun startServer() {
        server = BackendServer.start(0)
        System.setProperty("api.domain", server.baseUrl())
    }

    /** Leaves messaging first: every job signs in as the same user, and a second login counts as one elsewhere. */
    @After
    fun stopServer() {
        WMServiceManager.rtmService.logOut()
        idle()
        server.stop()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is snapped
    fun enteringMyWorldShowsMyAvatarAndTheServerHoldsMe() {
        val world = enterMyWorld(login())
        // The socket's enter (2101) for me puts me among the people online.
        waitUntil { world.viewBinding.onlineUsersNum.text.toString() == "1" }
        val held = detail(world.viewModel.worldSO!!.id)
        assertEquals(myId(), held["pointUsers"].asJsonArray.single().asJsonObject["user"].asJsonObject["id"].asLong)
        assertEquals(myId(), world.viewBinding.metaverseMap.me.user?.id)
        // The StartDoor the server placed is drawn on the map.
        assertEquals(held["pointTools"].asJsonArray.size(), props(world).size)
        // The map scrolls a step a frame toward me (at the door, 15,15): the frames after entry bring me in view
        val map = world.viewBinding.metaverseMap
        assertEquals(0f, map.x) // as entered: this host draws no frames of its own
        // Ann, with a picture of her own, comes in and steps beside me, who set none: both are drawn, she with hers
        val ann = seed("Ann")
        val annIcon = server.baseUrl() + "/static/avatar/Ann.png"
        call("POST", "/api/user/edit", JsonObject().apply { addProperty("icon", annIcon) }, ann.token)
        val client = WorldClient(ann.token, world.viewModel.worldSO!!.id)
        waitUntil { avatars(world).any { it.user?.id == ann.id } }
        val her = avatars(world).first { it.user?.id == ann.id }
        client.send(2103, """{"from":{"x":${her.gx},"y":${her.gy}},"id":${ann.id},"to":{"x":${her.gx + 1},"y":${her.gy}}}""")
        repeat(30) { draw(world) }
        waitUntil { draw(world); props(world).all { it.bitmap != null } } // the door I stand on, drawn
        waitUntil { draw(world); her.gx == map.me.gx + 1 && listOf(map.me, her).all { picture(it) != null } }
        assertEquals(annIcon, her.user?.icon)
        val (mx, my) = map.x + (map.me.gx + 0.5f) * MetaverseMap.GRID_SIZE * map.scaleX to map.y + (map.me.gy + 0.5f) * MetaverseMap.GRID_SIZE * map.scaleY
        assertTrue("me at $mx,$my", mx in 0f..(map.parent as View).width.toFloat() && my in 0f..(map.parent as View).height.toFloat())
        snap(map, "world-entry")
        client.close()
    }

    // ---- another's world, then mine in the same run ----
    @Test
    fun afterAnotherUsersWorldMyOwnIsEnteredAndShown() {
        val main = login()
        val annAccount = seed("Ann")
        val hers = call("GET", "/api/world/enter-mine", token = annAccount.token)["worldSO"].asJsonObject["id"].asLong
        val ann = WorldClient(annAccount.token, hers)
        // A world that can't be entered sends me back (its screen may come and go within one idle), and leaves the next entry be
        val seen = mutableListOf<Int>()
        main.navController.addOnDestinationChangedListener { _, to, _ -> seen += to.id }
        eventVM.enterMetaverse(Long.MAX_VALUE)
        waitUntil { R.id.metaverseFragment in seen && seen.last() != R.id.metaverseFragment }
        eventVM.enterMetaverse(hers)
        val visit = fragment<MetaverseFragment>(main)
        waitUntil { visit.viewBinding.roomId.text.toString() == "$hers" && detail(hers)["pointUsers"].asJsonArray.size() == 2 }
        visit.viewBinding.btnClose.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.btn_confirm).performClick()
        waitUntil { detail(hers)["pointUsers"].asJsonArray.size() == 1 }
        // The room exit for the world's voice (its houseToken) is answered, not refused
        Thread.sleep(500)
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().orEmpty(), ShadowToast.getTextOfLatestToast()?.startsWith("No voice house") != true)
        val mine = call("GET", "/api/world/enter-mine")["worldSO"].asJsonObject["id"].asLong
        val world = enterMyWorld(main)
        waitUntil { world.viewBinding.roomId.text.toString() == "$mine" && me(detail(mine)).has("x") }
        assertEquals(1, detail(hers)["pointUsers"].asJsonArray.size())
        // In her world Ann saw herself and me come (2101) and me go (2102) once: my world's screen never linked to hers
        Thread.sleep(300)
        assertEquals(listOf(2101, 2101, 2102), ann.cmds.filter { it == 2101 || it == 2102 })
        ann.close()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures are drawn and snapped
    fun myStepsGoToTheServerAndAnotherAvatarsStepsAreShown() {
        val world = enterMyWorld(login())
        val map = world.viewBinding.metaverseMap
        waitUntil { world.viewBinding.onlineUsersNum.text.toString() == "1" }
        val ann = seed("Ann")
        val client = WorldClient(ann.token, world.viewModel.worldSO!!.id)
        waitUntil { avatars(world).any { it.user?.id == ann.id } }
        val at = avatars(world).first { it.user?.id == ann.id }
        client.send(2103, """{"from":{"x":${at.gx},"y":${at.gy}},"id":${ann.id},"to":{"x":${at.gx},"y":${at.gy + 1}}}""")
        val (x0, y0) = at.gx to at.gy
        waitUntil { draw(world); at.gy == y0 + 1 }
        assertEquals(x0, at.gx)
        // Ann beside me, each with the default picture of an id a few apart: two hues told apart at a glance
        val hues = waitFor { draw(world); listOf(map.me, at).map { picture(it) }.takeIf { null !in it } }
            .map { b -> b!!.getPixel(b.width / 2, b.height / 2).let { java.awt.Color.RGBtoHSB(it shr 16 and 0xff, it shr 8 and 0xff, it and 0xff, null)[0] } }
        assertTrue("hues $hues", Math.abs(hues[0] - hues[1]).let { minOf(it, 1 - it) } > 0.1f)
        snap(map, "world-default-pictures")
        // The pad's right arrow takes me one cell right.
        val myX = map.me.gx
        press(world.viewBinding.mapController, 0.95f, 0.5f)
        waitUntil { me(detail(world.viewModel.worldSO!!.id))["x"].asInt == myX + 1 }
        waitUntil { draw(world); map.me.gx == myX + 1 }
        client.close()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the board dialog is snapped
    fun aPropIsPlacedMovedAndRemovedOnTheServerAndTheMap() {
        val world = enterMyWorld(login())
        val map = world.viewBinding.metaverseMap
        val id = world.viewModel.worldSO!!.id
        pickTool(world, "Sofa")
        tap(map, 5, 6)
        waitUntil { toolAt(detail(id), 5, 6) == "Sofa" }
        waitUntil { props(world).any { it.gx == 5 && it.gy == 6 && it.prop?.name == "Sofa" } }
        // Done building: a long press drags the sofa two cells right, at the zoom the world opens with.
        tap(world.viewBinding.bottomMenu.btnCloseProp)
        assertEquals(2.2f, map.scaleX)
        drag(map, 5, 6) { onScreen(map, 7, 6) }
        waitUntil { toolAt(detail(id), 7, 6) == "Sofa" && toolAt(detail(id), 5, 6) == null }
        waitUntil { props(world).any { it.gx == 7 && it.gy == 6 && it.prop?.name == "Sofa" } }
        // The strip shows while it is dragged: dropped just above it, the sofa moves down; dropped on it, it is removed.
        val strip = world.viewBinding.deleteArea
        val stripAt = { IntArray(2).also { assertTrue(strip.isShown); strip.getLocationInWindow(it) } }
        drag(map, 7, 6) { onScreen(map, 7, 6).first to stripAt()[1] - 2f }
        waitUntil { toolAt(detail(id), 7, 6) == null && (7..31).any { toolAt(detail(id), 7, it) == "Sofa" } }
        val moved = props(world).first { it.prop?.name == "Sofa" }
        assertTrue("${moved.gx},${moved.gy}", moved.gx == 7 && moved.gy > 6)
        drag(map, moved.gx, moved.gy) { stripAt().let { it[0] + strip.width / 2f to it[1] + strip.height / 2f } }
        waitUntil { detail(id)["pointTools"].asJsonArray.none { it.asJsonObject["tool"].asJsonObject["name"].asString == "Sofa" } }
        waitUntil { props(world).none { it.prop?.name == "Sofa" } }
        assertFalse(strip.isShown) // the drop strip goes with the drop
        // A board dropped opens its edit dialog: no picture yet, so no picture cell; one is added from the album
        System.setProperty("album.dir", java.nio.file.Files.createTempDirectory("album").toFile().also { dir ->
            java.io.File(dir, "note.png").outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path)
        pickTool(world, "Board")
        tap(map, 2, 2)
        val board = world.viewBinding.boardEditDialog
        waitUntil { board.root.isShown }
        assertEquals(View.GONE, board.btnPic.visibility)
        snap(board.root, "world-board-new")
        tap(board.btnAddPic)
        waitUntil { board.btnDeletePic.isShown }
        tap(board.btnConfirm)
        waitUntil { memoThumb(detail(id), 2, 2) != null }
        // Another new board offers adding a picture; the one with a picture, changing it
        val offer = { res: Int -> board.btnAddPic.drawable.constantState == world.requireContext().getDrawable(res)!!.constantState }
        tap(map, 3, 2)
        waitUntil { board.root.isShown && toolAt(detail(id), 3, 2) == "Board" }
        assertTrue(offer(R.mipmap.ic_add_pic))
        tap(board.btnCancel)
        // Opened again, the board shows its picture (a tap previews it); Delete removes it at the server
        tap(world.viewBinding.bottomMenu.btnCloseProp)
        waitUntil { props(world).any { it.gx == 2 && it.gy == 2 && it.prop?.extMemoThumb != null } }
        tap(map, 2, 2)
        val placeholder = world.requireContext().getDrawable(R.mipmap.img_logo_54)!!.constantState
        waitUntil { board.root.isShown && board.btnPic.drawable?.constantState.let { it != null && it != placeholder } }
        assertTrue(offer(R.mipmap.ic_metaverse_edit_pic))
        snap(board.root, "world-board-picture")
        tap(board.btnPic)
        assertEquals(BasePreviewActivity::class.java.name, shadowOf(world.requireActivity()).nextStartedActivity.component!!.className)
        // A new note alone keeps the picture
        val thumb = memoThumb(detail(id), 2, 2)
        board.content.setText("Meet at noon")
        tap(board.btnConfirm)
        waitUntil { detail(id).toString().contains("Meet at noon") }
        assertEquals(thumb, memoThumb(detail(id), 2, 2))
        waitUntil { props(world).any { it.gx == 2 && it.gy == 2 && it.prop?.extMemoDesc == "Meet at noon" } }
        tap(map, 2, 2)
        waitUntil { board.root.isShown && board.btnDeletePic.isShown }
        tap(board.btnDeletePic)
        assertEquals(View.GONE, board.btnPic.visibility)
        tap(board.btnConfirm)
        waitUntil { memoThumb(detail(id), 2, 2) == null && toolAt(detail(id), 2, 2) == "Board" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun aTappedPropIsKeptAmongMyFavourites() {
        val main = login()
        call("POST", "/api/world/tool-fav-add", JsonObject().apply { addProperty("toolId", 8) })
        val world = enterMyWorld(main)
        pickTool(world, "Sofa")
        tap(world.viewBinding.metaverseMap, 4, 4)
        waitUntil { props(world).any { it.gx == 4 && it.gy == 4 } }
        tap(world.viewBinding.bottomMenu.btnCloseProp)
        tap(world.viewBinding.metaverseMap, 4, 4)
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        snap(dialog.findViewById(R.id.add_fav), "world-prop-card")
        tap(dialog.findViewById(R.id.add_fav))
        waitUntil { call("GET", "/api/world/tool-fav-list")["list"].asJsonArray.any { it.asJsonObject["tool"].asJsonObject["name"].asString == "Sofa" } }
        waitUntil { ShadowToast.getTextOfLatestToast() == "Added" }
        // The Favorite tab lists both that the server holds
        val page = toolsPage<MetaFavFragment>(world, R.id.btn_like)
        waitUntil { page.viewBinding.itemList.adapter?.itemCount == 2 }
    }

    // ---- a picture ----
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPictureFromTheAlbumIsPlacedAsAPropTheOthersSee() {
        val album = java.nio.file.Files.createTempDirectory("album").toFile()
        System.setProperty("album.dir", album.path)
        java.io.File(album, "a-view.png").outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF33CC66.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val main = login()
        call("POST", "/api/user/edit", JsonObject().apply { addProperty("firstName", "Mia") })
        val world = enterMyWorld(main)
        val id = world.viewModel.worldSO!!.id
        val ann = seed("Ann")
        // The photo page's first entry adds a picture from the album
        val list = toolsPage<MetaImageFragment>(world, R.id.btn_pic).viewBinding.itemList
        waitUntil { world.viewModel.worldTools != null && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        val thumb = call("GET", "/api/world/tool-fav-list")["list"].asJsonArray[0].asJsonObject["toolEffectExt"].asJsonArray[0].asJsonObject["thumbVal"].asString
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        tap(world.viewBinding.metaverseMap, 3, 3)
        // The server keeps the picture with the prop, the map draws it, and Ann's view of the world has it
        waitUntil { props(world).any { it.gx == 3 && it.gy == 3 && it.prop?.extImgThumb == thumb && it.bitmap != null } }
        val seen = call("GET", "/api/world/detail/$id", token = ann.token)["pointTools"].asJsonArray.map { it.asJsonObject }.first { it["x"].asInt == 3 && it["y"].asInt == 3 }
        assertEquals(thumb, seen["toolEffectExt"].asJsonArray[0].asJsonObject["thumbVal"].asString)
        // It is made by me, for Ann's view too, and my tap on it says so
        assertEquals("Mia", seen["toolEffectExt"].asJsonArray[0].asJsonObject["user"].asJsonObject["simpleName"].asString)
        tap(world.viewBinding.bottomMenu.btnCloseProp)
        tap(world.viewBinding.metaverseMap, 3, 3)
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(dialog.findViewById<TextView>(R.id.madeBy).let { it.isShown && it.text.toString() == "Made by @Mia" })
        snap(dialog.findViewById(R.id.madeBy), "world-photo-card")
        // Ann, in my world too, moves it a cell down (2202 gives only its new cell): my map moves it there
        val there = WorldClient(ann.token, id)
        there.send(2202, """{"id":${seen["tool"].asJsonObject["id"]},"from":{"x":3,"y":3},"to":{"x":3,"y":4}}""")
        waitUntil({ props(world).map { "${it.gx},${it.gy}" } }) { props(world).any { it.gx == 3 && it.gy == 4 && it.prop?.extImgThumb == thumb } }
        there.close()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTemplateFillsTheWorldOnTheServerAndTheMap() {
        val main = login()
        // Harbor, saved before, is in my first slot
        call("POST", "/api/world/custom-template-save", JsonObject().apply { addProperty("worldId", call("GET", "/api/world/enter-mine")["worldSO"].asJsonObject["id"].asLong); addProperty("name", "Harbor") })
        val world = enterMyWorld(main)
        val id = world.viewModel.worldSO!!.id
        waitUntil { world.viewBinding.onlineUsersNum.text.toString() == "1" }
        // The template page lists the server's system templates; Park is used
        val page = toolsPage<MetaTemplateFragment>(world, R.id.btn_template)
        val list = page.viewBinding.sysTemplateList
        val park = waitFor { (list.adapter as MetaTempAdapter).data.indexOfFirst { it.name == "Park" }.takeIf { it >= 0 } }
        list.scrollToPosition(park + 1)
        // A system template shows its tag and Use, no Save or rename
        val controls = listOf(R.id.system_tag, R.id.btn_use, R.id.btn_save, R.id.ic_edit)
        val row = waitRow(list, "Park")
        assertEquals(listOf(true, true, false, false), controls.map { row.findViewById<View>(it).isShown })
        snap(row, "world-templates")
        fun use(row: View) {
            row.findViewById<View>(R.id.btn_use).performClick()
            waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.btn_confirm).performClick()
        }
        use(row)
        waitUntil { detail(id)["pointTools"].asJsonArray.size() > 1 }
        val held = detail(id)["pointTools"].asJsonArray.size()
        waitUntil { props(world).size == held }
        // The refreshed world saved as my template in slot 2, with no name: kept under the world's name
        toolsPage<MetaTemplateFragment>(world, R.id.btn_template)
        list.scrollToPosition(0) // back up to my slots
        val slot = waitFor { page.view?.findViewById<View>(R.id.template_1)?.takeIf { it.isShown } }
        val save = slot.findViewById<View>(R.id.btn_save)
        list.scrollBy(0, IntArray(2).also { save.getLocationInWindow(it) }[1] - IntArray(2).also { list.getLocationInWindow(it) }[1])
        idle()
        tap(save)
        tap(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById(R.id.btn_save))
        val name = world.viewModel.worldSO!!.name!!
        waitUntil { draw(world); call("GET", "/api/world/enter-mine")["ownerCustomTemplates"].toString().contains(name) }
        waitUntil { slot.findViewById<TextView>(R.id.name).text.toString() == name }
        assertEquals("Save success", ShadowToast.getTextOfLatestToast())
        // My slot keeps Save (overwrite) and rename
        toolsPage<MetaTemplateFragment>(world, R.id.btn_template)
        list.scrollBy(0, IntArray(2).also { slot.findViewById<View>(R.id.name).getLocationInWindow(it) }[1] - IntArray(2).also { list.getLocationInWindow(it) }[1])
        idle()
        assertEquals(listOf(false, true, true, true), controls.map { slot.findViewById<View>(it).isShown })
        snap(slot, "world-template-slot")
        // Beach, then my slot: the world is again as I saved it
        fun layout() = detail(id)["pointTools"].asJsonArray.map { it.asJsonObject.run { "${get("tool").asJsonObject["name"]}@${get("x")},${get("y")}" } }.toSet()
        val saved = layout()
        list.scrollToPosition(park + 2)
        use(waitRow(list, "Beach"))
        waitUntil { layout() != saved }
        toolsPage<MetaTemplateFragment>(world, R.id.btn_template)
        list.scrollToPosition(0)
        use(slot)
        waitUntil { layout() == saved }
        waitUntil { props(world).size == saved.size }
        // Renamed, my slot's template is replaced, not added to; Harbor stays first, also after leaving and coming back,
        // and coming back saves and uses nothing again
        fun templates() = call("GET", "/api/world/enter-mine")["ownerCustomTemplates"].asJsonArray.map { it.asJsonObject["name"].asString }
        toolsPage<MetaTemplateFragment>(world, R.id.btn_template)
        tap(reach(slot.findViewById(R.id.ic_edit)))
        val rename = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        rename.findViewById<TextView>(R.id.edit_text).text = "Lantern Grove"
        tap(rename.findViewById(R.id.btn_save))
        waitUntil { draw(world); templates() == listOf("Harbor", "Lantern Grove") }
        waitUntil { slot.findViewById<TextView>(R.id.name).text.toString() == "Lantern Grove" }
        tap(world.viewBinding.btnClose)
        tap(dialogWith("Are you sure to leave").findViewById(R.id.btn_confirm))
        waitUntil { !world.isAdded }
        ShadowToast.reset()
        val again = enterMyWorld(main)
        val back = toolsPage<MetaTemplateFragment>(again, R.id.btn_template).requireView()
        val names = listOf(R.id.template_0, R.id.template_1, R.id.template_2).map { back.findViewById<View>(it).findViewById<TextView>(R.id.name) }
        waitUntil { names.map { it.text.toString() } == listOf("Harbor", "Lantern Grove", "") }
        repeat(10) { draw(again); Thread.sleep(100); idle() } // a save asked for is taken on the map's next frame
        assertEquals(listOf("Harbor", "Lantern Grove"), templates())
        assertNull(ShadowToast.getTextOfLatestToast())
        snap(reach(names[1]), "world-template-renamed")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun myMicGoesOffOnTheServerAndAWaitlistRequestReachesMe() {
        val main = login()
        val world = enterMyWorld(main)
        val id = world.viewModel.worldSO!!.id
        waitUntil { world.viewBinding.onlineUsersNum.text.toString() == "1" }
        assertTrue(me(detail(id))["microState"].asBoolean)
        snap(world.requireView(), "world")
        tap(world.viewBinding.bottomMenu.btnVoice)
        waitUntil { !me(detail(id))["microState"].asBoolean }
        // The camera's preview: Live preview, over the video, starts the live video
        shadowOf(world.requireActivity().application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        tap(world.viewBinding.bottomMenu.btnCamera)
        if (!SettingUtil.hasShowLiveTip()) tap(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_confirm) })
        waitUntil({ ShadowToast.getTextOfLatestToast() }) { world.viewBinding.btnLivePreview.isShown }
        snap(world.requireView(), "world-live-preview")
        tap(world.viewBinding.btnLivePreview)
        waitUntil { !world.viewBinding.videoView.isShown }
        // Someone asks to speak: the owner sees the waitlist's red dot (none before).
        assertEquals(View.GONE, world.viewBinding.bottomMenu.redPoint.visibility)
        val bo = WorldClient(seed("Bo").token, id)
        val cyAt = seed("Cy")
        val cy = WorldClient(cyAt.token, id)
        waitUntil { world.viewBinding.onlineUsersNum.text.toString() == "3" }
        bo.send(2107, "")
        cy.send(2107, "")
        waitUntil { world.viewBinding.bottomMenu.redPoint.visibility == View.VISIBLE }
        // In the waitlist (More, Waitlist) both requests stay, their seconds counting down
        val openWaitlist = {
            tap(world.viewBinding.bottomMenu.btnMore)
            clickText(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView, "Waitlist")
            dialogWith("Cy")
        }
        val waitlist = openWaitlist()
        val accept = { waitRow(waitlist, "Bo").findViewById<TextView>(R.id.btn_accept) }
        val seconds = { Regex("\\d+").find(accept().text)!!.value.toInt() }
        val first = seconds()
        assertTrue(accept().text.toString(), first > 30)
        waitUntil { seconds() < first }
        snap(waitlist, "world-waitlist")
        // Accept brings Bo onto a seat (2108): the seat list shows him with his picture and name
        tap(accept())
        tap(waitlist.findViewById(R.id.btnClose))
        tap(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById(R.id.btnClose)) // the menu, back on closing
        tap(world.viewBinding.onlineLayout)
        val seats = world.viewBinding.siteList.broadcasterList
        val placeholder = world.requireContext().getDrawable(R.mipmap.img_logo_54)!!.constantState
        waitUntil { waitRow(seats, "Bo").findViewById<android.widget.ImageView>(R.id.icon).drawable?.constantState.let { it != null && it != placeholder } }
        snap(seats, "world-seats")
        // Seated, my tap on the free seat (last, its picture shown) offers the world's share
        val freeSeat = { list: RecyclerView -> waitFor { list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView?.findViewById<View>(R.id.siteBG)?.takeIf { it.isShown } } }
        // The free seat shows its picture, the one that says Free seat
        assertEquals(world.requireContext().getDrawable(R.mipmap.live_ic_sm)!!.constantState, (freeSeat(seats) as android.widget.ImageView).drawable.constantState)
        tap(freeSeat(seats))
        tap(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.btn_copy_link) != null } }.findViewById(R.id.close_btn))
        // Bo steps down (2106): his seat is empty
        bo.send(2106, """{"voiceState":false}""")
        waitUntil { textView(seats, "Bo") == null }
        // Removed from my world (Remove on his card, confirmed: 2104), Bo leaves the audience too
        tap(world.viewBinding.siteList.footerLayout) // See more: the audience
        val audience = world.viewBinding.siteList.audienceList
        tap(reach(waitRow(audience, "Bo")))
        tap(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.remove_btn)?.takeIf { it.isShown } })
        confirm()
        waitUntil { detail(id)["pointUsers"].asJsonArray.size() == 2 }
        waitUntil { textView(audience, "Bo") == null }
        // Cy's request, unanswered, leaves the waitlist when its time is up, and the server's list
        tap(world.viewBinding.siteList.btnClose)
        val again = openWaitlist()
        waitUntil { textView(again, "Cy") == null }
        waitUntil { call("GET", "/api/world/voice-apply-users?world=$id")["list"].asJsonArray.isEmpty }
        bo.close()
        cy.close()
        // Visiting Cy's world, my tap on its free seat asks to speak: her waitlist at the server lists me
        tap(world.viewBinding.btnClose)
        tap(dialogWith("Are you sure to leave").findViewById(R.id.btn_confirm))
        waitUntil { !world.isAdded }
        val hers = call("GET", "/api/world/enter-mine", token = cyAt.token)["worldSO"].asJsonObject["id"].asLong
        eventVM.enterMetaverse(hers)
        val visit = fragment<MetaverseFragment>(main)
        waitUntil { visit.viewBinding.roomId.text.toString() == "$hers" && visit.viewModel.apiWorldSO != null }
        tap(visit.viewBinding.onlineUsersNum) // the count opens the seats (the list of one beside it takes the touch)
        tap(freeSeat(visit.viewBinding.siteList.broadcasterList).also { snap(it, "world-free-seat-visitor") })
        waitUntil { call("GET", "/api/world/voice-apply-users?world=$hers", token = cyAt.token)["list"].toString().contains("\"id\":${myId()}") }
    }

    @Test
    fun theSettingsMakeMyWorldPrivateOnTheServer() {
        val main = login()
        val world = enterMyWorld(main)
        val id = world.viewModel.worldSO!!.id
        val ann = WorldClient(seed("Ann").token, id)
        waitUntil { world.viewBinding.onlineUsersNum.text.toString() == "2" }
        tap(world.viewBinding.bottomMenu.btnMore)
        clickText(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView, "Setting")
        val settings = fragment<MetaSettingFragment>(main)
        val held = detail(id)["worldSO"].asJsonObject
        waitUntil { settings.viewBinding.idNumber.text.toString() == "$id" }
        assertEquals(held["name"].asString, settings.viewBinding.name.text.toString())
        assertEquals(held["editMode"].asString, settings.viewBinding.creatorTitle.text.toString())
        // A new name (by its Edit mark, which passes the tap to the name) and Private in one visit: each edit goes out over the socket (2001).
        tap(settings.viewBinding.iconNameEdit)
        val edit = ShadowDialog.getLatestDialog()
        edit.findViewById<android.widget.EditText>(R.id.edit_text).setText("Hideout")
        click(edit.findViewById(R.id.btn_save))
        tap(settings.viewBinding.btnPrivate)
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        assertTrue(settings.viewBinding.btnPrivate.isSelected)
        // Back in the world (the screen ignores a back within 500 ms of opening), it shows both.
        Thread.sleep(600)
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { detail(id)["worldSO"].asJsonObject.let { it["type"].asInt == 0 && it["name"].asString == "Hideout" } }
        waitUntil { world.viewBinding.title.text.toString() == "Hideout" && world.viewBinding.roomType.text.toString() == "Private" }
        snap(world.requireView(), "world-back-from-setting")
        // The kept screen stays linked: my steps reach the server, and Ann never saw me go (2102) and come again.
        val x = me(detail(id))["x"].asInt
        press(world.viewBinding.mapController, 0.95f, 0.5f)
        waitUntil { me(detail(id))["x"].asInt == x + 1 }
        assertEquals(listOf(2101), ann.cmds.filter { it == 2101 || it == 2102 })
        ann.close()
    }

    @Test
    fun theSharedLinkIsKeptByTheServerAndLeadsToMyWorld() {
        val world = enterMyWorld(login())
        val id = world.viewModel.worldSO!!.id
        val ann = seed("Ann")
        call("POST", "/api/follow/add/${ann.id}")
        tap(world.viewBinding.bottomMenu.btnMore)
        clickText(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView, "Share")
        val share = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.btn_copy_link) != null } }
        // The buttons work once the server has made the short link.
        waitUntil { share.findViewById<View>(R.id.btn_copy_link).hasOnClickListeners() }
        // The people I follow are offered to invite.
        waitText(share.window!!.decorView, "Ann")
        share.findViewById<View>(R.id.btn_copy_link).performClick()
        val clip = (world.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("I'm creating my world"))
        val link = Regex("https?://\\S+/s/\\w+").find(clip)!!.value
        val target = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(link).build()).execute()
            .use { it.header("Location") }
        assertTrue(target!!.endsWith("world/${myId()}/$id"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is snapped
    fun myWorldMessageGoesToTheOthersAndShowsOverMyAvatar() {
        val world = enterMyWorld(login())
        val channel = world.viewModel.houseToken!!.houseId.toString()
        val cy = seed("Cy")
        call("POST", "/rtm/login", JsonObject().apply { addProperty("uid", cy.id.toString()) }, cy.token)
        call("POST", "/rtm/join", JsonObject().apply { addProperty("uid", cy.id.toString()); addProperty("channel", channel) }, cy.token)
        world.viewBinding.bottomMenu.btnMessage.setText("hello world")
        idle() // Send shows once there is text
        tap(world.viewBinding.bottomMenu.btnSend)
        waitUntil { poll(cy).contains("hello world") }
        val bubble = MapAvatar::class.java.getDeclaredField("textLayout").apply { isAccessible = true }.get(world.viewBinding.metaverseMap.me)
        assertEquals("hello world", (bubble as android.text.StaticLayout).text.toString())
        assertEquals("", world.viewBinding.bottomMenu.btnMessage.text.toString())
        // My video: the camera's preview (counted as live: the camera button ends it, my avatar has no video yet),
        // then the preview again, live over my avatar, and ended from the camera button
        shadowOf(world.requireActivity().application).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
        tap(world.viewBinding.bottomMenu.btnCamera)
        confirm() // the live tip
        tap(world.viewBinding.bottomMenu.btnCamera)
        confirm()
        tap(world.viewBinding.bottomMenu.btnCamera)
        tap(world.viewBinding.btnLivePreview)
        val me = world.viewBinding.metaverseMap.me
        assertEquals(View.VISIBLE, me.videoView!!.root.visibility)
        tap(world.viewBinding.bottomMenu.btnCamera)
        confirm()
        assertEquals(View.GONE, me.videoView!!.root.visibility)
        snap(world.requireView(), "world-video-ended")
        // Ended from the preview once more: its bar and Live preview go with it, and the world's Leave is reached
        tap(world.viewBinding.bottomMenu.btnCamera)
        tap(world.viewBinding.bottomMenu.btnCamera)
        confirm()
        snap(world.requireView(), "world-preview-ended")
        tap(world.viewBinding.btnClose)
        tap(dialogWith("Are you sure to leave").findViewById(R.id.btn_confirm))
        waitUntil { !world.isAdded }
    }

    // ---- helpers ----

    /** From the launcher through the Snapchat sign-in to the main screen. */
    private fun login(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        tap(login.findViewById(R.id.login_snapchat_layout))
        var next: android.content.Intent? = null
        waitUntil {
            next = generateSequence { shadowOf(login).nextStartedActivity }
                .firstOrNull { it.component?.className == MainActivity::class.java.name }
            next != null
        }
        // The Live tab offers worlds once the app's config, fetched as the app starts, is cached.
        waitUntil { eventVM.config != null && WMServiceManager.accountService.userInfo != null }
        registered()
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { idle() }
    }

    /** The Live tab's "join live" opens my own world. */
    private fun enterMyWorld(main: MainActivity): MetaverseFragment {
        waitUntil { main.findViewById<View>(R.id.btn_nav_join_live)?.isShown == true }
        tap(main.findViewById(R.id.btn_nav_join_live))
        // Entered once the socket's enter (2101) for me puts me among the people online.
        return fragment<MetaverseFragment>(main).also { w -> waitUntil { w.viewBinding.onlineUsersNum.text.toString() == "1" } }
    }

    private inline fun <reified F : Fragment> fragment(main: MainActivity): F {
        var found: F? = null
        waitUntil {
            found = main.navController.let { main.supportFragmentManager.primaryNavigationFragment }
                ?.childFragmentManager?.fragments?.lastOrNull() as? F
            found?.isResumed == true
        }
        return found!!
    }

    /** What the map draws: its props and the other people's avatars (private to the map). */
    private fun props(world: MetaverseFragment) = mapField<Set<MapProp>>(world, "propList").toList()
    private fun avatars(world: MetaverseFragment) = mapField<Set<MapAvatar>>(world, "avatarList").toList()

    /** The picture an avatar draws, once loaded (private to the avatar). */
    private fun picture(avatar: MapAvatar) = MapAvatar::class.java.getDeclaredField("bitmap").apply { isAccessible = true }.get(avatar) as Bitmap?

    @Suppress("UNCHECKED_CAST")
    private fun <T> mapField(world: MetaverseFragment, name: String): T =
        MetaverseMap::class.java.getDeclaredField(name).apply { isAccessible = true }.get(world.viewBinding.metaverseMap) as T

    private data class Account(val id: Long, val token: String)

    /** Another signed-up user, made through the server's sign-in. */
    private fun seed(name: String): Account {
        val login = call("POST", "/api/auth/snapchat", JsonObject().apply { addProperty("accessToken", "tok-$name-${System.nanoTime()}") }, token = "")
        val account = Account(login["id"].asLong, login["token"].asString)
        call("POST", "/api/user/edit", JsonObject().apply { addProperty("firstName", name) }, account.token)
        return account
    }

    /** Opens the bottom tools and picks the named prop on the first page. */
    private fun pickTool(world: MetaverseFragment, name: String) {
        waitUntil { world.viewModel.worldTools != null && world.viewBinding.onlineUsersNum.text.toString() == "1" }
        tap(world.viewBinding.bottomMenu.btnProp)
        val page = waitFor { world.childFragmentManager.fragments.filterIsInstance<MetaPropFragment>().firstOrNull()?.takeIf { it.isResumed } }
        val list = page.view!!.findViewById<RecyclerView>(R.id.item_list)
        val position = world.viewModel.worldTools!!.list!!.indexOfFirst { it.name == name }
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitUntil { eventVM.onMetaPropSelected.value?.name == name }
    }

    /** Opens the bottom tools on the page of the given tab. */
    private inline fun <reified F : Fragment> toolsPage(world: MetaverseFragment, tab: Int): F {
        waitUntil { world.viewBinding.bottomMenu.viewPager.adapter != null && world.viewBinding.onlineUsersNum.text.toString() == "1" }
        if (!world.viewBinding.bottomMenu.viewPager.isShown) tap(world.viewBinding.bottomMenu.btnProp)
        // The tab is picked once the tools show (a pick before their first layout can't scroll their pages)
        waitUntil { world.viewBinding.bottomMenu.viewPager.height > 0 }
        tap(world.viewBinding.bottomMenu.menuTools.findViewById(tab))
        return waitFor { world.childFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.takeIf { it.isResumed } }
    }

    /** Taps the confirm button of the dialog that shows. */
    private fun confirm() = tap(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById(R.id.btn_confirm))

    private fun cell(n: Int) = (n + 0.5f) * MetaverseMap.GRID_SIZE

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        idle()
    }

    private fun tap(map: MetaverseMap, x: Int, y: Int) {
        touch(map, MotionEvent.ACTION_DOWN, cell(x), cell(y))
        touch(map, MotionEvent.ACTION_UP, cell(x), cell(y))
    }

    /** Where a cell's middle is on the screen: the map's place there plus the cell's, zoomed. */
    private fun onScreen(map: MetaverseMap, x: Int, y: Int): Pair<Float, Float> {
        val xy = IntArray(2).also { map.getLocationInWindow(it) }
        return xy[0] + cell(x) * map.scaleX to xy[1] + cell(y) * map.scaleY
    }

    /** A finger's long press on a cell, then a drag to the place on the screen that to() gives once the drag has begun, and a drop. */
    private fun drag(map: MetaverseMap, x: Int, y: Int, to: () -> Pair<Float, Float>) {
        val root = map.rootView
        val (fromX, fromY) = onScreen(map, x, y)
        touch(root, MotionEvent.ACTION_DOWN, fromX, fromY)
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val (endX, endY) = to()
        touch(root, MotionEvent.ACTION_MOVE, endX, endY)
        touch(root, MotionEvent.ACTION_UP, endX, endY)
    }

    /** Presses the direction pad where a finger would, at a point given as fractions of its size, then lets go. */
    private fun press(pad: View, fx: Float, fy: Float) {
        waitUntil { pad.width > 0 }
        val xy = IntArray(2).also { pad.getLocationInWindow(it) }
        val (x, y) = xy[0] + pad.width * fx to xy[1] + pad.height * fy
        val root = pad.rootView
        assertTrue("pad off the screen at $x,$y", pad.isShown && x < root.width && y < root.height)
        touch(root, MotionEvent.ACTION_DOWN, x, y)
        touch(root, MotionEvent.ACTION_UP, x, y)
    }

    /** Draws the map once, as the screen does each frame (avatars walk a step per frame). */
    private fun draw(world: MetaverseFragment) {
        val map = world.viewBinding.metaverseMap
        map.draw(Canvas(Bitmap.createBitmap(map.width.coerceAtLeast(1), map.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    private fun toolAt(world: JsonObject, x: Int, y: Int) = world["pointTools"].asJsonArray.map { it.asJsonObject }
        .firstOrNull { it["x"].asInt == x && it["y"].asInt == y }?.get("tool")?.asJsonObject?.get("name")?.asString

    private fun memoThumb(world: JsonObject, x: Int, y: Int) = world["pointTools"].asJsonArray.map { it.asJsonObject }
        .first { it["x"].asInt == x && it["y"].asInt == y }["toolEffectExt"]?.asJsonArray?.firstOrNull()?.asJsonObject?.get("thumbVal")?.asString

    private fun me(world: JsonObject) = world["pointUsers"].asJsonArray.map { it.asJsonObject }
        .first { it["user"].asJsonObject["id"].asLong == myId() }

    private fun clickText(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var row = find(root)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idle()
    }

    private val polled = StringBuilder()

    /** What the server's message relay has handed to someone so far. */
    private fun poll(account: Account): String {
        val request = Request.Builder().url(server.baseUrl() + "/rtm/poll?uid=${account.id}&wait=0").header("Authorization", account.token).build()
        OkHttpClient().newCall(request).execute().use { polled.append(it.body!!.string()) }
        return polled.toString()
    }

    private fun myId() = WMServiceManager.accountService.userInfo!!.id

    /** The world as the server holds it (props, people), read by its owner. */
    private fun detail(id: Long) = call("GET", "/api/world/detail/$id")
}
