/*
 * End-to-end Robolectric tests of the app's voice rooms. Each test starts the app signed in and
 * drives its screens with taps. It then checks the outcome three ways: what the server stores
 * (read back through api and detail), what another Client sees relayed to the room (its events,
 * read through cmd and ext), and what the room fragment shows. Other people act only through
 * Client calls to the same server. The seq counter makes every topic and invite text unique, so
 * text lookups match only the current test's room. The private helpers at the end enter rooms,
 * find seats, confirm dialogs and read the room detail.
 */
package com.bribevex.module_live_voice

import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.view.inputmethod.EditorInfo
import android.app.Activity
import android.app.Application
import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.bribevex.*
import com.bribevex.common.base.eventVM
import com.bribevex.common.ui.activity.MainActivity
import com.bribevex.common.ui.activity.QrCodeShareWebActivity
import com.bribevex.common.util.SettingUtil
import com.bribevex.common.ui.activity.SplashActivity
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.ui.activity.LoginActivity
import com.bribevex.module_live_voice.data.VoiceNormalUser
import com.bribevex.module_live_voice.service.RtmChannelHandler
import com.bribevex.module_live_voice.ui.fragment.ActivityFragment
import com.bribevex.module_live_voice.ui.fragment.LiveVoiceFragment
import com.bribevex.module_live_voice.ui.fragment.LiveWebShareScreenFragment
import com.bribevex.module_live_voice.ui.fragment.MetaverseFragment
import com.bribevex.module_live_voice.ui.fragment.LiveConnectFriendFragment
import com.bribevex.common.ui.fragment.GiftReceivedFragment
import com.bribevex.module_profile.ui.fragment.OtherProfileFragment
import com.bribevex.widget.dialog.MyBottomSheetDialogFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Voice rooms, each from the launcher with a signed-in user, against the backend
 * replacement, the RTC stand-in and the RTM relay. Other people are plain HTTP clients of the
 * same server and relay.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceJobsTest : OneServerJobs() {

    /**
     * JUnit builds a new test instance for each method, so a counter kept here rather than in a
     * field keeps counting across all the tests of the run.
     */
    companion object {
        /**
         * Starts at 0, so the first test's ++seq gives 1; each test bumps it once and then reuses
         * $seq to name the same room again.
         */
        private var seq = 0
    }

    @Test
    fun enteringARoomShowsItsTopicAndSeatsAndTellsTheRoom() {
        val bob = Client("bob")
        val house = bob.createHouse("Evening talk ${++seq}")
        bob.join(house)
        val main = start()
        val room = enter(main, house)
        // Polls until a TextView with exactly this topic is in the room's view tree, which happens
        // only after the room detail has loaded.
        waitUntil { textView(room.requireView(), "Evening talk $seq") != null }
        waitUntil { inside(house).contains(me()) }
        // In command 5 the ext's "to" is an object carrying an id, unlike commands such as 10 or 6
        // where "to" is a bare number; that is why this chain goes through asJsonObject.
        waitUntil { bob.events().any { it.cmd() == 5 && it.ext()?.get("to")?.asJsonObject?.get("id")?.asLong == me() } }
        // The seat adapter is keyed by user id, so a non-null item means bob's seat was drawn from
        // the detail.
        waitUntil { room.siteAdapter?.getItemById(bob.id) != null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun aRoomCreatedFromTheVoiceTabIsStoredAndEntered() {
        val main = start()
        // Creating a room goes on to the mic, so recording is allowed before the create button is
        // tapped.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val tab = voiceTab(main)
        tap(tab.requireView().findViewById(R.id.btn_nav_start_live))
        val form = ShadowDialog.getLatestDialog()
        snap(form.window!!.decorView, "voice-create")
        // With an empty topic field the counter reads 0 of 100.
        assertEquals("0/100", form.findViewById<TextView>(R.id.input_indicator).text.toString())
        val topic = "Made here ${++seq}"
        form.findViewById<EditText>(R.id.edit_text).setText(topic)
        tap(form.findViewById(R.id.btn_create))
        // houseDetail turns non-null only once the new room has been created on the server and
        // loaded into the room screen.
        waitUntil { (screen(main) as? LiveVoiceFragment)?.viewModel?.houseDetail != null }
        val room = screen(main) as LiveVoiceFragment
        val house = room.viewModel.houseId
        // A separate client reads the stored topic, so the check does not depend on what the
        // signed-in user's session caches.
        assertEquals(topic, Client("carl").get("/api/voice-house/detail/$house?type=1")["topic"].asString)
        waitUntil { textView(room.requireView(), topic) != null }
        // The creator sits on a seat in their own room.
        waitUntil { room.siteAdapter?.getItemById(me()) != null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun enteringTakesAFreeSeatTheMicIsSwitchedAndTheSeatLeft() {
        val bob = Client("bob")
        val house = bob.createHouse("Open mic ${++seq}")
        bob.join(house)
        val main = start()
        val room = enter(main, house)
        // An open room seats whoever comes in on the first free seat.
        waitUntil({ "" + detail(house) + " toast=" + ShadowToast.getTextOfLatestToast() + " rtc=" + WMServiceManager.rtcService.curChannel() + " handler=" + WMServiceManager.rtcService.rtmChannelHandler }) { broadcasters(house).any { it["user"].asJsonObject["id"].asLong == me() } }
        // Command 8 has the same object-shaped "to" as command 5.
        waitUntil({ bob.events() }) { bob.events().any { it.cmd() == 8 && it.ext()?.get("to")?.asJsonObject?.get("id")?.asLong == me() } }
        waitUntil { room.siteAdapter?.getItemById(me()) != null && room.viewModel.isOnSite() }
        waitUntil { room.requireView().findViewById<View>(R.id.btn_voice).isShown }
        // The current mic state is recorded first, so the next check passes on a flip in either
        // direction whatever the seat starts with.
        val micOn = broadcasters(house).first { it["user"].asJsonObject["id"].asLong == me() }["microState"].asBoolean
        snap(room.requireView(), "voice-room")
        tap(room.requireView().findViewById(R.id.btn_voice))
        waitUntil { broadcasters(house).first { it["user"].asJsonObject["id"].asLong == me() }["microState"].asBoolean != micOn }
        // Barrage off hides the text button
        tap(room.requireView().findViewById(R.id.btn_barrage))
        // Checked straight after the tap, with no polling, so hiding the text button must happen
        // within the tap itself.
        assertTrue(!room.requireView().findViewById<View>(R.id.btn_text).isShown)
        snap(room.requireView(), "voice-barrage-off")
        // Off the mic from my own card
        tap(seat(room, room.siteAdapter!!.indexOf(me())!!))
        // The card is found as the shown dialog that contains the off-to-audience label, and its
        // row with that label is clicked.
        clickRow(dialogWith(main.getString(R.string.live_off_to_audience)), main.getString(R.string.live_off_to_audience))
        waitUntil { broadcasters(house).none { it["user"].asJsonObject["id"].asLong == me() } }
        // Here "to" is a plain long holding my id.
        waitUntil { bob.events().any { it.cmd() == 10 && it.ext()?.get("to")?.asLong == me() } }
        waitUntil { room.siteAdapter?.getItemById(me()) == null }
    }

    @Test
    fun aRoomMessageReachesTheRoomAndABadWordIsRefused() {
        val bob = Client("bob")
        val house = bob.createHouse("Chatter ${++seq}")
        bob.join(house)
        val main = start()
        val room = enter(main, house)
        // The relay handler's channel is the house id as a string; sending before it matches could
        // put the message on another channel or on none.
        waitUntil { (WMServiceManager.rtcService.rtmChannelHandler as? RtmChannelHandler)?.channel == house.toString() }
        val editor = room.requireView().findViewById<EditText>(R.id.edit_text)
        editor.setText("hello room $seq")
        click(room.requireView().findViewById(R.id.btn_send))
        // Sent: the input is cleared for the next line
        assertEquals("", editor.text.toString())
        // Command 13 carries the typed text in ext "re".
        waitUntil { bob.events().any { it.cmd() == 13 && it.ext()?.get("re")?.asString == "hello room $seq" } }
        // Takes the first word of the server's sensitive-word list, so the refused text is one the
        // server itself lists.
        val words = api("GET", "/api/config/words")["swords"].asJsonArray.first().asString
        // Waits until the app has loaded that list; a send before then would not be refused.
        waitUntil { eventVM.isBadWord("you $words") }
        editor.setText("you $words")
        click(room.requireView().findViewById(R.id.btn_send))
        assertEquals("You cannot send inappropriate words in Livevoice.", ShadowToast.getTextOfLatestToast())
        // No event marks a refused send, so a fixed half second gives a wrongly sent message time
        // to reach bob before the negative check below.
        Thread.sleep(500)
        assertTrue(bob.events().none { it.ext()?.get("re")?.asString == "you $words" })
    }

    @Test
    fun aDoubleTapLikesASpeakerAndTheRankShowsIt() {
        val bob = Client("bob")
        val house = bob.createHouse("Applause ${++seq}")
        bob.join(house)
        val main = start()
        val room = enter(main, house)
        // Both bob's seat and this room's relay channel must be ready, or the double tap would
        // have nothing to land on or nowhere to send.
        waitUntil { room.siteAdapter?.indexOf(bob.id) != null && (WMServiceManager.rtcService.rtmChannelHandler as? RtmChannelHandler)?.channel == house.toString() }
        val speaker = seat(room, room.siteAdapter!!.indexOf(bob.id)!!)
        // Two taps on the same seat make the double tap that gives a like.
        tap(speaker, times = 2)
        // Command 21 names the liked speaker (bob) in "to", not the one who liked.
        waitUntil { bob.events().any { it.cmd() == 21 && it.ext()?.get("to")?.asLong == bob.id } }
        // The server's like rank for the room lists me as a liker.
        waitUntil { api("GET", "/api/voice-house-like?houseId=$house")["likeRank"].asJsonArray.any { it.asJsonObject["user"].asJsonObject["id"].asLong == me() } }
        // The rank strip in the room has at least one entry once the like is counted.
        waitUntil { (room.viewBinding.rankList.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun theHostRenamesTheRoomAndLocksTheSeats() {
        val bob = Client("bob")
        val main = start()
        val house = api("POST", "/api/voice-house", """{"type":1,"topic":"Old name ${++seq}"}""")["houseId"].asLong
        bob.join(house)
        val room = enter(main, house)
        // Only a host sees the title edit icon, so both are awaited before tapping it.
        waitUntil { room.viewModel.isAdmin && room.requireView().findViewById<View>(R.id.edit_title_icon).isShown }
        tap(room.requireView().findViewById(R.id.edit_title_icon))
        // The rename form is picked out as the shown dialog that has a save button, since other
        // dialogs may also be showing.
        waitUntil { ShadowDialog.getShownDialogs().any { it.findViewById<View>(R.id.btn_save) != null } }
        val form = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.btn_save) != null }
        form.findViewById<EditText>(R.id.edit_text).setText("New name $seq")
        click(form.findViewById(R.id.btn_save))
        waitUntil { detail(house)["topic"].asString == "New name $seq" }
        // Command 3 carries the new topic in "re".
        waitUntil { bob.events().any { it.cmd() == 3 && it.ext()?.get("re")?.asString == "New name $seq" } }
        waitUntil { textView(room.requireView(), "New name $seq") != null }
        click(room.requireView().findViewById(R.id.btn_more))
        // Lock is a row in the More sheet.
        clickRow(dialogWith("Lock"), "Lock")
        waitUntil { detail(house)["locked"].asBoolean }
        // Any command 1 is accepted; its ext is not checked.
        waitUntil { bob.events().any { it.cmd() == 1 } }
        // The strip that tells of no group binds one of mine; a tap on it then enters that group
        val gid = api("POST", "/api/im-group/create", """{"name":"Fans $seq","members":[${bob.id}]}""")["id"].asString
        val strip = room.requireView().findViewById<View>(R.id.middle_layout)
        // While no group is bound, the strip shows the no-associated-livehouse text.
        waitText(strip, main.getString(R.string.live_no_associated_livehouse))
        tap(strip)
        // The tap lists my groups; picking this one binds it to the room.
        clickRow(dialogWith("Fans $seq"), "Fans $seq")
        // groupId may be JSON null or missing before binding; the isJsonPrimitive check lets the
        // comparison come out false instead of asString throwing on a JsonNull.
        waitUntil { detail(house)["groupId"]?.takeIf { it.isJsonPrimitive }?.asString == gid }
        waitText(strip, "Fans $seq")
        tap(strip)
        // With a group bound, a tap on the strip opens a screen whose arguments carry GroupID
        // equal to the bound group's id.
        waitUntil { screen(main).arguments?.getString("GroupID") == gid }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theHostRemovesASpeakerFromTheUserCard() {
        val bob = Client("bob")
        val main = start()
        val house = api("POST", "/api/voice-house", """{"type":1,"topic":"Strict room ${++seq}"}""")["houseId"].asLong
        val room = enter(main, house)
        // The room listens once its message channel is this room's
        waitUntil { (WMServiceManager.rtcService.rtmChannelHandler as? RtmChannelHandler)?.channel == house.toString() }
        // Gives the room's pending main-thread work ten turns before bob joins, so his arrival
        // reaches a room that has finished setting up.
        repeat(10) { idle() }
        bob.join(house)
        // Bob also reads the detail, as a real client would after joining; the audience row in my
        // room is awaited next.
        bob.get("/api/voice-house/detail/$house")
        waitUntil { room.audienceAdapter?.getUsers()?.any { it.id == bob.id } == true }
        // Bob asks the server to go on the mic with order 5, and the seat list must then show him.
        bob.put("/api/voice-house/start-live", """{"houseId":$house,"order":5}""")
        waitUntil { room.siteAdapter?.indexOf(bob.id) != null }
        // As site staff too (the rights come with my next profile load), the card's transfer and ban ask by his name
        server.makeAdmin(me())
        WMServiceManager.accountService.updateUserInfo()
        // The admin rights show only after the profile reload reports isAdmin.
        waitUntil { WMServiceManager.accountService.userInfo!!.isAdmin }
        tap(seat(room, room.siteAdapter!!.indexOf(bob.id)!!))
        snap(dialogWith(main.getString(R.string.live_ban)), "voice-card")
        // Each pair is a card item and the question it must ask by bob's name; every question is
        // answered with Cancel, so nothing is transferred and nobody is banned.
        for ((item, ask) in listOf(R.string.live_transfer_ownership to "Transfer ownership to ${bob.name}?", R.string.live_ban to "Ban ${bob.name} from this room?")) {
            clickRow(dialogWith(main.getString(item)), main.getString(item))
            // The snapshot name is the item's label in lower case with spaces as hyphens; a label
            // "Ban" would give "voice-card-ban".
            snap(dialogWith(ask), "voice-card-${main.getString(item).lowercase().replace(' ', '-')}")
            clickRow(dialogWith(ask), main.getString(R.string.live_action_cancel))
        }
        // Rights are taken back before the report and removal, so those two steps run with host
        // rights only.
        server.dropAdmin(me())
        // Report asks for a reason and files a report of him, not of the room
        val report = main.getString(R.string.live_report)
        clickRow(dialogWith(report), report)
        // Uses the first reason in the app's report array.
        val reason = main.resources.getStringArray(R.array.report)[0]
        clickRow(dialogWith(reason), reason)
        // type 0 with targetId set to bob's id (as a string) marks a report of the user, not of
        // the room.
        waitUntil { server.stored("reports").any { it["type"].asInt == 0 && it["targetId"].asString == bob.id.toString() && it["reason"].asString == reason } }
        val remove = main.getString(R.string.live_remove)
        clickRow(dialogWith(remove), remove)
        // tryGet returns the HTTP status; once removed, bob is refused the room's detail with 403.
        waitUntil { bob.tryGet("/api/voice-house/detail/$house") == 403 }
        // Command 14 names the removed user in "to".
        waitUntil { bob.events().any { it.cmd() == 14 && it.ext()?.get("to")?.asLong == bob.id } }
        waitUntil { room.siteAdapter?.indexOf(bob.id) == null }
    }

    @Test
    fun anEmptySeatInvitesAnOnlineFriendWhoGetsTheRoomAndTheServerRecordsIt() {
        val bob = Client("bob")
        // Bob logs in to the relay, so the server reports him online, which the share sheet checks
        // below.
        bob.rtmLogin()
        val main = start()
        // Following bob makes him one of my friends in the invite and share lists.
        api("POST", "/api/follow/add/${bob.id}", "{}")
        val house = api("POST", "/api/voice-house", """{"type":1,"topic":"Invite only ${++seq}"}""")["houseId"].asLong
        val room = enter(main, house)
        // eventVM.config is also awaited, since the invite sheet is opened only after it has
        // loaded.
        waitUntil { room.viewModel.isOnSite() && room.siteAdapter?.indexOf(me()) != null && eventVM.config != null }
        // An empty seat, while I have one, opens the invite sheet of my friends
        val free = (0 until 10).first { it != room.siteAdapter!!.indexOf(me()) }
        tap(seat(room, free))
        val list = dialogWith(main.getString(R.string.profile_invite)).findViewById<RecyclerView>(R.id.share_list)
        // waitRow polls the share list until a row with bob's name appears.
        click(waitRow(list, bob.name))
        // The room's invitations (P2P Cmd 9) that Bob has had
        fun invites() = bob.events().filter { it["kind"].asString == "peer" && it.cmd() == 9 && it.ext()?.get("to")?.asLong == house }
        // The seat invite carries the tapped seat's index in "pos".
        waitUntil { invites().any { it.ext()?.get("pos")?.asInt == free } }
        // The server's invitation list, with invite=true, marks bob as invited.
        waitUntil { api("GET", "/api/voice-house/invitation-users?houseId=$house&invite=true")["list"].asJsonArray.any { it.asJsonObject["user"].asJsonObject["id"].asLong == bob.id && it.asJsonObject["invited"].asBoolean } }
        // More → Share with him (online) and Amy (offline): he has the room's message once more, she the server's notice
        val amy = Client("amy")
        api("POST", "/api/follow/add/${amy.id}", "{}")
        // Closes the invite sheet so the More menu can be reached.
        tap(list.rootView.findViewById(R.id.close_btn))
        tap(room.viewBinding.bottomMenu.btnMore)
        // itemOf turns the matched text into its whole row, which is then tapped.
        tap(itemOf(waitText(dialogWith(main.getString(R.string.share)), main.getString(R.string.share))))
        val sheet = dialogWith(amy.name)
        // The server's state marks him online, with the dot on his picture, and her offline
        for ((f, online) in listOf(bob to true, amy to false)) assertEquals(online, itemOf(waitText(sheet, f.name)).findViewById<View>(R.id.online_icon).isShown)
        for (f in listOf(bob, amy)) tap(waitRow(sheet, f.name))
        // Amy is not on the relay, so the share reaches her as a server notice with the room's
        // link in her activity list.
        waitUntil { amy.get("/api/activity/list").toString().contains("voice?id=$house") }
        // The seat invite plus the share to bob give two.
        waitUntil { invites().size == 2 }
        // Bob, being online, gets the relayed message and no activity notice.
        assertFalse(bob.get("/api/activity/list").toString().contains("voice?id=$house"))
        // Once he listens in the room, his user card's "Invite to speaker" reaches him too
        bob.join(house)
        bob.get("/api/voice-house/detail/$house")
        waitUntil { room.audienceAdapter?.getUsers()?.any { it.id == bob.id } == true }
        // Adapter positions count header rows too, so bob's index in the data list is shifted by
        // headerLayoutCount; data index 2 with one header is row 3.
        val row = room.audienceAdapter!!.data.indexOfFirst { (it as? VoiceNormalUser)?.user?.id == bob.id } + room.audienceAdapter!!.headerLayoutCount
        // Scrolling first makes the row's view holder exist; it is awaited before tapping.
        room.viewBinding.list.scrollToPosition(row)
        waitUntil { room.viewBinding.list.findViewHolderForAdapterPosition(row) != null }
        tap(room.viewBinding.list.findViewHolderForAdapterPosition(row)!!.itemView)
        clickRow(dialogWith(main.getString(R.string.live_invite_to_speaker)), main.getString(R.string.live_invite_to_speaker))
        // The speaker invite from his card is the third command 9 to him.
        waitUntil { invites().size == 3 }
        // As a friend finds a room shared with her while offline: once she logs in, on her Activity tab, and it takes her in
        val tide = bob.createHouse("Tidepool walk $seq")
        bob.join(tide)
        // Logs my app out of the relay so the share below counts as sent to someone offline.
        WMServiceManager.rtmService.logOut()
        // The server's online map is keyed by my id as a string; the wait ends when it says false.
        waitUntil { !call("POST", "/rtm/online", """{"uids":["${me()}"]}""", "")["${me()}"].asBoolean }
        bob.get("/api/voice-house/share?houseId=$tide&userId=${me()}")
        // A fresh launch stands for logging in again later.
        val again = start()
        // page opens the tab under menu_notify and returns its ActivityFragment.
        val tab = page<ActivityFragment>(again, R.id.menu_notify).requireView()
        tap(waitRow(tab, "${bob.name} shared the room Tidepool walk $seq").findViewById(R.id.activity_content))
        // The share row takes me into bob's second room, not the first one.
        waitUntil { (screen(again) as? LiveVoiceFragment)?.viewModel?.houseDetail?.houseId == tide }
    }

    @Test
    fun aMinimisedRoomKeepsMeAndLeavingTellsTheServerAndTheRoom() {
        val bob = Client("bob")
        val house = bob.createHouse("Short stay ${++seq}")
        bob.join(house)
        val main = start()
        enter(main, house)
        // Both the server's member list and the RTC channel must show me in the room before
        // minimising.
        waitUntil { inside(house).contains(me()) && WMServiceManager.rtcService.curChannel() == house }
        // System back minimises the room into the floating window; back within 0.5 s of opening is ignored
        ShadowSettings.setCanDrawOverlays(true)
        Thread.sleep(500)
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { screen(main) !is LiveVoiceFragment }
        // Exactly one view in the window manager has the overlay window type; single fails if
        // there are none or several.
        val float = Shadow.extract<ShadowWindowManagerImpl>(main.getSystemService(WindowManager::class.java)).views
            .single { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }
        // Minimising leaves me in the room on the server.
        assertTrue(inside(house).contains(me()))
        // Tapping the floating window reopens the same room, checked below by its houseId.
        tap(float)
        waitUntil { (screen(main) as? LiveVoiceFragment)?.viewModel?.houseDetail != null }
        val room = screen(main) as LiveVoiceFragment
        assertEquals(house, room.viewModel.houseId)
        // icon_right asks whether to leave; Confirm answers it.
        click(room.requireView().findViewById(R.id.icon_right))
        clickRow(dialogWith("Confirm"), "Confirm")
        waitUntil { screen(main) !is LiveVoiceFragment }
        waitUntil { !inside(house).contains(me()) }
        waitUntil { bob.events().any { it.cmd() == 6 && it.ext()?.get("to")?.asLong == me() } }
    }

    @Test
    fun aRoomInviteShowsABannerOnTheMainScreenAndJoinEntersTheRoom() {
        val bob = Client("bob")
        val house = bob.createHouse("Come over ${++seq}")
        bob.join(house)
        val main = start()
        // The banner's countdown runs out within the test clock's first steps, so what it shows is read as it is laid out
        val banner = main.findViewById<View>(R.id.noticeParent)
        val invite = "Join bob's room $seq"
        var shown = false
        // The flag latches with ||, so a banner that has already gone by the time waitUntil looks
        // still counts as shown.
        banner.viewTreeObserver.addOnGlobalLayoutListener { shown = shown || textView(banner, invite) != null }
        // Bob's app sends the invite (P2P Cmd 9 with his room) once my app is online
        val msg = """{"id":"i$seq","tp":"cmd","st":"peer","tm":0,"fr":${bob.id},"to":"${me()}","co":{"t":9,"ext":{"to":$house,"pos":-1,"re":"$invite"}}}"""
        // The send is retried until the relay answers 200, which it does only while my app is
        // connected.
        waitUntil { status("POST", "/rtm/send-peer?uid=${bob.id}&peer=${me()}", JsonObject().apply { addProperty("text", msg) }.toString(), null) == 200 }
        waitUntil { shown }
        // Join on the banner goes through the room entry and ends with me listed in bob's room.
        click(banner.findViewById(R.id.join_btn))
        waitUntil { (screen(main) as? LiveVoiceFragment)?.viewModel?.houseDetail?.houseId == house }
        waitUntil { inside(house).contains(me()) }
    }

    @Test
    fun goingLiveOnVideoIsStoredToldToTheRoomAndShown() {
        val bob = Client("bob")
        val house = bob.createHouse("On camera ${++seq}")
        bob.join(house)
        val main = start()
        // Going live on video needs the camera allowed before the video button is used.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val room = enter(main, house)
        val video = room.requireView().findViewById<View>(R.id.btn_video)
        // The video button is shown only to someone on a seat.
        waitUntil { room.viewModel.isOnSite() && video.isShown }
        click(video)
        liveTip()
        // The live tip leads to a preview with the camera switch before anything is published.
        waitUntil { room.viewBinding.btnLivePreview.isShown && room.viewBinding.liveNavCameraSwitch.isShown }
        click(room.viewBinding.btnLivePreview)
        // liveState on my seat turns true only after the preview is confirmed.
        waitUntil { mySeat(house)["liveState"].asBoolean }
        // Command 15 names me in "to".
        waitUntil { bob.events().any { it.cmd() == 15 && it.ext()?.get("to")?.asLong == me() } }
        val view = room.viewBinding.videoView
        // My own uid on the video view, the small preview showing and the preview button gone
        // together mean the stream is up.
        waitUntil { view.uid == me() && view.vb.smallSizePreviewLayout.isShown && !room.viewBinding.btnLivePreview.isShown }
        click(video)
        confirm() // end the live stream
        // Command 16 names me in "to".
        waitUntil { bob.events().any { it.cmd() == 16 && it.ext()?.get("to")?.asLong == me() } }
        // Checks the broadcaster list, not mySeat, since my seat entry need not remain.
        waitUntil { broadcasters(house).none { it["user"].asJsonObject["id"].asLong == me() && it["liveState"].asBoolean } }
        waitUntil { !view.vb.smallSizePreviewLayout.isShown }
    }

    @Test
    fun sharingThePhoneScreenIsStoredAndToldToTheRoom() {
        val bob = Client("bob")
        val house = bob.createHouse("Screens ${++seq}")
        bob.join(house)
        val main = start()
        // shareScreen returns the room and its More button; More is used again to stop sharing.
        val (room, more) = shareScreen(main, house, R.string.live_share_on_phone)
        liveTip()
        // appShareState marks a phone share on my seat.
        waitUntil { mySeat(house)["appShareState"].asBoolean }
        // Command 40 marks the share starting; command 41 below marks it stopping.
        waitUntil { bob.events().any { it.cmd() == 40 && it.ext()?.get("to")?.asLong == me() } }
        // The share tip is shown on my video view while sharing.
        waitUntil { room.viewBinding.videoView.vb.shareScreenTip.isShown }
        click(more)
        clickRow(dialogWith(main.getString(R.string.live_stop_sharing)), main.getString(R.string.live_stop_sharing))
        // The stop is confirmed in a dialog before the server is told.
        confirm()
        waitUntil { !mySeat(house)["appShareState"].asBoolean }
        waitUntil { bob.events().any { it.cmd() == 41 && it.ext()?.get("to")?.asLong == me() } }
        waitUntil { !room.viewBinding.videoView.vb.shareScreenTip.isShown }
    }

    @Test
    fun aSpeakerSharesThePhoneScreenWhileTheRoomIsLinked() {
        val bob = Client("bob")
        val carl = Client("carl")
        val house = bob.createHouse("Linked ${++seq}")
        bob.join(house)
        val theirs = carl.createHouse("Far side $seq")
        carl.join(theirs)
        val main = start()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val room = enter(main, house)
        waitUntil { room.viewModel.isOnSite() }
        // I speak in a linked room I don't host: my share starts before any relay of my own
        carl.put("/api/link-mic/accept/$house", "{}")
        waitUntil { WMServiceManager.rtcService.isLinking() }
        // Carl's room as his phone's engine hears it: my share comes in through the link
        val heard = CopyOnWriteArrayList<Int>()
        // Carl's own engine, which records every uid that joins his channel.
        val carlsEngine = RtcEngine.create(main, "", object : IRtcEngineEventHandler() { override fun onUserJoined(uid: Int, elapsed: Int) { heard += uid } })
        // Joins the channel named by carl's house id, with carl's id as the RTC uid.
        carlsEngine.joinChannel(null, theirs.toString(), null, carl.id.toInt())
        click(room.requireView().findViewById(R.id.btn_more))
        clickRow(dialogWith(main.getString(R.string.live_screen_share)), main.getString(R.string.live_screen_share))
        clickRow(dialogWith(main.getString(R.string.live_share_on_phone)), main.getString(R.string.live_share_on_phone))
        liveTip()
        // The share uses its own uid, derived from mine by getAppShareUid; hearing that uid on
        // carl's side shows the share crossed the link.
        waitUntil { mySeat(house)["appShareState"].asBoolean && UserBriefSO.getAppShareUid(me()).toInt() in heard }
        // Leaves carl's channel so his engine does not stay joined after the test.
        carlsEngine.leaveChannel()
    }

    // ---- the PC's screen ----
    @Test
    fun aScannedPcCodeSharesThePcScreenIntoTheRoom() {
        val bob = Client("bob")
        val house = bob.createHouse("Desk ${++seq}")
        bob.join(house)
        val main = start()
        val room = shareScreen(main, house, R.string.live_share_on_pc).first
        // The scanner reads the code the PC shows
        val scan = waitFor { shadowOf(main).nextStartedActivityForResult }
        assertEquals(QrCodeShareWebActivity::class.java.name, scan.intent.component?.className)
        // Hands the scanner's result back as a QR code whose URL holds a per-test code.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "${server.baseUrl()}/web/share?code=pc-$seq").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"))
        // The confirm screen is taken only once its view exists, since its binding is used next.
        val confirm = waitFor { (screen(main) as? LiveWebShareScreenFragment)?.takeIf { it.view != null } }
        // Confirming on this screen starts the PC share.
        click(confirm.viewBinding.btnLogin)
        waitUntil { mySeat(house)["webShareState"].asBoolean }
        // The server's command 40 carries "web" in "re".
        waitUntil { bob.events().any { it.cmd() == 40 && it.ext()?.get("re")?.asString == "web" } }
        // After confirming, the room is back on top and the toast says the login succeeded.
        waitUntil { screen(main) === room && ShadowToast.getTextOfLatestToast() == "Logged in successfully" }
        // Back in it, the room shows the PC's screen
        waitUntil { room.viewBinding.videoView.uid == me() && room.viewBinding.videoView.vb.smallSizePreviewLayout.isShown }
        snap(room.requireView(), "room-pc-share")
        // More ends the PC's share: the server and the room hear it
        click(room.requireView().findViewById(R.id.btn_more))
        clickRow(dialogWith(main.getString(R.string.live_stop_sharing)), main.getString(R.string.live_stop_sharing))
        confirm()
        waitUntil { !mySeat(house)["webShareState"].asBoolean }
        waitUntil { bob.events().any { it.cmd() == 41 && it.ext()?.get("re")?.asString == "web" } }
        // Twenty idle turns give any further app message time to go out before counting.
        repeat(20) { idle() }
        // Besides the server's (re "web"), the app tells the room once
        assertEquals(1, bob.events().count { it.cmd() == 41 && it.ext()?.get("re")?.asString == "app" })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun theGiftPanelOffersTheRoomAndTheServersGiftsAndAGiftShowsInTheBarrage() {
        val bob = Client("bob")
        val house = bob.createHouse("Gift night ${++seq}")
        bob.join(house)
        val main = start()
        val room = enter(main, house)
        waitUntil { room.siteAdapter?.indexOf(me()) != null && (WMServiceManager.rtcService.rtmChannelHandler as? RtmChannelHandler)?.channel == house.toString() }
        tap(room.requireView().findViewById(R.id.btn_gift))
        var sheet: View? = null
        // The sheet is stored from inside the condition; the newest bottom sheet is taken, so an
        // older one cannot match.
        waitUntil { sheet = room.parentFragmentManager.fragments.lastOrNull { it is MyBottomSheetDialogFragment<*> }?.view; sheet != null }
        // Everyone in the room can be picked, and the gifts are the server's
        assertEquals(inside(house).size, sheet!!.findViewById<RecyclerView>(R.id.userList).adapter!!.itemCount)
        // Takes the first gift of the server's list, so the panel's gifts are checked against the
        // server.
        val gift = api("GET", "/api/gift/config")["list"].asJsonArray.first().asJsonObject
        waitUntil { textView(sheet!!, gift["name"].asString) != null }
        snap(sheet!!, "voice-gift-panel")
        // The send type's menu closed with no pick keeps Normal, and its arrow points down again
        val arrow = sheet!!.findViewById<android.widget.ImageView>(R.id.sendTypeIcon)
        // The arrow's constant state is kept to check later that the same down arrow drawable is
        // back.
        val down = arrow.drawable.constantState
        tap(sheet!!.findViewById(R.id.btnSendType))
        // Closes the send type menu without picking.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.dismiss()
        // Runs the dismiss handling so the label and arrow are reset before the asserts.
        idle()
        assertEquals("Normal", sheet!!.findViewById<TextView>(R.id.sendTypeText).text.toString())
        assertEquals(down, arrow.drawable.constantState)
        // A send type picked from its menu stays picked when the menu closes
        tap(sheet!!.findViewById(R.id.btnSendType))
        // The row is looked up in the popup's content view by its text.
        click(waitRow(shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView, "All on mic"))
        assertEquals("All on mic", sheet!!.findViewById<TextView>(R.id.sendTypeText).text.toString())
        // A gift sent in the room (Cmd 100) flies across it (the barrage removes each item after its flight)
        val flown = mutableListOf<String>()
        // Every item added to the barrage is recorded; removals are ignored, so items that have
        // already flown away still count.
        room.viewBinding.barrageView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) { flown += child?.findViewById<TextView>(R.id.message)?.text.toString() }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
        // Bob sends one of the gift to himself; the room then announces it in the barrage.
        bob.post("/api/gift/send", """{"houseId":$house,"giftId":${gift["id"]},"count":1,"userIds":[${bob.id}]}""")
        waitUntil { "Send ${bob.name} a ${gift["name"].asString}" in flown }
        // Turned sideways with the panel open, the screen is made anew, and the panel, whose gifts it can't restore, closes
        val again = turned(main)
        // No bottom sheet may remain, at the top level or inside any fragment's children.
        waitUntil { again.supportFragmentManager.fragments.none { f -> f is MyBottomSheetDialogFragment<*> || f.childFragmentManager.fragments.any { it is MyBottomSheetDialogFragment<*> } } }
    }

    @Test
    fun theGiftsSomeoneReceivedShowOnTheirProfileAndInTheGrid() {
        val bob = Client("bob")
        val carl = Client("carl")
        val house = bob.createHouse("Generous ${++seq}")
        // Carl reads the room before sending gifts in it.
        carl.get("/api/voice-house/detail/$house")
        // Ten of gift 1 plus one of gift 2 make the 11 the profile must show.
        carl.post("/api/gift/send", """{"houseId":$house,"giftId":1,"count":10,"userIds":[${bob.id}]}""")
        carl.post("/api/gift/send", """{"houseId":$house,"giftId":2,"count":1,"userIds":[${bob.id}]}""")
        val main = start()
        eventVM.openProfile(bob.id)
        waitUntil { (screen(main) as? OtherProfileFragment)?.infoLayout?.giftLayout?.giftReceived?.text.toString() == "11 gifts received" }
        click((screen(main) as OtherProfileFragment).infoLayout!!.giftLayout.giftReceived)
        waitUntil { screen(main) is GiftReceivedFragment && screen(main).view != null }
        val grid = screen(main).requireView().findViewById<RecyclerView>(R.id.gift_list)
        // Two gift kinds make two grid cells, even though 11 gifts were sent.
        waitUntil { grid.adapter?.itemCount == 2 }
        // The grid shows the count of the gift sent ten times and the sender's name.
        waitUntil { textView(grid, "x10") != null && textView(grid, carl.name) != null }
    }

    @Test
    fun theHostInvitesAnotherRoomToBattleTheServerLinksBothAndTheLinkEnds() {
        val bob = Client("bob")
        val theirs = bob.createHouse("Rivals ${++seq}")
        bob.join(theirs)
        val main = start()
        api("POST", "/api/follow/add/${bob.id}", "{}")
        val mine = api("POST", "/api/voice-house", """{"type":1,"topic":"Challengers $seq"}""")["houseId"].asLong
        val room = enter(main, mine)
        // The first lambda describes screen, attachment and channel state for waitUntil to report.
        waitUntil({ "screen=" + screen(main) + " " + room.isAdded + " channel=" + (WMServiceManager.rtcService.rtmChannelHandler as? RtmChannelHandler)?.channel }) { room.siteAdapter?.indexOf(me()) != null && (WMServiceManager.rtcService.rtmChannelHandler as? RtmChannelHandler)?.channel == mine.toString() }
        val battle = main.getString(R.string.battle)
        click(room.requireView().findViewById(R.id.btn_more))
        clickRow(dialogWith(battle), battle)
        // The friends tab lists bob; Connect sends his room the invite (P2P Cmd 20)
        var list: RecyclerView? = null
        // The friend list sits in a LiveConnectFriendFragment inside a bottom sheet's children;
        // the wait ends when bob's row appears there.
        waitUntil({ "list=" + list?.adapter?.itemCount + " screen=" + screen(main) + " room=" + room.isAdded + " invite=" + api("GET", "/api/voice-house/invitation-users?houseId=$mine") }) { list = room.parentFragmentManager.fragments.filterIsInstance<MyBottomSheetDialogFragment<*>>().flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<LiveConnectFriendFragment>().firstOrNull()?.view?.findViewById(R.id.listView); textView(list!!, bob.name) != null }
        // bob is the only friend so far, so row 0 is his.
        click(list!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.btnConnect))
        // Command 20 carries my room in "to".
        waitUntil { bob.events().any { it.cmd() == 20 && it.ext()?.get("to")?.asLong == mine } }
        // A friend followed since comes first once a search reloads the list: the countdown stays on bob's row
        val amy = Client("amy")
        api("POST", "/api/follow/add/${amy.id}", "{}")
        // Walks up from the list through its parents to the first one that holds the search field.
        val search = generateSequence<View>(list) { it.parent as? View }.firstNotNullOf { it.findViewById<EditText>(R.id.edit_view) }
        search.setText(amy.name)
        // The search action reloads the list, which now has amy.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val connect = main.getString(R.string.live_connect)
        // A newly listed friend shows the plain Connect label.
        assertEquals(connect, waitRow(list!!, amy.name).findViewById<TextView>(R.id.btnConnect).text.toString())
        // Bob's row no longer shows Connect, since his invite's countdown survives the reload.
        assertNotEquals(connect, waitRow(list!!, bob.name).findViewById<TextView>(R.id.btnConnect).text.toString())
        // Bob's room accepts: the server links the two rooms and both are told (Cmd 18)
        bob.put("/api/link-mic/accept/$mine", "{}")
        // The link holds two users once my room has joined it.
        waitUntil { WMServiceManager.rtcService.isLinking() && room.viewBinding.liveLinkLayout.findViewById<RecyclerView>(R.id.linkUsersContainer).adapter?.itemCount == 2 }
        // Both rooms list exactly me and bob as linked users.
        for (h in listOf(mine, theirs)) assertEquals(setOf(me(), bob.id), detail(h)["linkMicUsers"].asJsonArray.map { it.asJsonObject["user"].asJsonObject["id"].asLong }.toSet())
        // Command 18 tells the room about the link.
        waitUntil { bob.events().any { it.cmd() == 18 } }
        // Battle again ends it, after a confirmation
        click(room.requireView().findViewById(R.id.btn_more))
        clickRow(dialogWith(battle), battle)
        // The confirm dialog is the one that mentions ending the connection.
        clickRow(dialogWith("end this connection"), "Confirm")
        // Both rooms' linked users empty out when the link ends.
        waitUntil { detail(mine)["linkMicUsers"].asJsonArray.isEmpty && detail(theirs)["linkMicUsers"].asJsonArray.isEmpty }
        waitUntil { !WMServiceManager.rtcService.isLinking() && !room.viewBinding.liveLinkLayout.isShown }
    }

    // ---- invited ----
    @Test
    fun anInvitedHostAcceptsTheBattleFromTheBanner() {
        val bob = Client("bob")
        val theirs = bob.createHouse("Callers ${++seq}")
        bob.join(theirs)
        val main = start()
        val mine = api("POST", "/api/voice-house", """{"type":1,"topic":"Answerers $seq"}""")["houseId"].asLong
        val room = enter(main, mine)
        // Only the host may accept, and the relay channel must be this room's.
        waitUntil { room.viewModel.isAdmin && (WMServiceManager.rtcService.rtmChannelHandler as? RtmChannelHandler)?.channel == mine.toString() }
        // Bob's app invites my room (P2P Cmd 20 with his room); the banner's Join accepts in my room
        val banner = main.findViewById<View>(R.id.noticeParent)
        val invite = "Battle bob $seq"
        var shown = false
        banner.viewTreeObserver.addOnGlobalLayoutListener { shown = shown || textView(banner, invite) != null }
        // Command 20 with bob's room in "to"; the id prefix keeps it apart from the room invite's.
        val msg = """{"id":"l$seq","tp":"cmd","st":"peer","tm":0,"fr":${bob.id},"to":"${me()}","co":{"t":20,"ext":{"to":$theirs,"re":"$invite"}}}"""
        // Retried until the relay takes the message, as with the room invite.
        waitUntil { status("POST", "/rtm/send-peer?uid=${bob.id}&peer=${me()}", JsonObject().apply { addProperty("text", msg) }.toString(), null) == 200 }
        waitUntil { shown }
        click(banner.findViewById(R.id.join_btn))
        // The server links both rooms and tells both (Cmd 18); my room takes the link tokens and shows both hosts
        waitUntil { WMServiceManager.rtcService.isLinking() && room.viewBinding.liveLinkLayout.findViewById<RecyclerView>(R.id.linkUsersContainer).adapter?.itemCount == 2 }
        for (h in listOf(mine, theirs)) assertEquals(setOf(me(), bob.id), detail(h)["linkMicUsers"].asJsonArray.map { it.asJsonObject["user"].asJsonObject["id"].asLong }.toSet())
        waitUntil { bob.events().any { it.cmd() == 18 } }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theHostTurnsTheRoomIntoAWorldAndEveryoneIsMovedThere() {
        val bob = Client("bob")
        val main = start()
        val house = api("POST", "/api/voice-house", """{"type":1,"topic":"Soon a world ${++seq}"}""")["houseId"].asLong
        bob.join(house)
        val room = enter(main, house)
        waitUntil { room.viewModel.isAdmin && (WMServiceManager.rtcService.rtmChannelHandler as? RtmChannelHandler)?.channel == house.toString() }
        // The associate button is shown only to the host.
        waitUntil { room.requireView().findViewById<View>(R.id.associateBtn).isShown }
        tap(room.requireView().findViewById(R.id.associateBtn))
        // The first template from the server is the one picked.
        val template = api("GET", "/api/world/templates")["list"].asJsonArray.first().asJsonObject["name"].asString
        val picker = dialogWith("Livehouse template")
        // Picking a row and then confirming turns the room into a world.
        tap(waitRow(picker, template))
        tap(picker.findViewById(R.id.btn_confirm))
        // Cmd 50 tells the room which world it became
        waitUntil { bob.events().any { it.cmd() == 50 } }
        // Command 50 carries the new world's id in "to".
        val world = bob.events().first { it.cmd() == 50 }.ext()!!["to"].asLong
        // The world takes the room's topic as its name.
        assertEquals("Soon a world $seq", api("GET", "/api/world/detail/$world")["worldSO"].asJsonObject["name"].asString)
        // ... and who switched it: the room's notice names them
        assertEquals(me(), bob.events().first { it.cmd() == 50 }.msg()["fr"].asJsonObject["id"].asLong)
        // My app moves to the world screen with the same id.
        waitUntil { (screen(main) as? MetaverseFragment)?.viewModel?.worldSO?.id == world }
        val notice = dialogWith("Room notice")
        snap(notice, "room-notice")
        tap(waitText(notice, "Got it"))
        // Got it closes the notice.
        assertFalse(notice.isShown)
    }

    // ---- the people on the other side ----

    /** A relayed room message (an RtmMsg), its command and the command's ext. */
    private fun JsonObject.msg(): JsonObject = JsonParser.parseString(get("text").asString).asJsonObject
    /**
     * Yields null when the text is not a command message, so such events just fail to match.
     */
    private fun JsonObject.cmd(): Int? = runCatching { msg()["co"].asJsonObject["t"].asInt }.getOrNull()
    /**
     * Null when the message has no command ext.
     */
    private fun JsonObject.ext(): JsonObject? = runCatching { msg()["co"].asJsonObject["ext"].asJsonObject }.getOrNull()

    // ---- helpers ----

    /** The launcher, the login screen's Snapchat button, then the main tabs, with the microphone allowed. */
    private fun start(): MainActivity = com.bribevex.start(Manifest.permission.RECORD_AUDIO)

    /**
     * Posted as this client, so the client is the room's creator; returns the new house id.
     */
    private fun Client.createHouse(topic: String): Long = post("/api/voice-house", """{"type":1,"topic":"$topic"}""")["houseId"].asLong

    /** Into the room with the camera allowed, then More → Screen share → way: the room and its More button. */
    private fun shareScreen(main: MainActivity, house: Long, way: Int): Pair<LiveVoiceFragment, View> {
        // Allowed up front since every share path may need the camera.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val room = enter(main, house)
        val more = room.requireView().findViewById<View>(R.id.btn_more)
        // The More menu holds screen sharing only for someone on a seat.
        waitUntil { room.viewModel.isOnSite() && more.isShown }
        click(more)
        clickRow(dialogWith(main.getString(R.string.live_screen_share)), main.getString(R.string.live_screen_share))
        clickRow(dialogWith(main.getString(way)), main.getString(way))
        // The room and More go back so a caller can stop the share later.
        return room to more
    }

    /** Into a room the way every entry point goes: the app-wide enter action. */
    private fun enter(main: MainActivity, house: Long): LiveVoiceFragment {
        // Uses the app-wide entry, so the room opens over whatever screen is on top.
        eventVM.enterLiveHouse(house)
        // Waits for the room fragment's view, not just the fragment, since callers use
        // requireView.
        waitUntil { (screen(main) as? LiveVoiceFragment)?.view != null }
        return screen(main) as LiveVoiceFragment
    }

    /** The voice tab of the main screen. */
    private fun voiceTab(main: MainActivity): Fragment {
        tap(main.findViewById(R.id.live_navi))
        var tab: Fragment? = null
        waitUntil {
            // The tab is found by class simple name among the current screen's child fragments.
            tab = screen(main).childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "LiveHouseFragment" }
            tab?.view != null
        }
        // Non-null here, since the wait ends only once its view exists.
        return tab!!
    }

    /** The seat at index, once the room has drawn it. */
    private fun seat(room: LiveVoiceFragment, index: Int): View {
        // Holders exist only for drawn rows, so the seat list is polled until the index has one.
        val list = room.requireView().findViewById<RecyclerView>(R.id.voice_user_sites)
        waitUntil { list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** The live tip shows until it is once agreed to (kept on the device, so only a first going live asks). */
    private fun liveTip() {
        // Confirms only while the device has no record of the tip being agreed to.
        if (!SettingUtil.hasShowLiveTip()) confirm()
    }

    /** Confirm on the latest dialog that asks. */
    private fun confirm() {
        var button: View? = null
        // The button must be on the latest shown dialog and visible before it is clicked.
        waitUntil { button = ShadowDialog.getShownDialogs().lastOrNull()?.findViewById(R.id.btn_confirm); button?.isShown == true }
        click(button!!)
    }

    // ---- the server, read as the signed-in user ----

    private fun detail(house: Long) = api("GET", "/api/voice-house/detail/$house?type=1")

    /**
     * Seated people sit under a nested "user" object and audience entries carry the id directly,
     * hence the two maps; the result lists seated ids first, then audience ids.
     */
    private fun inside(house: Long) = detail(house).let { d ->
        d["broadcasters"].asJsonArray.map { it.asJsonObject["user"].asJsonObject["id"].asLong } + d["audiences"].asJsonArray.map { it.asJsonObject["id"].asLong }
    }

    private fun mySeat(house: Long) = broadcasters(house).first { it["user"].asJsonObject["id"].asLong == me() }

    /**
     * Each entry of the room's seated list as a JSON object.
     */
    private fun broadcasters(house: Long) = detail(house)["broadcasters"].asJsonArray.map { it.asJsonObject }
}
