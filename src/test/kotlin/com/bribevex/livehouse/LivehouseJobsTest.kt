/*
 * End-to-end Robolectric tests that start the app signed in and drive the main tabs through views,
 * dialogs and popups. Each test checks both the screen and the server's stored state. Server reads
 * use api() as the signed-in user, and Client instances act as other people. Polling helpers such
 * as waitUntil, waitFor, waitRow and waitText let each step wait for asynchronous loads instead of
 * assuming they have finished. The private helpers at the end read the signed-in user's stories
 * back. Tests marked NATIVE render real graphics because they snap or measure views.
 */
package com.bribevex.livehouse

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.bribevex.*
import com.bribevex.common.ext.rout
import com.bribevex.common.ui.activity.MainActivity
import com.bribevex.common.ui.activity.SplashActivity
import com.bribevex.common.ui.fragment.project.PostStoryFragment
import com.bribevex.data.service.WMServiceManager
import com.bribevex.livehouse.ui.fragment.MainFragment
import com.bribevex.livehouse.ui.fragment.StoryFragment
import com.bribevex.livehouse.ui.fragment.StoryListFragment
import com.bribevex.module_auth.ui.activity.LoginActivity
import com.bribevex.module_chat.ui.fragment.ContactsFragment
import com.bribevex.module_chat.ui.fragment.ContactsPrivacyFragment
import com.bribevex.module_chat.ui.fragment.GroupFragment
import com.bribevex.module_live_voice.ui.adapter.ActivityAdapter
import com.bribevex.module_live_voice.ui.fragment.LiveHouseFragment
import com.bribevex.module_live_voice.ui.fragment.LiveVoiceFragment
import com.bribevex.module_live_voice.ui.fragment.LiveSearchFragment
import com.bribevex.module_live_voice.ui.fragment.LiveSearchPrepareFragment
import com.bribevex.module_profile.ui.fragment.OtherProfileFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.bribevex.common.ui.view.CheckableFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The main tabs, discovery, search, notifications, stories, each from the launcher with
 * a signed-in user, against the backend replacement. Other people are plain HTTP clients of it.
 */
@RunWith(RobolectricTestRunner::class)
class LivehouseJobsTest : OneServerJobs() {

    companion object {
        /**
         * Lives in the companion, so it is shared by all test instances. Each test bumps it once
         * with ++seq inside the first text that needs it and reuses the bare seq afterwards, so a
         * name such as "Late show 3" is unique on the shared server and rows left by earlier tests
         * do not match.
         */
        private var seq = 0
    }

