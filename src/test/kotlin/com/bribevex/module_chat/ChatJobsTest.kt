package com.bribevex.module_chat

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bribevex.*
import com.bribevex.common.base.eventVM
import com.bribevex.common.ui.activity.MainActivity
import com.bribevex.common.ui.activity.SplashActivity
import com.bribevex.data.network.response.DiscoverVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.ui.activity.LoginActivity
import com.bribevex.module_chat.ui.adapter.ChatMainAdapter
import com.bribevex.module_chat.ui.adapter.LivehouseBarAdapter
import com.bribevex.module_chat.ui.fragment.ChatPrivateFragment
import com.bribevex.module_chat.ui.fragment.GroupFragment
import com.bribevex.module_chat.ui.fragment.GroupInfoFragment
import com.bribevex.module_chat.ui.fragment.GroupListFragment
import com.bribevex.module_chat.ui.fragment.GroupMembersFragment
import com.bribevex.module_live_voice.ui.fragment.ActivityFragment
import com.bribevex.module_live_voice.ui.fragment.LiveVoiceFragment
import com.bribevex.module_live_voice.ui.fragment.MetaverseFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Conversations, groups, group and private chat, each from the launcher with a
 * signed-in user, against the backend replacement and its RTM relay. Other people are plain HTTP
 * clients of the same server and relay.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest : OneServerJobs() {

    companion object {
        private var seq = 0
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is snapped
    fun conversationsArePinnedMutedAndRemovedWithTheServer() {
        val main = start()
        // An older conversation, listed under the new one
        val older = createGroup(me(), "Corkboard ${++seq}")
        api("POST", "/api/im-session/syn", """{"id":"cork$seq","tp":"txt","st":"ch","to":"$older","co":{"txt":"notes"}}""")
        val gid = createGroup(me(), "Pinboard $seq")
        api("POST", "/api/im-session/syn", """{"id":"pin$seq","tp":"txt","st":"ch","to":"$gid","co":{"txt":"first"}}""")
        val list = chats(main)
        val row = waitRow(list.requireView(), "Pinboard $seq")
        snap(row, "chats")
        row.findViewById<View>(R.id.btn_top).performClick()
        waitUntil { session(gid)?.get("top")?.asBoolean == true }
        waitRow(list.requireView(), "Pinboard $seq").findViewById<View>(R.id.btn_mute).performClick()
        waitUntil { session(gid)?.get("quiet")?.asBoolean == true }
        waitRow(list.requireView(), "Pinboard $seq").findViewById<View>(R.id.btn_delete).performClick()
        waitUntil { session(gid) == null && textView(list.requireView(), "Pinboard $seq") == null }
        // Another user's messages in a new group and in private show with no pull: his private message
        // reaches the app through the relay, whose refresh asks for the sessions changed since the last answer
        val bob = Client("bob")
        bob.say(createGroup(bob, "Porch $seq", me()), "anyone home")
        val hi = """{"id":"hi$seq","tp":"txt","st":"peer","tm":${System.currentTimeMillis()},"fr":{"id":${bob.id},"firstName":"${bob.name}"},"to":"${me()}","co":{"txt":"hi from bob"}}"""
        bob.post("/api/im-session/syn", hi)
        waitUntil { status("POST", "/rtm/send-peer?uid=${bob.id}&peer=${me()}", JsonObject().apply { addProperty("text", hi) }.toString(), null) == 200 }
        waitText(waitRow(list.requireView(), "Porch $seq"), "anyone home")
        waitText(waitRow(list.requireView(), bob.name), "hi from bob")
        // The older conversation, pinned once these came in above it, moves to the top
        val rows = list.requireView().findViewById<RecyclerView>(R.id.chat_list)
        waitRow(list.requireView(), "Corkboard $seq").findViewById<View>(R.id.btn_top).performClick()
        waitUntil { rows.findViewHolderForAdapterPosition(0)?.itemView?.let { textView(it, "Corkboard $seq") } != null }
        waitUntil { session(older)?.get("top")?.asBoolean == true }
        // Bob follows me: a pull shows the recent followers' count as a red badge on Users' corner
        bob.post("/api/follow/add/${me()}", "{}")
        val refresher = list.requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.chat_refresh)
        refresher.autoRefresh()
        val users = list.requireView().findViewById<View>(R.id.btn_users)
        val badge = waitFor { list.requireView().findViewById<TextView>(R.id.red_point).takeIf { it.isShown && it.text.isNotEmpty() } }
        val (u, b) = listOf(users, badge).map { v -> IntArray(2).also { v.getLocationInWindow(it) } }
        assertTrue(badge.background != null && b[0] + badge.width in u[0] + users.width * 3 / 4..u[0] + users.width && b[1] in u[1]..u[1] + users.height / 2)
        snap(list.requireView(), "chats-followed")
        // A suggested user's Follow sits in their row
        // (below the chats of the earlier tests: the user scrolls down to them once the pull is done)
        waitUntil { !refresher.isRefreshing }
        rows.scrollToPosition(waitFor { (rows.adapter as ChatMainAdapter).data.indexOfFirst { it.itemType == 3 }.takeIf { it >= 0 } })
        val suggested = itemOf(waitFor { list.requireView().findViewById<View>(R.id.btn_follow)?.takeIf { it.isShown } })
        val name = suggested.findViewById<TextView>(R.id.name).text.toString()
        tap(suggested.findViewById(R.id.btn_follow))
        waitUntil { api("GET", "/api/follow/following?keyword=$name").toString().contains(name) }
    }

    // ---- the bar over the chats ----
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bar is snapped
    fun theBarOpensANearbyGroupAGroupAFriendAWorldAndAGroupsRoom() {
        val bob = Client("bob")
        val main = start(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        bob.post("/api/follow/add/${me()}", "{}")
        api("POST", "/api/follow/add/${bob.id}", "{}")
        val open = createGroup(bob, "Open doors ${++seq}")
        val voiced = createGroup(me(), "Jam club $seq", bob.id)
        val house = bob.post("/api/voice-house", """{"topic":"Jam $seq","groupId":"$voiced"}""")["houseId"].asLong
        bob.get("/api/world/create-world?name=Bob%27s+loft+$seq")
        val bar = bar(main)
        val pull = bar.rootView.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.chat_refresh)
        // The server's entries (a group's room the last of the kinds): those made after the tab opened come with a pull
        val entries = { (bar.adapter as LivehouseBarAdapter).data }
        val settled = { pull.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        waitUntil {
            if (settled() && entries().none { it.type == 3 }) pull.autoRefresh(0)
            entries().any { it.type == 3 } && settled()
        }
        snap(bar, "chats-bar")
        // One row of cells, a picture and its name tall, with the chats shown under it
        val chatList = bar.rootView.findViewById<View>(R.id.chat_list)
        assertTrue("bar ${bar.height / bar.resources.displayMetrics.density}dp", bar.height in 1..(110 * bar.resources.displayMetrics.density).toInt())
        assertTrue(chatList.top >= bar.bottom && chatList.height > 0)
        // Nearby (the location permission granted): a group I'm not in
        tapEntry(main) { it.type == 1 }
        assertTrue(!members(waitFor { (screen(main) as? GroupFragment)?.viewModel?.groupId }).contains(me()))
        tapEntry(main) { it.type == 2 && it.jumpType == 0 }
        assertEquals(open, waitFor { (screen(main) as? GroupFragment)?.viewModel?.groupId })
        tapEntry(main) { it.jumpType == 2 }
        assertEquals(bob.id, waitFor { (screen(main) as? ChatPrivateFragment)?.viewModel?.targetID })
        val world = tapEntry(main) { it.jumpType == 3 }.jumpId!!.toLong()
        assertEquals(world, waitFor { (screen(main) as? MetaverseFragment)?.viewModel?.worldSO?.id })
        // The group's live room, entered by its group
        assertEquals(voiced, tapEntry(main) { it.type == 3 }.jumpId)
        assertEquals(house, waitFor { (screen(main) as? LiveVoiceFragment)?.viewModel?.houseId?.takeIf { it != 0L } })
    }

    @Test
    fun aCreatedGroupShowsInMyConversations() {
        val main = start()
        val list = chats(main)
        list.requireView().findViewById<View>(R.id.btn_create).performClick()
        idle()
        val popup = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
        clickRow(popup.contentView, main.getString(R.string.new_livehouse))
        val form = ShadowDialog.getLatestDialog().findViewById<View>(R.id.main)
        // The cover comes from the album picker, which uploads it and hands back its address.
        com.bribevex.common.ext.groupIcon = server.baseUrl() + "/oss/icon/cover.png"
        form.findViewById<EditText>(R.id.group_name).setText("Made here ${++seq}")
        val formDialog = ShadowDialog.getLatestDialog()
        click(form.findViewById(R.id.btn_save))
        // The form goes on to the friend picker; saving it with no one creates the group.
        var picker: android.app.Dialog? = null
        waitUntil {
            picker = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it !== formDialog && it.findViewById<View>(R.id.btn_save) != null }
            picker != null
        }
        click(picker!!.findViewById(R.id.btn_save))
        waitUntil { mine().any { it.asJsonObject["name"]?.asString == "Made here $seq" } }
        waitUntil { screen(main) is GroupFragment && screen(main).view != null }
        // Back from the chat (the new group may have been opened more than once) to the tabs.
        waitUntil {
            if (screen(main) is GroupFragment) screen(main).view?.findViewById<View>(R.id.nav_back)?.performClick()
            nav(main).currentDestination?.id == R.id.mainFragment
        }
        // Its row shows on return, with no pull
        waitRow(waitFor { screen(main).childFragmentManager.fragments.filterIsInstance<GroupListFragment>().firstOrNull()?.view }, "Made here $seq")
    }

    @Test
    fun aNonMemberReadsTheHistoryAndJoins() {
        val bob = Client("bob")
        val gid = createGroup(bob, "Open house ${++seq}")
        bob.say(gid, "welcome everyone")
        val main = start()
        val group = openGroup(main, gid)
        waitUntil { textView(group.requireView(), "welcome everyone") != null }
        click(group.requireView().findViewById(R.id.btn_join_group))
        waitUntil { members(gid).contains(me()) }
    }

    @Test
    fun aGroupMessageIsStoredAndRelayedToAnotherMember() {
        val bob = Client("bob")
        val main = start()
        val gid = createGroup(me(), "Talk ${++seq}", bob.id)
        bob.join(gid)
        val group = openGroup(main, gid)
        waitUntil { group.viewModel.rtmChannelHandler != null }
        val editor = group.requireView().findViewById<EditText>(R.id.edit_text)
        editor.setText("hello @bob")
        tap(group.requireView().findViewById(R.id.btn_send))
        waitUntil { bob.events().any { it["text"]?.asString?.contains("hello @bob") == true } }
        waitUntil { api("GET", "/api/im-group-message/list?groupId=$gid")["list"].asJsonArray.any { it.toString().contains("hello @bob") } }
        assertNotNull(textView(group.requireView(), "hello @bob"))
        // A member's message shows once, after returns to the chat from its info too
        bob.say(gid, "post your prints")
        repeat(2) {
            click(group.requireView().findViewById(R.id.setting))
            waitUntil { screen(main) is GroupInfoFragment }
            Thread.sleep(500)
            main.onBackPressedDispatcher.onBackPressed()
            waitUntil { screen(main) === group && group.view != null }
            waitText(group.requireView(), "post your prints")
        }
        repeat(20) { idle() }
        assertEquals(1, shown(group.requireView(), "post your prints"))
        // The chat kept its one set of observers: a later message is one row, added once to the chat's messages
        bob.say(gid, "prints are up")
        waitText(group.requireView(), "prints are up")
        repeat(20) { idle() }
        assertEquals(1, shown(group.requireView(), "prints are up"))
        assertEquals(1, group.viewModel.onGetMsgList.value!!.count { (it.msg as? com.bribevex.data.live.TxtMsg)?.txt == "prints are up" })
    }

    @Test
    fun aManagerDeletesAMessageForEveryone() {
        val bob = Client("bob")
        val main = start()
        val gid = createGroup(me(), "Tidy ${++seq}", bob.id)
        bob.say(gid, "delete me")
        val group = openGroup(main, gid)
        clickMenu(group, "delete me", "Delete")
        waitUntil { api("GET", "/api/im-group-message/list?groupId=$gid")["list"].asJsonArray.none { it.toString().contains("delete me") } }
        waitUntil { textView(group.requireView(), "delete me") == null }
    }

    @Test
    fun aManagerMutesAMemberFromTheChat() {
        val bob = Client("bob")
        val main = start()
        val gid = createGroup(me(), "Quiet ${++seq}", bob.id)
        bob.join(gid)
        bob.say(gid, "noise")
        val group = openGroup(main, gid)
        clickMenu(group, "noise", "Mute")
        clickRow(ShadowDialog.getLatestDialog().window!!.decorView, "5 minutes")
        waitUntil { bob.tryPost("/api/im-session/syn", """{"id":"m$seq","tp":"txt","st":"ch","to":"$gid","co":{"txt":"x"}}""") == 403 }
        // Bob is told once, by the manager's name (GroupFragment shows "<username> muted you for 5 mins.")
        fun notices() = bob.events().map { JsonParser.parseString(it["text"]?.asString ?: "{}").asJsonObject }
            .filter { it["co"]?.asJsonObject?.get("t")?.asInt == 1003 && it["co"].asJsonObject["ext"].asJsonObject["to"].asLong == bob.id }
        waitUntil { notices().isNotEmpty() }
        assertEquals(listOf(WMServiceManager.accountService.userInfo!!.username), notices().map { (it["fr"] as? JsonObject)?.get("username")?.asString })
    }

    @Test
    fun aMutedMemberStaysMutedWhileAnotherIsUnmuted() {
        val bob = Client("bob")
        val carol = Client("carol")
        val main = start()
        val gid = createGroup(bob, "Hushed ${++seq}", me(), carol.id)
        bob.post("/api/im-group/mute-member", """{"groupId":"$gid","memberId":${me()},"minutes":5}""")
        val group = openGroup(main, gid)
        val muted = group.requireView().findViewById<View>(R.id.mute_layout)
        waitUntil { group.viewModel.rtmChannelHandler != null && muted.isShown }
        // Bob unmutes carol, then speaks: my mute bar stays
        bob.post("/api/im-group/cancel-mute-member", """{"groupId":"$gid","memberId":${carol.id}}""")
        bob.say(gid, "carol may speak")
        waitText(group.requireView(), "carol may speak")
        repeat(20) { idle() }
        assertTrue(muted.isShown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is snapped
    fun aRemovedMemberCannotJoinAgain() {
        val bob = Client("bob")
        val main = start()
        // The manager removes bob from the chat's menu: his join is refused, another user's is not
        val gid = createGroup(me(), "Strict ${++seq}", bob.id)
        bob.say(gid, "spam")
        val group = openGroup(main, gid)
        clickMenu(group, "spam", "Remove")
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm))
        waitUntil { !members(gid).contains(bob.id) }
        assertEquals(403, bob.tryPost("/api/im-group/join", """{"groupId":"$gid"}"""))
        val carol = Client("carol")
        assertEquals(200, carol.tryPost("/api/im-group/join", """{"groupId":"$gid"}"""))
        // Carol invites bob and dave: dave is added, bob is left out
        val dave = Client("dave")
        carol.post("/api/im-group/invite", """{"groupId":"$gid","members":[${bob.id},${dave.id}]}""")
        assertEquals(listOf(me(), carol.id, dave.id), members(gid))
        // Removed by bob from his group, the user taps its Join and is shown the server's refusal
        val his = createGroup(bob, "Bob's $seq", me())
        bob.post("/api/im-group/kick", """{"groupId":"$his","members":[${me()}]}""")
        nav(main).popBackStack()
        val join = openGroup(main, his).requireView().findViewById<View>(R.id.btn_join_group)
        waitUntil { join.isShown }
        snap(join, "banned")
        tap(join)
        waitUntil { ShadowToast.getTextOfLatestToast() == "You were banned from Bob's $seq" }
    }

    @Test
    fun theActiveMembersOfAGroupAreListed() {
        val bob = Client("bob")
        val main = start()
        val gid = createGroup(me(), "Busy ${++seq}", bob.id)
        bob.join(gid)
        val group = openGroup(main, gid)
        waitText(group.requireView(), "2 Online")
        click(group.requireView().findViewById(R.id.online_layout))
        dialogWith(bob.name)
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theGroupsVoiceRoomIsStartedFromTheChat() {
        albumPhoto()
        val main = start()
        val ann = Client("ann")
        val gid = createGroup(me(), "Voices ${++seq}", ann.id)
        // Ann and Bo are in the group's world
        val worldId = ann.get("/api/world/enter-group?groupId=$gid")["id"].asLong
        val inWorld = listOf(ann, Client("bo")).map { WorldClient(it.token, worldId) }
        waitUntil { api("GET", "/api/world/detail/$worldId")["pointUsers"].asJsonArray.size() == 2 }
        val group = openGroup(main, gid)
        waitUntil { group.viewModel.rtmChannelHandler != null }
        sendPicture(group) // the chat's own picture goes to it
        waitUntil { images("/api/im-group-message/list?groupId=$gid") == 1 }
        val live = group.requireView().findViewById<RecyclerView>(R.id.livehouse_list)
        waitUntil { live.childCount > 0 }
        // Its world's cell comes second (the server's config, loaded as the app starts, offers worlds), with the two in it
        assertTrue(live.getChildAt(1).findViewById<View>(R.id.metaverse).isShown)
        waitUntil { live.getChildAt(1).findViewById<TextView>(R.id.number).let { it.isShown && it.text.toString() == "2" } }
        snap(live, "group-strip")
        inWorld.forEach { it.close() }
        click(live.getChildAt(0))
        clickRow(ShadowDialog.getLatestDialog().window!!.decorView, "Join random")
        waitUntil { (nav(main).currentDestination?.id) == R.id.liveVoiceFragment }
        assertTrue(api("GET", "/api/im-group/houses/$gid").toString().contains("\"id\""))
        // A picture sent in the room reaches the room alone, not the chat kept under it
        val house = (screen(main) as LiveVoiceFragment).viewModel.houseId
        ann.join(house)
        tap(screen(main).requireView().findViewById(R.id.btn_text))
        tap(screen(main).requireView().findViewById(R.id.btn_picture))
        waitUntil { ann.events().any { it["kind"].asString == "channel" && "/oss/" in it["text"].asString } }
        repeat(40) { idle(); Thread.sleep(50) } // a picture also sent by another chat would be stored by now
        assertEquals(1, images("/api/im-group-message/list?groupId=$gid"))
        // Back minimises the room to the floating window, and the window's room is left with Leave
        ShadowSettings.setCanDrawOverlays(true)
        Thread.sleep(500)
        main.onBackPressedDispatcher.onBackPressed()
        repeat(20) { idle() }
        assertEquals(R.id.groupFragment, nav(main).currentDestination?.id)
        tap(Shadow.extract<ShadowWindowManagerImpl>(main.getSystemService(WindowManager::class.java)).views
            .single { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY })
        waitUntil { (screen(main) as? LiveVoiceFragment)?.viewModel?.houseDetail != null }
        click(screen(main).requireView().findViewById(R.id.icon_right))
        clickRow(dialogWith("Confirm"), "Confirm")
        repeat(20) { idle() }
        assertEquals(R.id.groupFragment, nav(main).currentDestination?.id)
        waitUntil { !api("GET", "/api/voice-house/detail/$house?type=1").toString().contains("\"id\":${me()}") }
        // The world's cell takes me into the group's world
        tap(screen(main).requireView().findViewById<RecyclerView>(R.id.livehouse_list).getChildAt(1))
        waitUntil { screen(main) is MetaverseFragment }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is snapped
    @Test
    fun theOwnerRenamesTheGroupInItsInfo() {
        val main = start()
        val gid = createGroup(me(), "Old name ${++seq}")
        val info = openInfo(main, gid)
        snap(info.requireView(), "group-info")
        // Share, top right, is its picture's word alone (no label drawn over it)
        val share = info.viewBinding.titleBar.iconRight
        assertTrue(share.isShown && share.width > 0 && share.drawable != null && textView(info.viewBinding.titleBar.root, "Share") == null)
        // I am the only member: one Owner cell
        waitUntil { shown(info.requireView(), "Owner") > 0 }
        assertEquals(1, shown(info.requireView(), "Owner"))
        tap(info.requireView().findViewById(R.id.name))
        val dialog = ShadowDialog.getLatestDialog()
        snap(dialog.window!!.decorView, "name-edit")
        dialog.findViewById<EditText>(R.id.edit_text).setText("New name $seq")
        click(dialog.findViewById(R.id.btn_save))
        waitUntil { api("GET", "/api/im-group/detail/$gid")["name"].asString == "New name $seq" }
        waitUntil { info.requireView().findViewById<TextView>(R.id.name).text.toString() == "New name $seq" }
        // Shared from here with an online friend and an offline one: he has the app's message, she the server's notice
        val bob = Client("bob")
        val amy = Client("amy")
        for (f in listOf(bob, amy)) { f.post("/api/follow/add/${me()}", "{}"); api("POST", "/api/follow/add/${f.id}", "{}") }
        bob.rtmLogin()
        waitUntil { eventVM.config != null }
        tap(share)
        val sheet = dialogWith(amy.name)
        tap(itemOf(waitText(sheet, bob.name)))
        // A friend sent to is marked over his picture, an online one has a dot on its corner, names under the pictures
        val cell = waitFor { itemOf(waitText(sheet, bob.name)).takeIf { it.findViewById<View>(R.id.icon_cover).isShown } }
        snap(sheet, "group-share-sent")
        val (icon, cover, dot) = listOf(R.id.icon, R.id.icon_cover, R.id.online_icon).map { cell.findViewById<View>(it) }
        assertTrue(cover.left == icon.left && cover.top == icon.top && cover.width == icon.width && cover.height == icon.height)
        assertTrue(dot.isShown && dot.right == icon.right && dot.bottom == icon.bottom && dot.width in 1 until icon.width / 2)
        assertTrue(cell.findViewById<View>(R.id.text).top >= icon.bottom)
        click(itemOf(waitText(sheet, amy.name)))
        waitUntil { bob.events().any { it["kind"].asString == "peer" && it["text"].asString.contains(gid) } }
        waitUntil { amy.get("/api/activity/list").toString().contains("group?id=$gid") }
        // As she finds one shared with her while offline (the request a friend's app sends): once she logs in, on her
        // Activity tab as a group invite's notice is, and it opens the group
        val other = createGroup(bob, "Bob's place $seq")
        WMServiceManager.rtmService.logOut()
        bob.get("/api/im-group/share?userId=${me()}&groupId=$other&online=false")
        val again = start()
        val tab = page<ActivityFragment>(again, R.id.menu_notify).requireView()
        val row = waitRow(tab, "${bob.name} shared the group Bob's place $seq")
        snap(row, "activity-group-share")
        tap(row.findViewById(R.id.activity_content))
        waitUntil { (screen(again) as? GroupFragment)?.viewModel?.let { it.groupId == other && it.groupInfo != null } == true }
        // The online friend's share made no notice: he has it once
        assertTrue(!bob.get("/api/activity/list").toString().contains("group?id=$gid"))
    }

    @Test
    fun theOwnerHandsTheGroupToAMember() {
        val bob = Client("bob")
        val main = start()
        val gid = createGroup(me(), "Handover ${++seq}", bob.id)
        val info = openInfo(main, gid)
        tap(info.requireView().findViewById(R.id.btn_transfer))
        val row = waitText(dialogWith(bob.name), bob.name)
        click(itemOf(row))
        click(row.rootView.findViewById(R.id.btn_save))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm))
        waitUntil { api("GET", "/api/im-group/detail/$gid")["master"].asJsonObject["id"].asLong == bob.id }
    }

    @Test
    fun theMemberListShowsEveryMember() {
        val bob = Client("bob")
        val main = start()
        val gid = createGroup(me(), "Crowd ${++seq}", bob.id)
        val info = openInfo(main, gid)
        tap(info.requireView().findViewById(R.id.all_members))
        waitUntil { screen(main) is GroupMembersFragment }
        waitUntil { textView(screen(main).requireView(), bob.name) != null }
        assertTrue(members(gid).containsAll(listOf(me(), bob.id)))
    }

    @Test
    fun aMemberLeavesTheGroup() {
        val bob = Client("bob")
        val gid = createGroup(bob, "Exit ${++seq}")
        val main = start()
        bob.post("/api/im-group/invite", """{"groupId":"$gid","members":[${me()}]}""")
        val info = openInfo(main, gid)
        click(info.requireView().findViewById(R.id.btn_exit))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm))
        waitUntil { !members(gid).contains(me()) }
        waitUntil { nav(main).currentDestination?.id == R.id.mainFragment }
    }

    @Test
    fun aGroupIsSharedWithAnOnlineFriend() {
        val bob = Client("bob")
        val main = start()
        bob.post("/api/follow/add/${me()}", "{}")
        api("POST", "/api/follow/add/${bob.id}", "{}")
        bob.rtmLogin()
        val gid = createGroup(me(), "Shared ${++seq}")
        val group = openGroup(main, gid)
        // Sharing needs the app's settings, which it fetches once it runs: until then a tap only
        // says the link failed, and the user taps again.
        var row: View? = null
        waitUntil {
            row = ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { textView(it.window!!.decorView, bob.name) }
            if (row == null && ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.close_btn) != null }) {
                tap(group.requireView().findViewById(R.id.share))
            }
            row != null
        }
        snap(row!!, "group-share")
        click(itemOf(row!!))
        waitUntil { bob.events().any { it["kind"].asString == "peer" && it["text"].asString.contains(gid) } }
    }

    @Test
    fun aPrivateMessageIsStoredAndDelivered() {
        val bob = Client("bob")
        bob.rtmLogin()
        val main = start()
        bob.post("/api/im-session/syn", """{"id":"p$seq","tp":"txt","st":"peer","to":"${me()}","co":{"txt":"hi there"}}""")
        val chats = chats(main)
        tap(waitRow(chats.requireView(), bob.name).findViewById(R.id.front_layout))
        waitUntil { screen(main) is ChatPrivateFragment }
        val chat = screen(main)
        waitText(chat.requireView(), "hi there")
        chat.requireView().findViewById<EditText>(R.id.edit_text).setText("hello back")
        tap(chat.requireView().findViewById(R.id.btn_send))
        waitUntil { bob.events().any { it["kind"].asString == "peer" && it["text"].asString.contains("hello back") } }
        waitUntil { bob.get("/api/im-peer-message/list?target=${me()}")["list"].toString().contains("hello back") }
        // A picture from the chat's own button, then one in a group made from its menu: each reaches its chat alone
        albumPhoto()
        sendPicture(chat)
        val peer = "/api/im-peer-message/list?target=${bob.id}"
        waitUntil { images(peer) == 1 }
        click(chat.requireView().findViewById(R.id.btn_menu))
        clickRow(dialogWith("Create group"), "Create group")
        waitUntil { screen(main) is GroupFragment && (screen(main) as GroupFragment).viewModel.rtmChannelHandler != null }
        val group = screen(main) as GroupFragment
        sendPicture(group)
        waitUntil { images("/api/im-group-message/list?groupId=${group.viewModel.groupId}") == 1 }
        repeat(40) { idle(); Thread.sleep(50) } // a picture also sent by another chat would be stored by now
        assertEquals(1, images(peer))
        Thread.sleep(500)
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { screen(main) === chat }
        Thread.sleep(600) // the menu button takes no second tap within 500 ms
        // Block from the chat's menu (bob has no picture), then the menu offers Unblock
        click(chat.requireView().findViewById(R.id.btn_menu))
        clickRow(dialogWith("Block"), "Block")
        waitUntil { api("GET", "/api/user-block/info")["blocks"].asJsonArray.any { it.asLong == bob.id } && WMServiceManager.commonService.blocked(bob.id) }
        Thread.sleep(600) // the menu button takes no second tap within 500 ms
        click(chat.requireView().findViewById(R.id.btn_menu))
        assertNotNull(textView(dialogWith("UnBlock"), "Report"))
        // Back (the menu closed first): the last messages are kept as JSON in the peer's store for the next visit
        ShadowDialog.getLatestDialog().onBackPressed()
        tap(chat.requireView().findViewById(R.id.nav_back))
        waitUntil { screen(main) !is ChatPrivateFragment }
        assertTrue(com.tencent.mmkv.MMKV.mmkvWithID("peer_${bob.id}").decodeString("msg")!!.contains("hello back"))
    }

    // ---- the form's icon, tag, introduction and notice ----
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the form is snapped
    fun theCreateGroupFormTakesAnIconATagAnIntroductionAndANotice() {
        albumPhoto()
        val main = start()
        tap(chats(main).requireView().findViewById(R.id.btn_create))
        clickRow(shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow.contentView, main.getString(R.string.new_livehouse))
        val sheet = ShadowDialog.getLatestDialog()
        val form = sheet.findViewById<View>(R.id.main)
        snap(form, "create-group-form")
        assertNotNull(form.findViewById<android.widget.ImageView>(R.id.icon).drawable)
        tap(form.findViewById(R.id.icon))
        clickRow(dialogWith(main.getString(R.string.choose_from_album)), main.getString(R.string.choose_from_album))
        waitUntil { com.bribevex.common.ext.groupIcon != null }
        tap(form.findViewById(R.id.group_tag_layout))
        val tags = dialogWith("Group tag")
        clickRow(tags, "Travel")
        tap(tags.findViewById(R.id.btn_save))
        val info = sheet.findViewById<View>(R.id.info)
        for ((field, text) in listOf(R.id.group_introduce to "We walk on Sundays", R.id.group_notice to "Boots on")) {
            tap(form.findViewById(field))
            info.findViewById<EditText>(R.id.intro_editext).setText(text)
            tap(info.findViewById(R.id.btn_save))
        }
        form.findViewById<EditText>(R.id.group_name).setText("Walkers ${++seq}")
        snap(form, "create-group-form-filled")
        tap(form.findViewById(R.id.btn_save))
        var picker: android.app.Dialog? = null
        waitUntil {
            picker = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it !== sheet && it.findViewById<View>(R.id.btn_save) != null }
            picker != null
        }
        click(picker!!.findViewById(R.id.btn_save))
        val made = waitFor { mine().map { it.asJsonObject }.firstOrNull { it["name"]?.asString == "Walkers $seq" } }
        assertTrue(made["icons"].asJsonArray[0].asString.contains("/oss/"))
        assertEquals("Travel", made["tags"].asJsonArray.single().asString)
        assertEquals("We walk on Sundays", made["introduce"].asString)
        assertEquals("Boots on", made["notice"].asString)
    }

    // ---- helpers ----

    /** One photo in the album the picker hands on. */
    private fun albumPhoto() {
        val album = java.nio.file.Files.createTempDirectory("album").toFile().also { System.setProperty("album.dir", it.path) }
        java.io.File(album, "a.png").outputStream().use {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /** The chat's Picture, under its + menu. */
    private fun sendPicture(chat: Fragment) {
        tap(chat.requireView().findViewById(R.id.btn_add))
        val picture = chat.requireView().findViewById<View>(R.id.btn_picture)
        waitUntil { picture.width > 0 }
        tap(picture)
    }

    /** How many pictures a stored message list holds. */
    private fun images(list: String): Int = api("GET", list)["list"].asJsonArray.count { it.asJsonObject["tp"]?.asString == "img" }

    private fun chats(main: MainActivity): GroupListFragment {
        waitUntil { main.findViewById<View>(R.id.chat_navi) != null }
        tap(main.findViewById(R.id.chat_navi))
        var list: GroupListFragment? = null
        waitUntil {
            list = screen(main).childFragmentManager.fragments.filterIsInstance<GroupListFragment>().firstOrNull()
            list?.view != null
        }
        // The tabs were built at the start; a pull brings the list up to date.
        list!!.requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.chat_refresh).autoRefresh()
        idle()
        return list!!
    }

    /** The chats tab's bar, once it holds the server's entries. */
    private fun bar(main: MainActivity): RecyclerView {
        if (nav(main).currentDestination?.id != R.id.mainFragment) nav(main).popBackStack(R.id.mainFragment, false)
        val bar = chats(main).requireView().findViewById<RecyclerView>(R.id.livehouse_bar)
        waitUntil { bar.adapter!!.itemCount > 1 }
        return bar
    }

    /** Taps the first entry of the bar that pick takes, scrolled to, on the chats tab. */
    private fun tapEntry(main: MainActivity, pick: (DiscoverVO) -> Boolean): DiscoverVO {
        val bar = bar(main)
        val at = waitFor { (bar.adapter as LivehouseBarAdapter).data.indexOfFirst(pick).takeIf { it >= 0 } }
        bar.scrollToPosition(at)
        // A tap while the bar's list is being replaced (the refresh on coming back to the tab) is lost: the user taps again
        var tapped = System.currentTimeMillis()
        tap(waitFor { bar.findViewHolderForAdapterPosition(at)?.itemView })
        waitUntil {
            val left = nav(main).currentDestination?.id != R.id.mainFragment
            if (!left && System.currentTimeMillis() - tapped > 3000)
                bar.findViewHolderForAdapterPosition(at)?.itemView?.let { tap(it); tapped = System.currentTimeMillis() }
            left
        }
        return (bar.adapter as LivehouseBarAdapter).getItem(at)
    }

    private fun openGroup(main: MainActivity, gid: String): GroupFragment {
        main.navController.navigate(R.id.groupFragment, androidx.core.os.bundleOf("GroupID" to gid))
        waitUntil { screen(main) is GroupFragment && screen(main).view != null }
        return screen(main) as GroupFragment
    }

    /** Group info, opened from the chat's title bar. */
    private fun openInfo(main: MainActivity, gid: String): GroupInfoFragment {
        val group = openGroup(main, gid)
        waitUntil { group.viewModel.groupInfo != null }
        tap(group.requireView().findViewById(R.id.setting))
        waitUntil { screen(main) is GroupInfoFragment && (screen(main) as GroupInfoFragment).viewModel.groupInfo != null }
        return screen(main) as GroupInfoFragment
    }

    /** Picks an entry of the long-press menu of a chat message. */
    /** A long press on the shown message, then the item of its menu. */
    private fun clickMenu(group: GroupFragment, message: String, label: String) {
        waitText(group.requireView(), message).performLongClick()
        idle()
        val popup = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
        clickRow(popup.contentView, label)
    }

    private fun nav(main: MainActivity) = main.navController

    /** How many shown text views hold text. */
    private fun shown(view: View, text: String): Int = when {
        view is TextView -> if (view.isShown && view.text.contains(text)) 1 else 0
        view is ViewGroup -> (0 until view.childCount).sumOf { shown(view.getChildAt(it), text) }
        else -> 0
    }

    // ---- the server, read as the signed-in user ----

    private fun createGroup(owner: Long, name: String, vararg members: Long): String =
        api("POST", "/api/im-group/create", """{"name":"$name","members":${members.toList()}}""")["id"].asString

    private fun createGroup(owner: Client, name: String, vararg members: Long): String =
        owner.post("/api/im-group/create", """{"name":"$name","members":${members.toList()}}""")["id"].asString

    private fun members(gid: String): List<Long> =
        api("GET", "/api/im-group/members?groupId=$gid")["members"].asJsonArray.map { it.asJsonObject["id"].asLong }

    private fun mine(): JsonArray = api("GET", "/api/im-session/mine")["list"].asJsonArray

    private fun session(gid: String): JsonObject? =
        mine().map { it.asJsonObject }.firstOrNull { it["id"]?.asString == gid }
}
