/*
 * Robolectric UI tests drive the real activities and fragments from the splash screen, through
 * sign-in, into profile, social, settings, font, GIF and developer screens, and check each result
 * against an in-process BackendServer. The companion starts that server once for the whole class
 * and publishes its base URL and a temporary album directory as system properties before any test
 * runs. Each test creates other users over HTTP with `seed`, keeps their tokens, signs in through
 * the UI with `login`, and then works views directly or through helpers. Because the UI and the
 * server answer asynchronously, results are polled with `waitUntil` and `waitFor`. The `@After`
 * hook ends each test's messaging session so the next test's sign-in starts from an offline user.
 */
package com.bribevex.module_profile

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bribevex.*
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.rout
import com.bribevex.common.ui.activity.MainActivity
import com.bribevex.common.ui.adapter.DynamicAdapter
import com.bribevex.common.ui.view.CheckableFrameLayout
import com.bribevex.common.ui.view.flowlayout.LevelBadgeLayout
import com.bribevex.common.ui.activity.SplashActivity
import com.bribevex.data.service.WMServiceManager
import com.bribevex.livehouse.ui.fragment.WebLoggingFragment
import com.bribevex.module_auth.ui.activity.LoginActivity
import com.bribevex.module_auth.ui.activity.RegisterActivity
import com.bribevex.module_chat.ui.fragment.ChatPrivateFragment
import com.bribevex.module_chat.ui.fragment.GroupListFragment
import com.bribevex.module_live_voice.ui.fragment.MetaverseFragment
import com.bribevex.module_profile.ui.activity.SettingActivity
import com.bribevex.module_profile.ui.fragment.DemoFragment
import com.bribevex.module_profile.ui.fragment.EditNameFragment
import com.bribevex.module_profile.ui.fragment.EditPlatformFragment
import com.bribevex.module_profile.ui.fragment.EditTagFragment
import com.bribevex.module_profile.ui.fragment.FollowingFragment
import com.bribevex.module_profile.ui.fragment.FontConfigFragment
import com.bribevex.module_profile.ui.fragment.FontEditFragment
import com.bribevex.module_profile.ui.fragment.FontPreviewFragment
import com.bribevex.module_profile.ui.fragment.LiveWebLoginFragment
import com.bribevex.module_profile.ui.fragment.LocationFragment
import com.bribevex.module_profile.ui.fragment.NotificationFragment
import com.bribevex.module_profile.ui.fragment.OtherProfileFragment
import com.bribevex.module_profile.ui.fragment.ProfileEditFragment
import com.bribevex.module_profile.ui.fragment.SelfProfileFragment
import com.bribevex.module_profile.ui.fragment.SysSettingFragment
import com.google.gson.JsonArray
import com.previewlibrary.BasePreviewActivity
import com.previewlibrary.enitity.IThumbViewInfo
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.job
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * Profiles, the social graph, settings, fonts, GIFs, developer tools, each from the
 * launcher with a signed-in user through the screens, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    /**
     * Shared by every test in the class: one server, `lateinit` until `startServer` assigns it,
     * and one album directory made when the companion is first loaded.
     */
    companion object {
        private lateinit var server: BackendServer
        /**
         * The avatar test writes its PNG into this directory, and its path is published as
         * `album.dir`.
         */
        private val album: File = Files.createTempDirectory("album").toFile()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server bind any free port, so `baseUrl()` is read from the running
            // server rather than fixed.
            server = BackendServer.start(0)
            // The same base URL goes into both `api.domain` and `gif.domain`, so one server takes
            // the API calls and the GIF search. All three properties are set here, before the
            // first test builds any activity.
            System.setProperty("api.domain", server.baseUrl())
            System.setProperty("gif.domain", server.baseUrl())
            System.setProperty("album.dir", album.path)
        }

        /**
         * Runs once after the last test, so the server outlives every test and its stored data
         * carries across them.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Each test is a phone of the same user: this one leaves messaging, so the next one's login displaces nobody. */
    @After
    fun leaveMessaging() {
        // If `userInfo` is already null (for example after the logout test), the `return@waitUntil
        // true` ends the wait at once. Otherwise it polls the server until my uid is reported
        // offline.
        WMServiceManager.rtmService.logOut()
        waitUntil { !rtmOnline(myIdOrNull()?.toString() ?: return@waitUntil true) }
    }

    /**
     * Before the login, the fan follows me, so my followers count is above zero by the time the
     * profile loads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the profile and the picture's preview are snapped
    fun myProfileShowsMyNameAndCountsFromTheServer() {
        val fan = seed("Fan")
        val main = login()
        call("POST", "/api/follow/add/${myId()}", token = fan.token)
        // Two posts, my world, my group and another's I joined, after the login
        val loaf = server.baseUrl() + "/static/post/Loaf.png"
        // `api` is used here and `call` with the fan's token further down, so these two posts, the
        // world and Quay Rowers belong to me.
        api("POST", "/api/im-group-dynamic/v1300/create", """{"dynamic":{"content":"Low tide at the pier, 6am"}}""")
        api("POST", "/api/im-group-dynamic/v1300/create", """{"dynamic":{"content":"Second loaf came out flat","medias":[{"type":"image","url":"$loaf","thumb":"$loaf"}]}}""")
        // The world's id is kept so that the card's id text can be compared with what the server
        // returned.
        val world = api("POST", "/api/world/create-world", """{"name":"Harbour Loft"}""")["id"].asString
        api("POST", "/api/im-group/create", """{"name":"Quay Rowers"}""")
        // Tram Spotters is created by the fan and joined by me on the next line, so my group count
        // becomes 2: Quay Rowers plus Tram Spotters.
        val tram = call("POST", "/api/im-group/create", """{"name":"Tram Spotters"}""", fan.token)["id"].asString
        api("POST", "/api/im-group/join", """{"groupId":"$tram"}""")
        val me = openMyProfile(main)
        val view = me.requireView()
        // The world card fills in after its own request, so the test waits on its name before
        // reading its id.
        waitUntil { view.findViewById<TextView>(R.id.meta_name).text.toString() == "Harbour Loft" }
        assertEquals(world, view.findViewById<TextView>(R.id.meta_id).text.toString())
        val posts = view.findViewById<RecyclerView>(R.id.community_list)
        // Newest first: the second post created is the first row, so the two contents come back in
        // reverse order of creation.
        assertEquals(listOf("Second loaf came out flat", "Low tide at the pier, 6am"), (posts.adapter as DynamicAdapter).data.take(2).map { it.content })
        assertEquals("2", me.viewBinding.layoutNameIcon.groups.title.text.toString())
        val info = self()
        // Counts are compared with the server's own record in `self()`, not with fixed numbers,
        // since other tests in the class change the same user.
        waitUntil { me.viewBinding.layoutNameIcon.followers.title.text.toString() == info["followersCount"].asString }
        assertEquals(displayName(info), me.viewBinding.layoutNameIcon.name.text.toString())
        assertEquals(info["followingCount"].asString, me.viewBinding.layoutNameIcon.following.title.text.toString())
        snap(view, "profile-mine")
        reach(posts)
        // `picture` is true only once an image in the list shows a bitmap other than the
        // placeholder logo, so the snapshot below catches the loaded post image.
        waitUntil { picture(posts) }
        snap(view, "profile-mine-posts")
        // A tap on my picture opens it full size
        tap(me.viewBinding.layoutNameIcon.icon)
        // Robolectric records started activities without launching them, so the preview is built
        // here from the intent the tap produced.
        val preview = Robolectric.buildActivity(BasePreviewActivity::class.java, startedIntent(BasePreviewActivity::class.java)).setup()
        // The intent's `imagePaths` extra holds a serializable list. Its single thumb entry must
        // point at the server's `originalIcon`, not the smaller icon.
        assertEquals(info["originalIcon"].asString, (preview.get().intent.getSerializableExtra("imagePaths") as List<*>).filterIsInstance<IThumbViewInfo>().single().viewUrl)
        waitUntil { picture(preview.get().findViewById(R.id.viewPager)) }
        snap(preview.get().window.decorView, "profile-picture-full")
        // Taking the preview through pause, stop and destroy tears it down before the test ends.
        preview.pause().stop().destroy()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the profile is snapped
    fun someonesProfileShowsThemAndFollowsThem() {
        val olive = seed("Olive")
        val main = login()
        // Her posts (one for herself alone), her world, her group and mine she joined
        call("POST", "/api/im-group-dynamic/v1300/create", """{"dynamic":{"content":"Reeds at dusk"}}""", olive.token)
        // This post is marked `secret`, and only "Reeds at dusk" may appear in the list asserted
        // below.
        call("POST", "/api/im-group-dynamic/v1300/create", """{"dynamic":{"content":"Note to self"},"permission":"secret"}""", olive.token)
        val bank = call("POST", "/api/world/create-world", """{"name":"Reed Bank"}""", olive.token)["id"].asString
        call("POST", "/api/im-group/create", """{"name":"Reed Rowers"}""", olive.token)
        val crew = api("POST", "/api/im-group/create", """{"name":"Quay Crew"}""")["id"].asString
        call("POST", "/api/im-group/join", """{"groupId":"$crew"}""", olive.token)
        val other = openProfile(main, olive.id)
        waitUntil { other.viewBinding.layoutNameIcon.name.text.toString() == "Olive" }
        // `infoLayout` is nullable on the fragment. Once the name shows it is expected to exist,
        // and `!!` fails the test if it does not.
        val info = other.infoLayout!!
        waitUntil { info.metaName.text.toString() == "Reed Bank" }
        assertEquals(listOf("Reeds at dusk"), (info.communityList.adapter as DynamicAdapter).data.map { it.content })
        assertEquals("2", other.viewBinding.layoutNameIcon.groups.title.text.toString())
        // Her own group heads "My groups", mine she is in "Members of"
        val groups = other.viewBinding.myGroupsList.adapter
        // Her own group comes first and the joined one second, which is what the two section
        // headers checked next rely on.
        waitUntil { groups.data.map { it.name } == listOf("Reed Rowers", "Quay Crew") }
        assertEquals(listOf(main.getString(R.string.my_groups), main.getString(R.string.members_of)), listOf(0, 1).map { groups.getGroupName(it) })
        snap(other.requireView(), "profile-someone")
        // More, top right, is its picture's word alone (no label drawn over it)
        val more = other.viewBinding.titleBar.iconRight
        // All four conditions must hold: the icon is shown, laid out with a width, has a drawable,
        // and no view in the title bar reads "More".
        assertTrue(more.isShown && more.width > 0 && more.drawable != null && textView(other.viewBinding.titleBar.root, "More") == null)
        // A scroll of 1000 pixels brings the group rows into the snapshot.
        other.viewBinding.myGroupsList.vb.recyclerView.scrollBy(0, 1000) // down to her groups
        idle()
        snap(other.requireView(), "profile-someone-groups")
        other.viewBinding.btnFollow.performClick()
        // Success is read from the server: my view of Olive's detail reports `followStatus`
        // "follow". Only after that is the button's text compared.
        waitUntil { detail(olive.id)["followStatus"]?.asString == "follow" }
        assertEquals(main.getString(R.string.chat_followed), other.viewBinding.btnFollow.text.toString())
        // A tap on her world's card enters it
        tap(reach(info.metaLayout))
        // The world card's tap opens MetaverseFragment, whose room id must equal the id the server
        // gave Reed Bank.
        val world = fragment<MetaverseFragment>(main)
        waitUntil { world.viewBinding.roomId.text.toString() == bank }
    }

    @Test
    fun editedNameAndItsPrivacyAreStoredAndShown() {
        val main = login()
        val edit = openEdit(main)
        edit.viewBinding.btnEditName.performClick()
        val name = fragment<EditNameFragment>(main)
        // This ticks the name's privacy box. The wait below needs the server record, the cached
        // account and an idle view-model scope (no child jobs) all to agree before typing.
        name.viewBinding.privacy.checkBox.performClick()
        waitUntil { // and the screen has its answer: a late one would put back the old name after Save
            self()["privacy"]?.asJsonArray?.any { it.asString == "Name" } == true &&
                WMServiceManager.accountService.userInfo!!.hasPrivacy("Name") &&
                name.viewModel.viewModelScope.coroutineContext.job.children.none()
        }
        name.viewBinding.firstName.setText("Nora")
        name.viewBinding.lastName.setText("Quinn")
        name.viewBinding.bottomLayout.btnSave.performClick()
        // The screen closes, ending its request, on the main looper's next turn: the server has it first.
        waitUntil(idling = false) { self()["firstName"]?.asString == "Nora" && self()["lastName"]?.asString == "Quinn" }
        // The edit screen comes back and joins first and last name with a space: "Nora" and
        // "Quinn" show as "Nora Quinn".
        val back = fragment<ProfileEditFragment>(main)
        waitUntil { back.viewBinding.name.text.toString() == "Nora Quinn" }
        // The place saved shows in its row (the app keeps it as the address the server stores)
        tap(back.viewBinding.btnEditLocation)
        val place = fragment<LocationFragment>(main)
        // City and state are joined as "city, state": "Ghent" and "East Flanders" become "Ghent,
        // East Flanders" on the server and in the row.
        place.viewBinding.city.setText("Ghent")
        place.viewBinding.state.setText("East Flanders")
        tap(place.viewBinding.buttonLayout.btnSave)
        waitUntil { self()["address"]?.asString == "Ghent, East Flanders" }
        val shown = fragment<ProfileEditFragment>(main)
        waitUntil { shown.viewBinding.location.text.toString() == "Ghent, East Flanders" }
    }

    // ---- tags ----
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the chats list is snapped
    fun savedTagsJoinTheirOfficialGroupsShownInMyChats() {
        val main = login()
        val edit = openEdit(main)
        tap(reach(edit.viewBinding.btnEditTags))
        val tags = fragment<EditTagFragment>(main)
        // Finds the row whose text is exactly the tag's name, waiting until the list shows it, and
        // returns that row's item ready to tap.
        val tag = { name: String -> reach(itemOf(waitFor { textView(tags.viewBinding.list, name, exact = true) })) }
        // Ten at most: an eleventh is refused with the cap named; the eight extra are then unticked
        val extra = listOf("Music", "Games", "Movies", "Sports", "Art", "Europe", "Asia", "Study")
        (listOf("Travel", "Late night") + extra).forEach { tap(tag(it)) }
        // The eleventh pick is refused, and the toast names the limit of 10.
        tap(tag("Oceania"))
        assertEquals("You can choose up to 10 tags", ShadowToast.getTextOfLatestToast())
        // Tapping the eight extra again unticks them, leaving only Travel and Late night to be
        // saved.
        extra.forEach { tap(tag(it)) }
        tap(tags.viewBinding.bottomButton.btnSave)
        // The stored array must hold exactly the two tags, in the order they were ticked.
        waitUntil { self()["tags"]?.toString() == "[\"Travel\",\"Late night\"]" }
        // The server is asked which official groups belong to those two tags. Each must list me as
        // a member (`memberStatus` 1) before the chats list is checked.
        val groups = call("POST", "/api/im-group/office-group-by-tag", JsonObject().apply {
            add("values", JsonArray().apply { add("Travel"); add("Late night") })
        })["value"].asJsonArray.map { it.asString }
        assertEquals(2, groups.size)
        waitUntil { groups.all { call("GET", "/api/im-group/detail/$it")["memberStatus"].asInt == 1 } }
        // This waits for the save to return to Edit profile, so the Back press below leaves that
        // screen and not the tag screen.
        fragment<ProfileEditFragment>(main)
        Thread.sleep(600) // Back is taken 500 ms after a screen opens
        main.onBackPressedDispatcher.onBackPressed() // to the tabs
        tap(waitFor { main.findViewById<View>(R.id.chat_navi)?.takeIf { it.isShown } })
        // The first GroupListFragment among the current screen's children is taken, waiting until
        // it has a view.
        val chats = waitFor { screen(main).childFragmentManager.fragments.filterIsInstance<GroupListFragment>().firstOrNull()?.view }
        // `autoRefresh` makes the list reload, so groups joined during this test appear as rows
        // named after their tags.
        chats.findViewById<SmartRefreshLayout>(R.id.chat_refresh).autoRefresh()
        waitRow(chats, "Travel lovers")
        waitRow(chats, "Late night lovers")
        snap(chats, "profile-tag-groups-in-chats")
    }

    @Test
    fun avatarFromTheAlbumIsUploadedAndKeptAndTheRemovedLiveOneIsGone() {
        // A 40×40 solid-colour PNG is written into the album directory, giving the album pick a
        // file to choose.
        File(album, "a-face.png").outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val main = login()
        val ivy = seed("Ivy") // invited by me, which opens live avatars; one is set
        // Ivy accepts an invite naming me as the inviter, and the live avatar set on the next line
        // is later removed through the UI.
        call("GET", "/api/invite?type=0&inviteUserId=${myId()}", token = ivy.token)
        call("POST", "/api/user/edit", JsonObject().apply { addProperty("iconGif", server.baseUrl() + "/static/dancing-cat.gif") })
        // The icon before the upload is kept so the wait can tell the new icon from the old one.
        val before = self()["icon"]?.asString
        val edit = openEdit(main)
        // The edit screen must have seen both the live avatar and the invite count before the four
        // rebuilds start.
        waitUntil { WMServiceManager.accountService.userInfo!!.run { iconGif != null && invitorCount > 0 } }
        // Four returns from the name's screen rebuild Edit profile; one pick still sends one save
        repeat(4) {
            edit.viewBinding.btnEditName.performClick()
            fragment<EditNameFragment>(main)
            Thread.sleep(600) // Back is taken 500 ms after a screen opens
            main.onBackPressedDispatcher.onBackPressed()
            fragment<ProfileEditFragment>(main)
        }
        // The server's private `routes` map, keyed "METHOD path", is opened by reflection. The
        // edit handler is wrapped in a dynamic proxy that counts each call and then delegates to
        // the real handler with the same arguments.
        val saves = java.util.concurrent.atomic.AtomicInteger()
        @Suppress("UNCHECKED_CAST")
        val routes = BackendServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(server) as MutableMap<String, Any>
        val save = routes.getValue("POST /api/user/edit")
        routes["POST /api/user/edit"] = java.lang.reflect.Proxy.newProxyInstance(save.javaClass.classLoader, save.javaClass.interfaces) { _, m, a ->
            saves.incrementAndGet(); m.invoke(save, *a)
        }
        // A tap on the icon opens a chooser dialog, and the album option there picks the PNG
        // written above.
        edit.viewBinding.icon.performClick()
        clickText(dialogRoot(), main.getString(R.string.choose_from_album))
        // The new icon must differ from the old one and be served under `/oss/`, which marks it as
        // uploaded rather than merely set.
        waitUntil { self()["icon"]?.asString.let { it != null && it != before && "/oss/" in it } }
        // Forty idle passes give any second save a chance to reach the server before the count is
        // read.
        repeat(40) { idle() }
        // The real handler is put back before the assertion, so a failed count does not leave the
        // proxy in place for later tests.
        routes["POST /api/user/edit"] = save
        assertEquals(1, saves.get())
        val icon = self()["icon"].asString
        // The uploaded icon is fetched from its URL, and it must return a non-empty body.
        val image = OkHttpClient().newCall(Request.Builder().url(icon).build()).execute().use { it.body!!.bytes() }
        assertTrue(image.isNotEmpty())
        waitUntil { WMServiceManager.accountService.userInfo!!.icon == icon }
        edit.viewBinding.gifLayout.performClick()
        clickText(dialogRoot(), main.getString(R.string.profile_remove_live_profile))
        // Removal must show both in my own record and in my detail as read with Ivy's token.
        waitUntil { self()["iconGif"].isNullOrJsonNull() && detail(myId(), ivy.token)["iconGif"].isNullOrJsonNull() }
    }

    @Test
    fun linkedPlatformHandleIsStored() {
        val main = login()
        val edit = openEdit(main)
        // The row list is filled from the platforms the app loaded, so the test waits for at least
        // one row before tapping the first.
        waitUntil { edit.viewBinding.platform.childCount > 0 }
        edit.viewBinding.platform.getChildAt(0).performClick()
        val platform = fragment<EditPlatformFragment>(main)
        platform.viewBinding.editText.setText("nora_ig")
        platform.viewBinding.bottomButton.btnSave.performClick()
        // Success is a platforms entry whose `platformName` holds the typed handle.
        waitUntil {
            self()["platforms"]?.asJsonArray?.any { it.asJsonObject["platformName"]?.asString == "nora_ig" } == true
        }
        // A first link shows on return, in Edit profile's row and on my profile; a changed handle replaces it
        val back = fragment<ProfileEditFragment>(main)
        waitUntil { textView(back.viewBinding.platform, "nora_ig", exact = true) != null }
        // The same first row is edited again. The later checks look for "nora_q", both in Edit
        // profile's row and on my profile.
        tap(reach(back.viewBinding.platform.getChildAt(0)))
        fragment<EditPlatformFragment>(main).viewBinding.run { editText.setText("nora_q"); tap(bottomButton.btnSave) }
        waitUntil { textView(fragment<ProfileEditFragment>(main).viewBinding.platform, "nora_q", exact = true) != null }
        Thread.sleep(600) // Back is taken 500 ms after a screen opens
        main.onBackPressedDispatcher.onBackPressed()
        val me = fragment<SelfProfileFragment>(main)
        // On my profile the handle is shown after a colon, hence the search for ":nora_q".
        waitUntil { textView(me.requireView(), ":nora_q") != null }
    }

    @Test
    fun reportingAUserFilesTheReportWithTheChosenReason() {
        val rex = seed("Rex")
        val main = login()
        val other = openProfile(main, rex.id)
        waitUntil { other.viewBinding.layoutNameIcon.name.text.toString() == "Rex" }
        // The right title icon opens the menu whose "Report" item leads to the reasons dialog.
        other.viewBinding.titleBar.iconRight.performClick()
        clickText(dialogRoot(), "Report")
        // The first entry of the `report` string array is the chosen reason, and the toast must
        // repeat it word for word.
        val reason = main.resources.getStringArray(R.array.report)[0]
        clickText(dialogRoot(), reason)
        waitUntil { ShadowToast.getTextOfLatestToast() == reason }
        // The newest stored report must name Rex as target, carry the reason, and record my id as
        // reporter.
        val filed = server.stored("reports").last()
        assertEquals(rex.id.toString(), filed["targetId"].asString)
        assertEquals(reason, filed["reason"].asString)
        assertEquals(myId(), filed["reporter"].asLong)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun staffBansAnAccount() {
        val vic = seed("Vic")
        // The `/rtm` endpoints are called with an empty token.
        call("POST", "/rtm/login", JsonObject().apply { addProperty("uid", vic.id.toString()) }, token = "") // his phone is in messaging
        val main = login()
        // The server marks me as admin, but the app only learns it when my profile is opened and
        // refreshed.
        server.makeAdmin(myId())
        openMyProfile(main) // the refresh brings the staff rights
        waitUntil { WMServiceManager.accountService.userInfo!!.isSuperAdmin }
        val other = openProfile(main, vic.id)
        waitUntil { other.viewBinding.layoutNameIcon.name.text.toString() == "Vic" }
        other.viewBinding.titleBar.iconRight.performClick()
        clickText(dialogRoot(), "Ban user acct")
        clickText(dialogRoot(), main.resources.getStringArray(R.array.report)[0])
        // The ban is proved from Vic's side: his token gets 401 from `/api/user/self`.
        waitUntil {
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/api/user/self")
                .header("Authorization", vic.token).build()).execute().use { it.code } == 401
        }
        val rec = server.stored("punishments").last()
        assertEquals(vic.id.toString(), rec["targetId"].asString)
        assertEquals(2, rec["type"].asInt) // PunishType.account, sent as its ordinal + 1
        waitUntil { ShadowToast.getTextOfLatestToast() == "punished successfully" }
        // His phone is told at once (Cmd 3001 with the punishment's name); handed to an app, it shows the ban notice.
        val told = waitFor { JsonParser.parseString(raw("GET", "/rtm/poll?uid=${vic.id}&wait=200", null, null)).asJsonArray
            .map { it.asJsonObject["text"]?.asString.orEmpty() }.firstOrNull { "punish_clean_user" in it } }
        call("POST", "/rtm/send-peer", JsonObject().apply {
            addProperty("uid", vic.id.toString()); addProperty("peer", myId().toString()); addProperty("text", told)
        }, token = "")
        // The notice is the dialog showing the `ban_account` string. Its confirm button must close
        // it.
        val notice = dialogWith(main.getString(R.string.ban_account))
        snap(notice, "profile-ban-notice")
        tap(notice.findViewById(R.id.btnConfirm))
        assertFalse(notice.isShown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun followersAndFriendsListsShowTheServersGraph() {
        val amy = seed("Amy")
        val main = login()
        call("POST", "/api/follow/add/${myId()}", token = amy.token)
        call("POST", "/api/follow/add/${amy.id}")
        val me = openMyProfile(main)
        me.viewBinding.layoutNameIcon.friends.root.performClick()
        val friends = fragment<FollowingFragment>(main)
        waitUntil { textView(friends.viewBinding.listView, "Amy", exact = true) != null }
        snap(friends.requireView(), "friends")
        assertEquals(main.getString(R.string.profile_friends), friends.viewBinding.titleBar.title.text.toString())
        // The server's friends list must contain Amy's id under each entry's `user` object.
        assertTrue(call("GET", "/api/follow/friends")["list"].asJsonArray.any { it.asJsonObject["user"].asJsonObject["id"].asLong == amy.id })
        // Her follow status is read before the tap, so the test can show the row's button did not
        // change it.
        val followed = detail(amy.id)["followStatus"].asString
        snap(friends.viewBinding.listView, "profile-friends")
        // The row's `btn_follow` opens a private chat whose `targetID` argument is Amy's id, and
        // the follow status stays as it was.
        tap(waitRow(friends.viewBinding.listView, "Amy").findViewById(R.id.btn_follow))
        assertEquals(amy.id, fragment<ChatPrivateFragment>(main).requireArguments().getLong("targetID"))
        assertEquals(followed, detail(amy.id)["followStatus"].asString)
    }

    @Test
    fun blockAndUnblockFromTheProfileMenu() {
        val bo = seed("Bo")
        val main = login()
        val other = openProfile(main, bo.id)
        waitUntil { other.viewBinding.layoutNameIcon.name.text.toString() == "Bo" }
        snap(other.requireView(), "other-profile")
        tap(other.viewBinding.titleBar.iconRight)
        clickText(dialogRoot(), "Block")
        // The block must reach both the server's list and the app's own `blocked` check. Unblock
        // is then checked on the server only.
        waitUntil { blocks().contains(bo.id) && WMServiceManager.commonService.blocked(bo.id) }
        other.viewBinding.titleBar.iconRight.performClick()
        clickText(dialogRoot(), "Unblock")
        waitUntil { !blocks().contains(bo.id) }
    }

    @Test
    fun inviteCopiesTheServersShortLinkToMyPage() {
        val main = login()
        val me = openMyProfile(main)
        me.viewBinding.layoutNameIcon.btnInvite.performClick()
        val copy = dialogRoot().findViewById<View>(com.bribevex.common.R.id.btn_copy_link)
        // The copy button gets its click listener only when the share sheet is ready, so the test
        // waits for it before the snapshot and the tap.
        waitUntil { copy.hasOnClickListeners() }
        snap(copy, "share-sheet")
        copy.performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // The copied text must contain a link on the server of the form base URL, then `/s/`, then
        // non-space characters.
        val link = Regex("${Regex.escape(server.baseUrl())}/s/\\S+").find(clip)!!.value
        // Redirects are turned off so the short link's `Location` header can be read instead of
        // followed. It must end in `share/` and my id.
        val target = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(link).build())
            .execute().use { it.header("Location") }
        assertTrue(target!!.endsWith("share/${myId()}"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the badges are snapped
    fun loginStreakBadgeExplainsItself() {
        val main = login()
        val me = openMyProfile(main)
        // The server's `loginDays` gives the expected text through `getLoginDaysContent`, so the
        // dialog is checked against the same function.
        val days = self()["loginDays"].asLong
        waitUntil { me.viewBinding.layoutNameIcon.badges.childCount > 0 }
        me.viewBinding.layoutNameIcon.badges.getChildAt(0).performClick()
        idle()
        assertTrue(textView(dialogRoot(), "Active Livehouser", exact = true) != null)
        assertTrue(textView(dialogRoot(), com.bribevex.data.CommonConstant.getLoginDaysContent(days), exact = true) != null)
        // The level badge, last, shows its level's picture and explains the level
        clickText(dialogRoot(), "Got it")
        val badges = me.viewBinding.layoutNameIcon.badges
        // The level badge is taken as the last child, and the test waits until it is a
        // LevelBadgeLayout and shows a picture that is not the placeholder.
        val level = waitFor { badges.getChildAt(badges.childCount - 1) as? LevelBadgeLayout }
        waitUntil { picture(level) }
        snap(badges, "profile-badges")
        tap(level)
        // The level dialog's text must equal `getLevelBadgeContent` for the level the server
        // reports.
        assertTrue(textView(dialogRoot(), com.bribevex.data.CommonConstant.getLevelBadgeContent(self()["level"].asLong), exact = true) != null)
    }

    @Test
    fun notificationSwitchIsStoredAndLogoutLeavesMessagingAndTheRoom() {
        val host = seed("Hal")
        // Hal opens a voice room with type 1 and a topic, and its `houseId` is the room entered
        // below.
        val house = call("POST", "/api/voice-house", JsonObject().apply { addProperty("type", 1); addProperty("topic", "Stay a while") }, host.token)["houseId"].asLong
        // Microphone permission is granted on the shadow application before entering the room.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = login()
        val me = myId()
        eventVM.enterLiveHouse(house)
        // Entry counts only when the server lists me in the room (read with Hal's token) and the
        // RTC service is on the same channel.
        waitUntil { me in inside(house, host.token) && WMServiceManager.rtcService.curChannel() == house }
        // The app is allowed to draw overlays, and the existing comment below describes what Back
        // does then.
        ShadowSettings.setCanDrawOverlays(true)
        Thread.sleep(500) // back within half a second of opening is ignored; then it minimises the room
        main.onBackPressedDispatcher.onBackPressed()
        val settings = openSettings(main)
        fragment<SysSettingFragment>(settings).viewBinding.btnNotification.performClick()
        val push = fragment<NotificationFragment>(settings)
        // Group push starts checked. After one tap the server must store `recommend_group` as
        // false while `new_message` stays true.
        waitUntil { push.viewBinding.btnGroupPush.isChecked }
        push.viewBinding.btnGroupPush.performClick()
        waitUntil { pushSetting("recommend_group") == false }
        assertTrue(pushSetting("new_message") == true)
        Thread.sleep(600) // screens ignore a back press in their first half second
        settings.onBackPressedDispatcher.onBackPressed()
        idle()
        fragment<SysSettingFragment>(settings).viewBinding.logoutBtn.performClick()
        // Logout starts LoginActivity, and the account service no longer reports a login.
        assertEquals(LoginActivity::class.java.name, startedIntent(LoginActivity::class.java).component!!.className)
        assertFalse(WMServiceManager.accountService.isLogin())
        // Logout must end both my messaging session and my place in Hal's room, as seen by the
        // server.
        waitUntil { !rtmOnline(me.toString()) && me !in inside(house, host.token) }
    }

    @Test
    fun scannedWebCodeLogsTheWebPageIn() {
        // Camera permission is granted so the web-login button starts the scanner for a result.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val main = login()
        val settings = openSettings(main)
        fragment<SysSettingFragment>(settings).viewBinding.btnWebLogin.performClick()
        var scan: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // `nextStartedActivityForResult` is read on each poll until the scan request appears, and
        // it is kept in `scan`.
        waitUntil { scan = shadowOf(settings).nextStartedActivityForResult; scan != null }
        // A scanner result is fed back as RESULT_OK with a QR code whose URL carries the code
        // `web-123`.
        shadowOf(settings).receiveResult(scan!!.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "${server.baseUrl()}/web/login?code=web-123").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"))
        val confirm = fragment<LiveWebLoginFragment>(settings)
        confirm.viewBinding.btnLogin.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Logged in successfully" }
        // The server must now tie `web-123` to my account.
        assertEquals(myId(), call("GET", "/api/web/code-login?code=web-123")["id"].asLong)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun drawnFontIsSavedAndSyncedToTheServer() {
        val main = login()
        val settings = openSettings(main)
        fragment<SysSettingFragment>(settings).viewBinding.btnCreateFont.performClick()
        val config = fragment<FontConfigFragment>(settings)
        // The font list must show its two rows before the second one, the capitals, is opened.
        waitUntil { config.viewBinding.listView.childCount == 2 }
        config.viewBinding.listView.getChildAt(1).performClick() // the capitals
        val edit = fragment<FontEditFragment>(settings)
        assertFalse(edit.viewBinding.btnSave.isEnabled || edit.viewBinding.btnComplete.isEnabled) // nothing drawn yet
        // A letter's cell is picked by a tap (the first empty one is picked after each save)
        tap(edit.viewBinding.characterList.getChildAt(1))
        assertTrue(edit.viewBinding.characterList.getChildAt(1).findViewById<CheckableFrameLayout>(R.id.menu_font).isChecked)
        snap(edit.requireView(), "profile-font-editor")
        // Twenty-six rounds, one per capital. Each one draws a stroke, checks Save is enabled and
        // saves, which moves on to the next empty cell.
        repeat(26) {
            Thread.sleep(510) // Save ignores a second tap within half a second
            stroke(edit.viewBinding.fontDrawView)
            assertTrue(edit.viewBinding.btnSave.isEnabled)
            tap(edit.viewBinding.btnSave)
        }
        assertTrue(edit.viewBinding.btnComplete.isEnabled)
        tap(edit.viewBinding.btnComplete)
        // Complete uploads the set. Once the server record has `handCharSource`, the local set
        // must also report its capitals complete.
        waitUntil { self()["handCharSource"] != null }
        assertTrue(WMServiceManager.commonService.loadFontSet(true).isUpperCaseComplete())
        // The uploaded font is a JSON object, and it must have one member per drawn letter, 26 in
        // all.
        val font = OkHttpClient().newCall(Request.Builder().url(self()["handCharSource"].asString).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        assertEquals(26, font.size())
        fragment<FontConfigFragment>(settings).viewBinding.btnPreview.performClick()
        val preview = fragment<FontPreviewFragment>(settings).viewBinding.editView
        preview.setText("HI SVEN")
        snap(preview, "profile-font-preview")
        val drawn = preview.text!!.let { t -> t.getSpans(0, t.length, ImageSpan::class.java).map { t.getSpanStart(it) }.sorted() }
        assertEquals(listOf(0, 1, 3, 4, 5, 6), drawn) // every letter drawn, the space in the field's font
        Thread.sleep(510) // Back takes no tap within half a second of the screen's start
        tap(fragment<FontPreviewFragment>(settings).viewBinding.navBack)
        fragment<FontConfigFragment>(settings)
    }

    @Test
    fun searchedGifBecomesTheLiveAvatarAndAFavourite() {
        val gus = seed("Gus")
        // Gus stores this GIF with the title "Dancing cat" before the search for "cat" runs.
        call("POST", "/api/user-emoji/add", JsonObject().apply {
            addProperty("url", server.baseUrl() + "/static/dancing-cat.gif"); addProperty("title", "Dancing cat")
        }, gus.token)
        // The friend's invite is what the refresh later counts into `invitorCount`.
        val friend = seed("Ivy")
        val main = login()
        call("GET", "/api/invite?type=0&inviteUserId=${myId()}", token = friend.token)
        openMyProfile(main) // the refresh brings the invite count that opens live avatars
        waitUntil { WMServiceManager.accountService.userInfo!!.invitorCount > 0 }
        val edit = openEdit(main)
        edit.viewBinding.gifLayout.performClick()
        clickText(dialogRoot(), main.getString(R.string.profile_giphy))
        var search: EditText? = null
        var emoji: View? = null
        // Each poll re-reads the newest dialog and looks for its search field, stopping once the
        // emoji dialog with that field is shown.
        waitUntil { emoji = dialogRoot(); search = emoji!!.findViewById(com.bribevex.common.R.id.edit_search); search != null }
        search!!.setText("cat")
        search!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val grid = emoji!!.findViewById<RecyclerView>(com.bribevex.common.R.id.recyclerView)
        // The search must yield exactly one result, already laid out as one child, before it is
        // long-pressed.
        waitUntil { grid.adapter?.itemCount == 1 && grid.childCount == 1 }
        grid.getChildAt(0).performLongClick()
        // The long press opens a popup window, and its add-to-favourite item is tapped.
        clickText(shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView,
            main.getString(com.bribevex.common.R.string.add_to_favorite))
        waitUntil { call("GET", "/api/user-emoji/list")["list"].asJsonArray.any { it.asJsonObject["title"]?.asString == "Dancing cat" } }
        // After the favourite is stored, a plain tap on the same result sets it as the live
        // avatar.
        grid.getChildAt(0).performClick()
        waitUntil { self()["iconGif"]?.asString == server.baseUrl() + "/static/dancing-cat.gif" }
    }

    @Test
    fun loginOnAnotherPhoneOffersToLogInHereAgain() {
        val main = login()
        val me = myId().toString()
        waitUntil { rtmOnline(me) }
        // A second messaging session, "other-phone", logs in under my uid, and the app shows its
        // offer to log in here again.
        call("POST", "/rtm/login", JsonObject().apply { addProperty("uid", me); addProperty("session", "other-phone") }, token = "")
        val offer = fragment<WebLoggingFragment>(main)
        waitUntil { eventVM.rtmConnectionState.value?.first == 1 } // it logs this phone out; the other stays
        // The other session keeps my uid online while this phone is logged out.
        assertTrue(rtmOnline(me))
        tap(offer.viewBinding.btnLogin)
        waitUntil { !offer.isAdded }
        // This phone's login is the one now: the other phone's next poll learns that its login has ended.
        val poll = Request.Builder().url(server.baseUrl() + "/rtm/poll?uid=$me&session=other-phone&wait=0").build()
        // After the login here, polling the other session with `wait=0` must return a body
        // containing "remote-login".
        waitUntil { OkHttpClient().newCall(poll).execute().use { "remote-login" in it.body!!.string() } }
        // The other phone logs in again: Back on the offer goes to the main screen, the app open
        call("POST", "/rtm/login", JsonObject().apply { addProperty("uid", me); addProperty("session", "other-phone") }, token = "")
        val again = fragment<WebLoggingFragment>(main)
        // Back on the second offer closes it, leaving MainActivity running with MainFragment as
        // its screen.
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { !again.isAdded }
        assertFalse(main.isFinishing)
        assertTrue(screen(main) is com.bribevex.livehouse.ui.fragment.MainFragment)
        // The other session is logged out so that no session of my uid stays online when
        // `leaveMessaging` waits for it to go offline.
        call("POST", "/rtm/logout?uid=$me&session=other-phone", JsonObject(), token = "")
    }

    @Test
    fun fiveQuickTapsOnTheTitleOpenTheDeveloperTools() {
        val main = login()
        val settings = openSettings(main)
        val title = fragment<SysSettingFragment>(settings).viewBinding.titleBar.title
        snap(title, "settings")
        // Six taps on the title open DemoFragment, which shows the version text "1.0 (1)".
        repeat(6) { title.performClick() }
        val demo = fragment<DemoFragment>(settings)
        assertEquals("1.0 (1)", demo.viewBinding.version.text.toString())
        // The developer register button starts RegisterActivity with the `edit` extra set to true.
        demo.viewBinding.reg.performClick()
        val reg = startedIntent(RegisterActivity::class.java)
        assertTrue(reg.getBooleanExtra("edit", false))
    }

    // ---- helpers ----

    private class Account(val id: Long, val token: String)

    /** A user made on the server (signed in once through Snapchat, then named). */
    private fun seed(name: String): Account {
        /**
         * `nanoTime` makes every access token unique, so each `seed` creates a new user even for a
         * name used before.
         */
        val login = call("POST", "/api/auth/snapchat", JsonObject().apply {
            addProperty("accessToken", "tok-$name-${System.nanoTime()}")
        }, token = "")
        val account = Account(login["id"].asLong, login["token"].asString)
        call("POST", "/api/user/edit", JsonObject().apply {
            // The username is the lowercased name plus `nanoTime % 100000`, for example "ivy" with
            // 42817 giving "ivy42817", so repeated seeds rarely collide.
            addProperty("firstName", name); addProperty("username", name.lowercase() + System.nanoTime() % 100000)
        }, account.token)
        return account
    }

    /** From the launcher through the Snapchat sign-in to the main screen. */
    private fun login(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The splash's started intent is used to build LoginActivity. The splash is then taken
        // down so only the login screen is live.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash.get()).nextStartedActivity).setup()
        splash.pause().stop().destroy()
        idle()
        tap(login.get().findViewById(R.id.login_snapchat_layout))
        val next = startedIntent(MainActivity::class.java).also { registered() }
        // MainActivity is built from the intent the sign-in tap started, and LoginActivity is then
        // destroyed.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        login.pause().stop().destroy()
        idle()
        return main
    }

    /**
     * The test waits for the profile tab to exist, taps it, and returns the resumed
     * SelfProfileFragment.
     */
    private fun openMyProfile(main: MainActivity): SelfProfileFragment {
        waitUntil { main.findViewById<View>(R.id.profile_navi) != null }
        tap(main.findViewById(R.id.profile_navi))
        return fragment(main)
    }

    private fun openEdit(main: MainActivity): ProfileEditFragment {
        val me = openMyProfile(main)
        waitUntil { eventVM.socialPlatformListSO != null } // the platforms the tab asks for on opening
        me.viewBinding.layoutNameIcon.btnProfile.performClick()
        return fragment(main)
    }

    /** Someone's profile, the way the app's user rows open it. */
    private fun openProfile(main: MainActivity, id: Long): OtherProfileFragment {
        // The profile opens through the app's route with the `UserID` extra, and the resumed
        // OtherProfileFragment is returned.
        main.rout("/page/user/profile").putExtra("UserID", id).start()
        return fragment(main)
    }

    /**
     * The settings button starts SettingActivity, which is built from its intent and returned.
     */
    private fun openSettings(main: MainActivity): SettingActivity {
        openMyProfile(main).viewBinding.btnSetting.performClick()
        return started(SettingActivity::class.java)
    }

    /**
     * Builds the activity from the newest matching started intent, sets it up, and idles so its
     * first screen settles.
     */
    private fun <T : Activity> started(type: Class<T>): T =
        Robolectric.buildActivity(type, startedIntent(type)).setup().get().also { idle() }

    private fun startedIntent(type: Class<*>): Intent {
        var next: Intent? = null
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        waitUntil {
            // `nextStartedActivity` removes each intent as it is read, so intents for other
            // classes read before the match are dropped. Reading stops at the first match and
            // later intents stay queued.
            next = generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            next != null
        }
        return next!!
    }

    /** The resumed fragment of that class anywhere in the activity. */
    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T {
        var found: T? = null
        waitUntil {
            // Only a fragment that is resumed and has a view counts, so screens still starting or
            // already leaving are skipped.
            found = all(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isResumed && it.view != null }
            found != null
        }
        idle()
        return found!!
    }

    /**
     * Depth-first: each fragment comes before all its nested children, so `filterIsInstance` finds
     * outer fragments first.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun stroke(view: View) {
        // Sends a short stroke: down at (20, 20), a move to (60, 70) 10 ms later, and up there at
        // 20 ms. All three share the same down time.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60f, 70f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60f, 70f, 0))
        idle()
    }

    /** The newest dialog still on screen (loading dialogs come and go over it). */
    private fun dialogRoot(): View {
        var shown: android.app.Dialog? = null
        // The last dialog that is still showing is taken, so one that was shown and then dismissed
        // is never returned.
        waitUntil { shown = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }; shown != null }
        return shown!!.window!!.decorView
    }

    /** Taps the shown text the way a finger would: on the nearest view that handles taps. */
    private fun clickText(root: View, text: String) {
        var view: View? = null
        waitUntil { view = textView(root, text, exact = true); view != null }
        var target: View = view!!
        // The climb stops at the first view with a click listener, at a view whose parent is a
        // RecyclerView (the row), or at the top of the view tree.
        while (!target.hasOnClickListeners() && target.parent is View && target.parent !is RecyclerView) target = target.parent as View
        target.performClick()
        idle()
    }

    /** Whether an image under root shows a picture from the server (neither none nor the placeholder). */
    private fun picture(root: View): Boolean = when (root) {
        is ImageView -> (root.drawable as? BitmapDrawable)?.bitmap?.sameAs((root.context.getDrawable(R.mipmap.img_logo_54) as BitmapDrawable).bitmap) == false
        is ViewGroup -> (0 until root.childCount).any { picture(root.getChildAt(it)) }
        else -> false
    }

    private fun myId() = WMServiceManager.accountService.userInfo!!.id

    private fun myIdOrNull() = WMServiceManager.accountService.userInfo?.id

    /**
     * My own record as the server holds it, which the tests compare the screens against.
     */
    private fun self() = call("GET", "/api/user/self")

    /**
     * The server answers with an object keyed by uid, and the boolean under the asked uid is
     * returned.
     */
    private fun rtmOnline(uid: String) =
        call("POST", "/rtm/online", JsonObject().apply { add("uids", JsonArray().apply { add(uid) }) }, token = "")[uid].asBoolean

    /**
     * With a token given, the detail is read as that user, as the avatar test does with Ivy's
     * token.
     */
    private fun detail(id: Long, token: String? = null) = call("GET", "/api/user/detail/$id", token = token)

    /**
     * Both a missing key (Kotlin null) and an explicit JSON null count as no value.
     */
    private fun JsonElement?.isNullOrJsonNull() = this == null || isJsonNull

    /** Who is in the room, read as token's user. */
    private fun inside(house: Long, token: String) = call("GET", "/api/voice-house/detail/$house?type=1", token = token).let { d ->
        d["broadcasters"].asJsonArray.map { it.asJsonObject["user"].asJsonObject["id"].asLong } + d["audiences"].asJsonArray.map { it.asJsonObject["id"].asLong }
    }

    private fun blocks(): List<Long> = call("GET", "/api/user-block/info")["blocks"].asJsonArray.map { it.asLong }

    /**
     * Returns the named setting's `status`, or null when the server lists no such setting.
     */
    private fun pushSetting(name: String): Boolean? = call("GET", "/api/push/settings")["settings"].asJsonArray
        .map { it.asJsonObject }.firstOrNull { it["setting"].asString == name }?.get("status")?.asBoolean

    /**
     * The first name if it is not blank, otherwise the username, otherwise "". A blank first name
     * with username "nora123" gives "nora123".
     */
    private fun displayName(info: JsonObject) =
        info["firstName"]?.asString?.takeIf { it.isNotBlank() } ?: info["username"]?.asString ?: ""
}