    @Test
    fun theTabsOpenOnLiveAndTheChatsTabCountsUnreadMessages() {
        val main = start()
        val bob = Client("bob")
        // The other client creates a group that includes me and then writes in it, so the
        // signed-in user has an unread message before the tabs are checked.
        val gid = bob.post("/api/im-group/create", """{"name":"Badge ${++seq}","members":[${me()}]}""")["id"].asString
        bob.say(gid, "are you there")
        val bar = main.findViewById<BottomNavigationView>(R.id.main_bottom)
        // Five tab items, with Live selected and the pager on index 2, the middle of the five.
        assertEquals(5, bar.menu.size())
        assertEquals(R.id.live_navi, bar.selectedItemId)
        assertEquals(2, main.findViewById<ViewPager2>(R.id.main_viewpager).currentItem)
        // The server's config, loaded as the app starts, offers worlds on a first start already
        assertTrue(page<LiveHouseFragment>(main).requireView().findViewById<View>(R.id.btn_nav_join_live).isShown)
        // Waits for the server to count the message before looking for the badge, so the badge is
        // never matched against zero.
        waitUntil { api("GET", "/api/im-session/unread-count")["data"].asInt > 0 }
        // A pull on the chats list asks for the count again.
        tap(main.findViewById(R.id.chat_navi))
        page<com.bribevex.module_chat.ui.fragment.GroupListFragment>(main).requireView()
            .findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(com.bribevex.module_chat.R.id.chat_refresh).autoRefresh()
        waitUntil {
            val unread = api("GET", "/api/im-session/unread-count")["data"].asInt
            // The count is read again on every poll and must appear as text inside the bottom bar.
            unread > 0 && textView(main.findViewById(R.id.main_bottom), "$unread") != null
        }
        // The count is a badge at the Chats item's top right
        val badge = main.findViewById<View>(R.id.tv_msg_count)
        // left and top are relative to the badge's parent: its left edge must lie past the middle
        // of the Chats item, and its top must be less than its own height.
        waitUntil { badge.left > main.findViewById<View>(R.id.chat_navi).width / 2 && badge.top < badge.height }
        snap(badge, "tabs-badge")
        tap(main.findViewById(R.id.story_navi))
        // The Story tab is pager index 1.
        assertEquals(1, main.findViewById<ViewPager2>(R.id.main_viewpager).currentItem)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the feed is snapped
    fun theLiveTabListsTheRoomsTheServerRecommends() {
        // The room and the group are created before start(), so the Live tab's first load already
        // includes both.
        val bob = Client("host")
        bob.post("/api/voice-house", """{"type":1,"topic":"Late show ${++seq}"}""")
        val gid = bob.post("/api/im-group/create", """{"name":"Book club $seq"}""")["id"].asString
        val main = start()
        val live = page<LiveHouseFragment>(main)
        waitUntil { textView(live.requireView(), "Late show $seq") != null }
        // A room row must take under a third of the tab's height.
        assertTrue(waitRow(live.requireView(), "Late show $seq").height < live.requireView().height / 3)
        snap(live.requireView(), "live-rooms")
        // Public groups come among the rooms: the card's More files a group report, a tap on the card opens the group
        val card = reach(waitRow(live.requireView(), "Book club $seq"))
        snap(card, "live-group-card")
        tap(card.findViewById(R.id.dynamic_menu))
        clickRow(dialogWith("Report"), "Report")
        // The first reason in the report array is picked, whatever its text in the current locale.
        val reason = main.resources.getStringArray(R.array.report)[0]
        clickRow(dialogWith(reason), reason)
        // The stored report must name this group as its target, with type 1.
        waitUntil { server.stored("reports").any { it["targetId"].asString == gid && it["type"].asInt == 1 } }
        tap(card.findViewById(R.id.group_name))
        // Navigation is proved by the current screen being a GroupFragment whose view model holds
        // this group's id.
        waitUntil { (screen(main) as? GroupFragment)?.viewModel?.groupId == gid }
    }

    @Test
    fun joinPartyEntersARoomOfTheCheckedTag() {
        val dj = Client("dj")
        // The room carries the Sports tag that is ticked in the party dialog; houseId is read as a
        // Long to compare with the view model.
        val house = dj.post("/api/voice-house", """{"type":1,"topic":"Party ${++seq}","tags":["Sports"]}""")["houseId"].asLong
        // start() is given RECORD_AUDIO for this test, which enters a voice room.
        val main = start(Manifest.permission.RECORD_AUDIO)
        tap(page<LiveHouseFragment>(main).requireView().findViewById(R.id.btn_nav_join_party))
        val dialog = dialogWith("Sports")
        tap(itemOf(waitText(dialog, "Sports")).findViewById(R.id.rec_check_box))
        click(dialog.findViewById(R.id.btn_join))
        waitUntil { (screen(main) as? LiveVoiceFragment)?.viewModel?.houseId == house }
        // Being listed among the broadcasters shows the join reached the server; the array is
        // searched as text for my id.
        waitUntil { api("GET", "/api/voice-house/detail/$house?type=1")["broadcasters"].toString().contains("\"id\":${me()}") }
        // Both leave, so the room is closed and drops out of the discover list the other tests read.
        api("PUT", "/api/voice-house/exit", """{"houseId":$house}""")
        dj.put("/api/voice-house/exit", """{"houseId":$house}""")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is snapped
    fun joinGroupByTagMakesMeAMemberOfTheTagsOfficialGroup() {
        val main = start()
        val gid = api("POST", "/api/im-group/office-group-by-tag", """{"values":["Late night"]}""")["value"].asJsonArray[0].asString
        assertEquals(0, api("GET", "/api/im-group/detail/$gid")["memberStatus"].asInt)
        val open = page<LiveHouseFragment>(main).requireView().findViewById<View>(R.id.btn_nav_join_group)
        tap(open)
        val sheet = dialogWith("Late night")
        // Join stays disabled until a tag is ticked.
        assertFalse(sheet.findViewById<View>(R.id.btn_join).isEnabled)
        // One group at most, by a tap on the chip or on its box: a second tag stays unticked
        tap(itemOf(waitText(sheet, "Late night")).findViewById(R.id.rec_check_box))
        assertTrue(sheet.findViewById<View>(R.id.btn_join).isEnabled)
        tap(itemOf(waitText(sheet, "Music")).findViewById(R.id.rec_check_box))
        tap(itemOf(waitText(sheet, "Music")))
        // Reads each tag's box state in a fixed order for any sheet root, so the same check also
        // runs on the reopened sheet.
        val ticked = { root: View -> listOf("Late night", "Music").map { itemOf(waitText(root, it)).findViewById<CheckableFrameLayout>(R.id.rec_check_box).isChecked } }
        assertEquals(listOf(true, false), ticked(sheet))
        snap(sheet, "join-group")
        // Closed and opened again, the sheet keeps the pick, and Join with it
        tap(sheet.findViewById(R.id.btn_close))
        Thread.sleep(500) // the open button takes no second tap within 500 ms
        tap(open)
        val again = dialogWith("Late night")
        assertEquals(listOf(true, false), ticked(again))
        val join = again.findViewById<View>(R.id.btn_join)
        assertTrue(join.isEnabled)
        snap(again, "join-group-again")
        tap(join)
        waitUntil { (screen(main) as? GroupFragment)?.viewModel?.groupId == gid }
        // memberStatus changes from 0 before the join to 1 after it.
        waitUntil { api("GET", "/api/im-group/detail/$gid")["memberStatus"].asInt == 1 }
    }

    @Test
    fun theCreateMenuOpensANewStory() {
        val main = start()
        val story = page<StoryFragment>(main, R.id.story_navi)
        tap(story.requireView().findViewById(R.id.btn_create))
        // The create button shows a PopupWindow, reached through the application shadow's latest
        // popup.
        val popup = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
        click(waitRow(popup.contentView, main.getString(R.string.new_story)))
        waitUntil { screen(main) is PostStoryFragment }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the results are snapped
    @Test
    fun searchFindsPeopleTheServerHolds() {
        val bob = Client("Zebediah")
        // Three groups carry the other user's name in their title; together with the user and the
        // room, they make up the expected result counts.
        repeat(3) { bob.post("/api/im-group/create", """{"name":"${bob.name} club $it"}""") }
        bob.post("/api/voice-house", """{"type":1,"topic":"Late talk"}""")
        val main = start()
        val story = page<StoryFragment>(main, R.id.story_navi)
        tap(story.requireView().findViewById(R.id.btn_search))
        waitUntil { screen(main) is LiveSearchPrepareFragment && screen(main).view != null }
        val edit = editText(screen(main).requireView())
        edit.setText(bob.name)
        // Fires the keyboard's search action on the field directly.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        waitUntil { screen(main) is LiveSearchFragment && textView(screen(main).requireView(), bob.name) != null }
        val results = screen(main).requireView()
        // Lists are read in the order groups, users, rooms; the wait ends only when the adapters
        // hold exactly 3, 1 and 1 items.
        waitUntil { listOf(R.id.group_list, R.id.user_list, R.id.voice_list).map { results.findViewById<RecyclerView>(it).adapter!!.itemCount } == listOf(3, 1, 1) }
        snap(results, "search")
        // Each list under its heading, all below the search box; the groups' "See more" beside theirs
        assertEquals(listOf(R.string.live_livehouse, R.string.live_people, R.string.live_voice).map { main.getString(it) },
            listOf(R.id.group_title, R.id.user_title, R.id.voice_title).map { results.findViewById<TextView>(it).takeIf { it.isShown }?.text.toString() })
        // The y coordinate from getLocationInWindow, so views in different parents are compared on
        // one scale.
        fun top(id: Int) = IntArray(2).also { results.findViewById<View>(id).getLocationInWindow(it) }[1]
        val tops = listOf(R.id.search_bar, R.id.group_title, R.id.group_list, R.id.user_title, R.id.user_list, R.id.voice_title, R.id.voice_list).map(::top)
        // Sorting and removing duplicates leaves the list unchanged only when the tops strictly
        // increase; for example, [10, 40, 40] fails because distinct drops a 40.
        assertEquals(tops.sorted().distinct(), tops)
        // See more sits on the same line as the groups' heading.
        assertEquals(top(R.id.group_title), top(R.id.btn_group_see_more))
        val found = api("GET", "/api/search?keywords=${bob.name}").toString()
        assert(found.contains(bob.name))
    }

    // Text measured as on a phone: a tap on a notice's middle lands on its words, not on the link of the name before them
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aNewFollowerShowsInTheActivityTabAndCanBeFollowedBack() {
        val main = start()
        val bob = Client("fan")
        bob.post("/api/follow/add/${me()}", "{}")
        bob.post("/api/im-group-dynamic-comment/add", """{"id":"${postAsMe("Read me ${++seq}")}","comment":"well put"}""")
        // Opened and pulled at once, over a slow network (neither load is answered before both are asked): each suggested person shows once
        lateinit var activity: com.bribevex.module_live_voice.ui.fragment.ActivityFragment
        server.hold {
            activity = page(main, R.id.menu_notify)
            val pull = activity.requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.list_refresher)
            pull.autoRefresh()
            // Waiting for the Refreshing state while held makes sure the pull's request has been
            // sent before the opening load is answered.
            waitUntil { pull.state == com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing }
        }
        val list = activity.requireView().findViewById<RecyclerView>(R.id.list_view).adapter as ActivityAdapter
        // Ids of the suggested-user rows in list order; an id that appears twice means suggestions
        // were added twice.
        fun suggested() = list.data.filterIsInstance<ActivityAdapter.UserItem>().map { it.item.user?.id }
        waitUntil { suggested().isNotEmpty() }
        repeat(40) { idle(); Thread.sleep(50) } // the second load's suggestions are in by now
        // The list equals its distinct() form only when no id repeats.
        assertEquals(suggested().distinct(), suggested())
        // The suggestions' heading stands over the first suggested person
        val rv = activity.requireView().findViewById<RecyclerView>(R.id.list_view)
        val first = list.data.indexOfFirst { it is ActivityAdapter.UserItem }
        rv.scrollToPosition(first)
        val heading = waitText(rv, main.getString(R.string.chat_suggested_for_you))
        // The heading must sit in the same adapter row as the first suggested person.
        assertEquals(first, rv.getChildAdapterPosition(itemOf(heading)))
        snap(heading, "activity-suggested")
        // Back to the top, where the follow notice and the post entry are looked for.
        rv.scrollToPosition(0)
        val row = waitRow(activity.requireView(), "${bob.name} started")
        snap(row, "activity-tab")
        tap(row.findViewById(com.bribevex.module_live_voice.R.id.activity_follow))
        // eachFollow needs both directions, and the other user already followed me.
        waitUntil { api("GET", "/api/follow/status/${bob.id}")["status"].asString == "eachFollow" }
        // The post entry heading the list opens a new story
        val entry = waitRow(activity.requireView(), main.getString(R.string.new_story))
        snap(entry, "activity-post")
        tap(entry)
        waitUntil { screen(main) is PostStoryFragment && screen(main).view != null }
        Thread.sleep(510) // Back takes no tap within half a second of the screen's start
        tap(screen(main).requireView().findViewById(R.id.nav_back))
        // The comment's notice opens the story
        tap(waitRow(activity.requireView(), "commented: well put").findViewById(com.bribevex.module_live_voice.R.id.activity_content))
        // The comment notice must land on a story list that shows the commented post.
        waitUntil { screen(main) is StoryListFragment && textView(screen(main).requireView(), "Read me $seq") != null }
    }

    @Test
    fun contactsFollowsAContactWhoUsesTheAppAndInvitesTheOtherBySms() {
        // Registers the Contacts provider under the contacts authority, so the app's address-book
        // queries read its two entries.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val main = start()
        tap(page<StoryFragment>(main, R.id.story_navi).requireView().findViewById(R.id.btn_search))
        waitUntil { screen(main) is LiveSearchPrepareFragment && screen(main).view != null }
        click(screen(main).requireView().findViewById(R.id.btn_contacts))
        waitUntil { screen(main) is ContactsPrivacyFragment && screen(main).view != null }
        // READ_CONTACTS is granted only once the privacy screen shows, just before its button is
        // pressed.
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        click(screen(main).requireView().findViewById(R.id.bottom_button))
        waitUntil { screen(main) is ContactsFragment && screen(main).view != null }
        val list = screen(main).requireView()
        // (1) counts the single address-book entry the server knows by phone.
        waitText(list, "Friends in Livehouse (1)")
        tap(waitRow(list, "Alice").findViewById(R.id.btn_follow))
        // registerPhones maps a phone number to a user id; that id is used to check the follow on
        // the server.
        val alice = api("GET", "/api/user-contact/info")["registerPhones"].asJsonObject["+1-555-0001"].asLong
        waitUntil { api("GET", "/api/follow/status/$alice")["status"].asString == "follow" }
        tap(waitRow(list, "Quinn").findViewById(R.id.btn_invite))
        // Drains started intents until an ACTION_SENDTO turns up. generateSequence ends at the
        // first null, so waitFor keeps retrying while no SMS intent has been started.
        val sms = waitFor { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_SENDTO } }
        assertEquals("smsto:+1-555-7777", sms.dataString)
        // The invited contact now counts under pending invites.
        waitText(list, "Pending invite (1)")
    }

    /** The phone's address book: a person the server holds (by phone) and one who does not use the app. */
    class Contacts : AddressBook("Alice" to "+1-555-0001", "Quinn" to "+1-555-7777")

    @Test
    fun theFollowingFeedShowsStoriesOfPeopleIFollow() {
        val main = start()
        val bob = Client("poet")
        /**
         * The story exists and the follow is made before the list is reloaded, so the refresh must
         * bring it in.
         */
        bob.post("/api/im-group-dynamic/v1300/create", """{"dynamic":{"content":"Ode ${++seq}"}}""")
        api("POST", "/api/follow/add/${bob.id}", "{}")
        val story = refreshedStories(main)
        waitUntil { textView(story.requireView(), "Ode $seq") != null }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aPostedStoryIsStoredAndShownOnTheStoryTab() {
        // Three 40x40 PNGs of one colour go into a fresh temp directory, whose path is set as the
        // album.dir system property before start().
        val album = Files.createTempDirectory("album").toFile().also { System.setProperty("album.dir", it.path) }
        for (name in listOf("a.png", "b.png", "c.png")) File(album, name).outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val main = start()
        val fan = Client("fan")
        fan.post("/api/follow/add/${me()}", "{}")
        val story = page<StoryFragment>(main, R.id.story_navi)
        tap(story.requireView().findViewById(R.id.post_btn))
        waitUntil { screen(main) is PostStoryFragment && screen(main).view != null }
        val post = screen(main).requireView()
        // Post is disabled before anything has been entered.
        assertFalse(post.findViewById<View>(R.id.post_btn).isEnabled)
        snap(post, "post-empty")
        post.findViewById<EditText>(R.id.post_edit).setText("Morning walk ${++seq}")
        // Cancel on the photo or video chooser closes only the chooser: the post screen stays, with its text
        val medias = post.findViewById<RecyclerView>(R.id.media_list)
        tap(medias.getChildAt(0).findViewById(R.id.btn_add_image))
        clickRow(dialogWith(main.getString(R.string.cancel)), main.getString(R.string.cancel))
        // Ten idle passes let any navigation queued by the cancel run before checking that the
        // post screen stayed.
        repeat(10) { idle() }
        assertTrue(screen(main) is PostStoryFragment && post.isShown)
        assertEquals("Morning walk $seq", post.findViewById<EditText>(R.id.post_edit).text.toString())
        // Three album photos, one removed again, shared with only me
        tap(medias.getChildAt(0).findViewById(R.id.btn_add_image))
        clickRow(dialogWith(main.getString(R.string.photo)), main.getString(R.string.photo))
        // Cell 0 is the add tile, so four children are the tile plus three photos.
        waitUntil { medias.childCount == 4 }
        snap(post, "post-photos")
        // Removing the photo at index 2 leaves the tile and two photos.
        tap(medias.getChildAt(2).findViewById(R.id.btn_close))
        waitUntil { medias.childCount == 3 }
        click(post.findViewById(R.id.btn_share_with))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_private))
        waitText(post, "Only me")
        tap(post.findViewById(R.id.post_btn))
        waitUntil { mine().any { it.toString().contains("Morning walk $seq") } }
        val stored = mine().map { it.asJsonObject }.first { it.toString().contains("Morning walk $seq") }
        // Only me is stored as permission secret.
        assertEquals("secret", stored["permission"].asString)
        // Neither the follower's feed nor the recommended stories may show the private post,
        // although this user follows me.
        assertTrue(listOf("/api/im-group-dynamic/follow-feed", "/api/discover/rec-story").none { fan.get(it).toString().contains("Morning walk $seq") })
        waitUntil { screen(main) is MainFragment }
        val row = waitRow(page<StoryFragment>(main, R.id.story_navi).requireView(), "Morning walk $seq")
        // The grid's cells show the photos, not the placeholder
        val cells = row.findViewById<RecyclerView>(R.id.storyPics)
        val placeholder = main.getDrawable(R.mipmap.img_logo_54)!!.constantState
        // Two cells, one per remaining photo; each drawable must differ from the logo
        // placeholder's constant state, meaning an image was loaded.
        waitUntil { cells.childCount == 2 && (0 until 2).all { cells.getChildAt(it).findViewById<ImageView>(R.id.storyPic).drawable.let { d -> d != null && d.constantState != placeholder } } }
        // The image spans its cell's full width.
        assertEquals(cells.getChildAt(0).width, cells.getChildAt(0).findViewById<View>(R.id.storyPic).width)
        snap(row, "story-pics")
    }

    @Test
    fun aLikeIsStoredAndCountedOnTheStory() {
        val main = start()
        val id = postAsMe("Like me ${++seq}")
        val row = waitRow(refreshedStories(main).requireView(), "Like me $seq")
        tap(row.findViewById(R.id.like_touch_layer))
        // The like count is read back from my own story list on the server.
        waitUntil { story(id)["likeCount"].asInt == 1 }
        assertEquals("1", row.findViewById<TextView>(R.id.storyLikeCount).text.toString())
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the sheet is snapped
    @Test
    fun aCommentIsStoredAndShownInTheCommentsDialog() {
        val main = start()
        val id = postAsMe("Talk to me ${++seq}")
        val row = waitRow(refreshedStories(main).requireView(), "Talk to me $seq")
        tap(row.findViewById(R.id.storyComment))
        val dialog = ShadowDialog.getLatestDialog()
        // Send stays hidden until text is typed.
        assertFalse(dialog.findViewById<View>(R.id.btn_send).isShown)
        dialog.findViewById<EditText>(R.id.edit_text).setText("nice one")
        idle()
        snap(dialog.window!!.decorView, "comment-send")
        tap(dialog.findViewById(R.id.btn_send))
        waitUntil { api("GET", "/api/im-group-dynamic-comment/list?dynamicId=$id").toString().contains("nice one") }
        waitUntil { textView(dialog.window!!.decorView, "nice one") != null }
        // A reply to another user's comment goes under that comment
        val buyer = Client("buyer")
        // Another user's comment; its id is used to list the replies stored under it.
        val theirs = buyer.post("/api/im-group-dynamic-comment/add", """{"id":"$id","comment":"love the frame"}""")["id"].asString
        dialog.dismiss()
        click(row.findViewById(R.id.storyComment))
        val sheet = ShadowDialog.getLatestDialog()
        click(waitRow(sheet.window!!.decorView, "love the frame"))
        sheet.findViewById<EditText>(R.id.edit_text).setText("how much?")
        // The title text is taken before the reply is sent, to compare afterwards.
        val count = sheet.findViewById<TextView>(R.id.title).text.toString()
        click(sheet.findViewById(R.id.btn_send))
        waitUntil { api("GET", "/api/im-group-dynamic-comment-reply/list?commentId=$theirs").toString().contains("how much?") }
        // At once under its comment, the comments' count unchanged
        waitUntil { textView(waitRow(sheet.window!!.decorView, "love the frame"), "how much?") != null }
        assertEquals(count, sheet.findViewById<TextView>(R.id.title).text.toString())
        // A reply picked, then its comment instead: the text goes to the comment, with no @name of the reply
        click(waitRow(sheet.window!!.decorView, "how much?"))
        click(waitRow(sheet.window!!.decorView, "love the frame"))
        sheet.findViewById<EditText>(R.id.edit_text).setText("still for sale?")
        click(sheet.findViewById(R.id.btn_send))
        val sent = waitFor { api("GET", "/api/im-group-dynamic-comment-reply/list?commentId=$theirs")["list"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.toString().contains("still for sale?") } }
        assertEquals("still for sale?", sent["content"].asString)
        // No replyId: picking the comment after the reply dropped the reply as the target.
        assertFalse(sent.has("replyId"))
        // A third reply under the same comment, sent straight to the server.
        buyer.post("/api/im-group-dynamic-comment-reply/add", """{"commentId":"$theirs","content":"yes, 40"}""")
        sheet.dismiss()
        click(row.findViewById(R.id.storyComment))
        val reopened = ShadowDialog.getLatestDialog().window!!.decorView
        waitUntil { textView(waitRow(reopened, "love the frame"), "how much?") != null }
        snap(reopened, "story-comments")
        // The server gives the first two replies with the comment: View more loads the third
        tap(reach(waitText(reopened, "View more(1)")))
        waitUntil { textView(waitRow(reopened, "love the frame"), "yes, 40") != null }
    }

    @Test
    fun deletingMyStoryRemovesItFromTheServerAndTheList() {
        val main = start()
        postAsMe("Delete me ${++seq}")
        val list = refreshedStories(main).requireView()
        tap(waitRow(list, "Delete me $seq").findViewById(R.id.storyMenu))
        click(waitRow(ShadowDialog.getLatestDialog().window!!.decorView, "Delete"))
        waitUntil { mine().none { it.toString().contains("Delete me $seq") } }
        // The row must also leave the screen, not only the server.
        waitUntil { textView(list, "Delete me $seq") == null }
    }

    @Test
    fun aUsersMomentsListTheirStories() {
        val bob = Client("writer")
        bob.post("/api/im-group-dynamic/v1300/create", """{"dynamic":{"content":"Chapter ${++seq}"}}""")
        val main = start()
        // The UserID extra picks whose profile the route opens.
        main.rout("/page/user/profile").putExtra("UserID", bob.id).start()
        waitUntil { screen(main) is OtherProfileFragment && screen(main).view != null }
        // Waits until the profile's community button exists and shows, then taps it.
        tap(waitFor { (screen(main) as OtherProfileFragment).infoLayout?.communityBtn?.takeIf { it.isShown } })
        waitUntil { screen(main) is StoryListFragment && textView(screen(main).requireView(), "Chapter $seq") != null }
        // The list's heading marks it as that user's moments.
        assertNotNull(textView(screen(main).requireView(), main.getString(R.string.live_moment)))
    }

    // ---- the app ----

    /** The story tab, reloaded as a double tap on its tab does. */
    private fun refreshedStories(main: MainActivity): StoryFragment {
        val story = page<StoryFragment>(main, R.id.story_navi)
        // Two clicks in a row stand in for the double tap that reloads the tab.
        main.findViewById<View>(R.id.story_navi).performClick()
        main.findViewById<View>(R.id.story_navi).performClick()
        // Runs the work the clicks queued before the fragment is returned.
        idle()
        return story
    }

    // ---- the server, read as the signed-in user ----

    private fun postAsMe(text: String): String =
        api("POST", "/api/im-group-dynamic/v1300/create", """{"dynamic":{"content":"$text"}}""")["id"].asString

    /**
     * The signed-in user's stories as the server lists them by user id.
     */
    private fun mine(): JsonArray = api("GET", "/api/im-group-dynamic/list-by-uid?userId=${me()}")["list"].asJsonArray

    /**
     * first throws NoSuchElementException when no story has this id.
     */
    private fun story(id: String): JsonObject = mine().map { it.asJsonObject }.first { it["id"].asString == id }
}
