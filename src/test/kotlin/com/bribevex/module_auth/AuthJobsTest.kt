/*
 * Drives sign-in, guest use, account binding, registration and contact matching end to end under
 * Robolectric, from the splash screen through the real activities, against a backend started for
 * each test and stopped after it. Most tests start with launch(), act on the login screen, then
 * hand each intent an activity started to a newly built activity: startedFrom and assertMainOpened
 * or assertRegistrationOpened for the main screen, openLink for links from outside the app.
 * Results are checked on both sides, in the app's account service and in /api/user/self as read
 * with the app's own token. Sign-in codes and e-mail links are read back from the FirebaseAuth
 * log, so the send step must come before any read of them.
 */
package com.bribevex.module_auth

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.ContactsContract
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bribevex.*
import com.bribevex.common.ext.nav
import com.bribevex.common.ui.activity.MainActivity
import com.bribevex.common.ui.activity.SplashActivity
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.ui.activity.LoginActivity
import com.bribevex.module_auth.ui.activity.LoginBindActivity
import com.bribevex.module_auth.ui.activity.RegisterActivity
import com.bribevex.module_chat.ui.fragment.GroupFragment
import com.firebase.ui.auth.ui.email.EmailLinkErrorRecoveryActivity
import com.bribevex.module_live_voice.ui.fragment.LiveVoiceFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.Calendar
import javax.imageio.ImageIO

/**
 * Sign-in, guest, bind, registration, contacts, each from the launcher through the
 * screens, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {

    /** A fresh backend per test: the app reads the API domain on each request. */
    private val server = startBackend()

    /**
     * Runs after every test, so each test's backend is gone before the next one starts its own.
     */
    @After
    fun stopServer() = server.stop()

    @Test
    fun googleLoginOpensRegistrationWithTheServersAccount() {
        // A new Google user goes from login to registration, and the id the app stores must be the
        // id the server gives the token's owner.
        val login = launch()
        signInWithGoogle(login, "ann")
        assertRegistrationOpened(login)
        assertEquals(WMServiceManager.accountService.userInfo!!.id, self()["id"].asLong)
    }

    @Test
    fun snapchatLoginOpensRegistrationWithTheSnapchatName() {
        val login = launch()
        // Unlike Google, no sign-in result is fed back here; the tap alone must end in
        // registration with a user whose first name is "Snapchat".
        tap(login, R.id.login_snapchat_layout)
        assertRegistrationOpened(login)
        val user = WMServiceManager.accountService.userInfo!!
        assertEquals(user.id, self()["id"].asLong)
        assertEquals("Snapchat", user.firstName)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun phoneLoginChecksTheSmsCode() {
        val login = launch()
        tap(login, R.id.login_phone_email)
        tap(login, R.id.login_phone_btn)
        type(login, R.id.phone_editor, "5551234567")
        assertTrue(login.findViewById<View>(R.id.verify_code_btn)!!.isEnabled)
        tap(login, R.id.verify_code_btn)
        // The six digits come from the FirebaseAuth log line that starts with "SMS to", taken from
        // just before " is your".
        val code = Regex(": (\\d{6}) is your").find(lastLog("SMS to"))!!.groupValues[1]
        // A code that is sure to be wrong: 000000, or 111111 if the real code happens to be
        // 000000.
        type(login, R.id.verify_code_editor, if (code == "000000") "111111" else "000000")
        tap(login, R.id.login_btn)
        idle()
        // A wrong code only shows the invalid_code toast and leaves the login screen open.
        assertEquals(login.getString(R.string.invalid_code), ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        // The code step stays for another try: no e-mail link recovery opens over it
        assertNull(shadowOf(login).nextStartedActivity)
        // The snapshot needs the native graphics mode set on this test.
        snap(login.window.decorView, "login-wrong-code")
        // The same screen then takes the right code and goes on to registration.
        type(login, R.id.verify_code_editor, code)
        tap(login, R.id.login_btn)
        assertRegistrationOpened(login)
        assertEquals(WMServiceManager.accountService.userInfo!!.id, self()["id"].asLong)
    }

    @Test
    fun emailLinkTappedLogsInAReturningUserToTheTabs() {
        // Bo must already exist and have finished registering, so the link logs in a returning
        // user rather than starting registration.
        val bo = registeredBefore("bo")
        val login = launch()
        // The link is followed as a tap from another app would follow it; the intent the launcher
        // starts builds a second LoginActivity, which must go straight to the main screen.
        val linked = Robolectric.buildActivity(LoginActivity::class.java, openLink(sendEmailLink(login, "bo@mail.example"))).setup().get()
        assertMainOpened(linked)
        assertEquals(bo, self()["id"].asLong)
        assertEquals("bo@mail.example", self()["email"].asString)
    }

    // ---- the links the app shares ----
    @Test
    fun aRoomsLinkLogsInAGuestIntoTheRoomAndAGroupsLinkOpensTheGroup() {
        val bob = Client("bob")
        // Bob makes a voice room of type 1 and a group. The share links are built on the server's
        // h5Host and shortened, as the app's share dialogs build them.
        val house = bob.post("/api/voice-house", """{"type":1,"topic":"Jam"}""")["houseId"].asLong
        val gid = bob.post("/api/im-group/create", """{"name":"Linked","members":[]}""")["id"].asString
        val h5 = bob.get("/api/config/all")["h5Host"].asString
        // Nobody is signed in yet, so the room link lands on the login screen, which must sign in
        // a guest on its own.
        val login = Robolectric.buildActivity(LoginActivity::class.java, openLink(bob.share("${h5}voice/${bob.id}/$house"))).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, startedFrom(login)).setup()
        waitUntil { screen(main.get()) is LiveVoiceFragment }
        assertTrue(self()["visitor"].asBoolean)
        // The guest must appear among the room's audience, matched by the signed-in id.
        waitUntil { api("GET", "/api/voice-house/detail/$house?type=1")["audiences"].asJsonArray.any { it.asJsonObject["id"].asLong == me() } }
        // The group link goes to the main activity that is already open, through newIntent, and
        // must switch it to that group's chat.
        main.newIntent(openLink(bob.share("${h5}group/${bob.id}/$gid")))
        waitUntil { screen(main.get()) is GroupFragment }
        assertEquals(gid, screen(main.get()).requireArguments().getString("GroupID"))
    }

    @Test
    fun guestLoginMakesAVisitorWhomTheTabsSendToBind() {
        val login = launch()
        tap(login, R.id.login_guest)
        val main = assertMainOpened(login)
        assertTrue(self()["visitor"].asBoolean)
        tap(main, R.id.chat_navi)
        assertEquals(LoginBindActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun guestBindsAGoogleAccountAndKeepsTheirId() {
        val (main, bind) = bindAsGuest()
        val guestId = self()["id"].asLong
        signInWithGoogle(bind, "cy")
        // show is false because the main screen opened by the guest login is still there; it keeps
        // its bottom bar.
        assertMainOpened(bind, show = false)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.main_bottom)!!.visibility)
        // Binding upgrades the guest account instead of making a new one: the id stays and visitor
        // turns false.
        assertEquals(guestId, self()["id"].asLong)
        assertFalse(self()["visitor"].asBoolean)
    }

    // ---- by e-mail ----
    @Test
    fun guestBindsAnEmailByItsLinkAndKeepsTheirId() {
        val bind = bindAsGuest().second
        val guestId = self()["id"].asLong
        // A bad link (its code altered) shows its message and the screen that asks for the e-mail again
        val bad = openLink(sendEmailLink(bind, "cy@mail.example").replace("oobCode=", "oobCode=x"))
        // Even a spoiled link is routed to the bind screen, which reports the failure.
        assertEquals(LoginBindActivity::class.java.name, bad.component!!.className)
        val badBind = Robolectric.buildActivity(LoginBindActivity::class.java, bad).setup().get()
        waitUntil { ShadowToast.getTextOfLatestToast() == bind.getString(R.string.invalid_code) }
        assertEquals(EmailLinkErrorRecoveryActivity::class.java.name, shadowOf(badBind).nextStartedActivity.component!!.className)
        // Sent again, the e-mail's link binds it to the guest
        assertMainOpened(Robolectric.buildActivity(LoginBindActivity::class.java, openLink(sendEmailLink(bind, "cy@mail.example"))).setup().get(), show = false)
        assertEquals(guestId, self()["id"].asLong)
        assertFalse(self()["visitor"].asBoolean)
        assertEquals("cy@mail.example", self()["email"].asString)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is snapped
    fun registrationStepsAreStoredWithTheServer() {
        val reg = register("dee")
        // Month values are 0-based in Calendar, so AUGUST stands for the eighth month; the stored
        // birth is checked against these three fields.
        reg.findViewById<DatePicker>(R.id.date_picker)!!.updateDate(1994, Calendar.AUGUST, 23)
        // Ticking the privacy box is what makes the server's privacy list equal ["Birthday"].
        tap(reg.findViewById<View>(R.id.privacy)!!.findViewById(R.id.check_box))
        tap(reg, R.id.next_button)
        step(reg, R.id.regGenderFragment)
        click(reg, R.id.gender_female)
        snap(reg.window.decorView, "reg-gender")
        tap(reg, R.id.next_button)
        step(reg, R.id.regNameNewFragment)
        val first = reg.findViewById<View>(R.id.first_name)!!.findViewById<EditText>(R.id.edit_text)!!
        val last = reg.findViewById<View>(R.id.last_name)!!.findViewById<EditText>(R.id.edit_text)!!
        first.setText("Dee")
        // A last name made only of a space must not count as filled in.
        last.setText(" ")
        assertFalse(reg.findViewById<View>(R.id.next_button)!!.isEnabled)
        last.setText("Park")
        tap(reg, R.id.next_button)
        step(reg, R.id.regUsernameFragment)
        // The suggested username joins the first and last names in lower case: Dee and Park give
        // deepark.
        assertEquals("deepark", reg.findViewById<View>(R.id.username)!!.findViewById<EditText>(R.id.edit_text)!!.text.toString())
        click(reg, R.id.next_button)
        step(reg, R.id.regHobbyFragment)
        waitUntil { textView(reg.window.decorView, "Music", exact = true) != null }
        // Hobby cells are found by their exact label, and each tap selects one; Music is the first
        // stored tag.
        tap(itemOf(textView(reg.window.decorView, "Music", exact = true)!!))
        tap(itemOf(textView(reg.window.decorView, "Games", exact = true)!!))
        snap(reg.window.decorView, "reg-hobby")
        tap(reg, R.id.next_button)
        step(reg, R.id.regSelectGroupFragment)
        waitUntil { textView(reg.window.decorView, "Games lovers", exact = true) != null }
        // Every recommended group starts ticked, as all are selected; a tap on a box unticks its group
        val box = { name: String -> itemOf(textView(reg.window.decorView, name, exact = true)!!).findViewById<CompoundButton>(R.id.btn_select_group) }
        assertTrue(box("Music lovers").isChecked && box("Games lovers").isChecked)
        tap(box("Music lovers"))
        assertFalse(box("Music lovers").isChecked)
        snap(reg.window.decorView, "reg-groups")
        tap(reg, R.id.next_button)
        step(reg, R.id.regContactFragment)
        click(reg, R.id.skip_btn)
        step(reg, R.id.regAvatarFragment)
        // An 8×8 PNG placed in the app's external Pictures folder is the photo the album choice
        // uploads.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png",
            File(reg.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png"))
        snap(reg.window.decorView, "reg-avatar")
        tap(reg, R.id.user_info_icon)
        itemOf(textView(ShadowDialog.getLatestDialog().window!!.decorView, reg.getString(R.string.choose_from_album), exact = true)!!).performClick()
        // The avatar counts as chosen only once the account's icon points under /oss/ on the
        // server.
        waitUntil { WMServiceManager.accountService.userInfo?.icon?.contains("/oss/") == true } // picked, not the default
        click(reg, R.id.next_button)
        assertMainOpened(reg)
        val user = self()
        assertEquals("female", user["gender"].asString)
        assertEquals("Dee", user["firstName"].asString)
        assertEquals("Park", user["lastName"].asString)
        assertEquals("deepark", user["username"].asString)
        assertTrue(user["icon"].asString.startsWith(server.baseUrl() + "/oss/"))
        assertEquals("Music", user["tags"].asJsonArray[0].asString)
        // Birth is stored in epoch milliseconds and read back in the default time zone.
        val born = Calendar.getInstance().apply { timeInMillis = user["birth"].asLong }
        assertEquals(listOf(1994, Calendar.AUGUST, 23), listOf(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH)))
        assertEquals("[\"Birthday\"]", user["privacy"].toString())
        assertEquals("finished", user["registerStatus"].asString)
        // Once the user has joined Games lovers, the register query for Games no longer offers
        // that group.
        assertFalse("joined the ticked group", get("/api/im-group/group-for-register?values=Games", post = true).toString().contains("Games lovers"))
        // Music lovers was unticked, so it is still offered for Music.
        assertTrue("left the unticked group out", get("/api/im-group/group-for-register?values=Music", post = true).toString().contains("Music lovers"))
        assertEquals("deepark", WMServiceManager.accountService.userInfo!!.username)
    }

    @Test
    fun registrationMatchesThePhonesContactsAndInvitesTheOthers() {
        // The permission and the address-book provider must be in place before registration
        // reaches the contacts step.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val reg = register("eve")
        click(reg, R.id.skip_btn)
        step(reg, R.id.regGenderFragment)
        click(reg, R.id.skip_btn)
        step(reg, R.id.regNameNewFragment)
        click(reg, R.id.skip_btn)
        step(reg, R.id.regUsernameFragment)
        // The username step is passed with next_button because the test skips every other step.
        click(reg, R.id.next_button)
        step(reg, R.id.regHobbyFragment)
        click(reg, R.id.skip_btn)
        step(reg, R.id.regContactFragment)
        // The bottom button (not skip) uploads the contacts; Alice matches a server user and Zed
        // does not.
        click(reg, R.id.bottom_button)
        step(reg, R.id.regContactInviteFragment)
        waitUntil { textView(reg.window.decorView, "Friends in Livehouse (1)", exact = true) != null }
        // The server must hold both uploaded contacts, not only the match.
        assertEquals(2, get("/api/user-contact/info")["total"].asInt)
        // Zed's row is scrolled into view first, since the RecyclerView only makes views for
        // visible rows.
        reg.findViewById<RecyclerView>(R.id.list_view)!!.scrollToPosition(1)
        waitUntil { textView(reg.window.decorView, "Zed", exact = true) != null }
        tap(itemOf(textView(reg.window.decorView, "Zed", exact = true)!!).findViewById(R.id.btn_invite))
        var sms: Intent? = null
        // The SMS intent may be started after a delay, so the started-activity queue is polled
        // until something comes out of it.
        waitUntil { sms = shadowOf(reg).nextStartedActivity; sms != null }
        assertEquals(Intent.ACTION_SENDTO, sms!!.action)
        // The invite is sent to Zed's number exactly as the address book holds it.
        assertEquals("smsto:+1-555-9999", sms!!.dataString)
        waitUntil { textView(reg.window.decorView, "Pending invite (1)", exact = true) != null }
    }

    /** The phone's address book: one person who uses the app (seeded by the server) and one who does not. */
    class Contacts : AddressBook("Alice" to "+1-555-0001", "Zed" to "+1-555-9999")

    // ---- helpers ----

    private fun launch(): Activity =
        Robolectric.buildActivity(SplashActivity::class.java).setup().get().let { splash ->
            val next = shadowOf(splash).nextStartedActivity
            /**
             * With no session the splash screen must go to login; its started intent is then
             * replayed into a built LoginActivity.
             */
            assertEquals(LoginActivity::class.java.name, next.component!!.className)
            Robolectric.buildActivity(LoginActivity::class.java, next).setup().get().also { idle() }
        }

    /**
     * A tap on a link in another app: the browser follows the web's redirects up to a link an app takes, and the
     * system starts that app's activity with it; what that activity (the launcher) opens next.
     */
    private fun openLink(link: String): Intent {
        // Redirects are followed by hand so that every hop can be checked against the app's intent
        // filters.
        val app = ApplicationProvider.getApplicationContext<Application>()
        val web = http.newBuilder().followRedirects(false).build()
        var view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Loop: while no installed activity takes the VIEW/BROWSABLE intent, fetch the URL and use
        // its Location header as the next URL. A hop with no Location header fails the test.
        while (app.packageManager.resolveActivity(view, 0) == null) {
            val next = web.newCall(Request.Builder().url(view.dataString!!).build()).execute().use { it.header("Location") }
            // Intent(view) keeps the action and the browsable category; only the data URI is
            // swapped.
            view = Intent(view).setData(Uri.parse(next ?: throw AssertionError("no app takes $link")))
        }
        // The first link an app takes must belong to the launcher, never a deeper activity.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        // The intent returned is the one the launcher starts, not the link itself.
        return shadowOf(Robolectric.buildActivity(SplashActivity::class.java, view).setup().get()).nextStartedActivity
    }

    /** Asks for a sign-in e-mail on the phone/e-mail screen: the link the e-mail holds. */
    private fun sendEmailLink(activity: Activity, email: String): String {
        // The e-mail form sits behind the phone/e-mail entry and its e-mail tab, so these taps
        // must come in this order.
        tap(activity, R.id.login_phone_email)
        tap(activity, R.id.login_email_btn)
        type(activity, R.id.email_editor, email)
        tap(activity, R.id.email_send_btn)
        // The log line is read only after the email_sent toast, so it belongs to this send.
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.email_sent) }
        // The link is everything after "sign in with" in the newest log line for this address.
        return lastLog("E-mail to $email").substringAfter("sign in with ")
    }

    /** The short link of a long one, as the app's share dialogs make it for this client. */
    private fun Client.share(long: String) = post("/api/share/url-to-short", """{"data":"$long"}""")["data"].asString

    /** name@mail.example signed up before (with Google, on another phone) and finished registering: the server's id. */
    private fun registeredBefore(name: String): Long {
        // Signs in on Firebase directly with a Google credential built from an unsigned token for
        // g-name, so no screen is involved.
        val auth = FirebaseAuth.getInstance()
        auth.signInWithCredential(GoogleAuthProvider.getCredential(jwt("""{"sub":"g-$name","email":"$name@mail.example"}"""), null))
        // The Firebase token is exchanged at /api/auth/fb with no app token; the answer carries
        // the server's id and its own token.
        val user = call("POST", "/api/auth/fb", """{"idToken":"${auth.getAccessToken(false).result.token}"}""", null)
        // A username is set with that token, which is all this helper does to complete the earlier
        // registration.
        call("POST", "/api/user/edit", """{"username":"$name"}""", user["token"].asString)
        return user["id"].asLong
    }

    /** A new Google user at the first step of the registration (/path/reg). */
    private fun register(name: String): RegisterActivity {
        val login = launch()
        signInWithGoogle(login, name)
        return assertRegistrationOpened(login)
    }

    /** The main screen the activity has started, once it has. */
    private fun startedFrom(from: Activity): Intent {
        // generateSequence drains the started-activity queue until it returns null. Only the first
        // MainActivity intent is kept; the others popped along the way are dropped.
        var next: Intent? = null
        waitUntil {
            next = generateSequence { shadowOf(from).nextStartedActivity }
                .firstOrNull { it.component?.className == MainActivity::class.java.name }
            next != null
        }
        return next!!
    }

    /** A new guest, sent to the bind screen by the chats tab. */
    private fun bindAsGuest(): Pair<Activity, LoginBindActivity> {
        // Guest login, then the chats tab, which sends a guest to binding; idle() runs before the
        // bind screen is used.
        val login = launch()
        tap(login, R.id.login_guest)
        val main = assertMainOpened(login)
        tap(main, R.id.chat_navi)
        val bind = Robolectric.buildActivity(LoginBindActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        return main to bind
    }

    /** Waits for the login to end in the main screen, then shows it (unless a main screen is open already). */
    private fun assertMainOpened(from: Activity, show: Boolean = true): Activity {
        // The login screen must be finishing once it has started the main screen.
        val next = startedFrom(from)
        assertTrue(from.isFinishing)
        // With show false nothing new is built; the caller's existing main screen is used, and the
        // finishing activity is returned.
        if (!show) return from
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.main_bottom)!!.visibility)
        return main
    }

    /** Waits for the login to end in the main screen, which sends a new user on to registration: at its first step. */
    private fun assertRegistrationOpened(from: Activity): RegisterActivity {
        // For a new user the main screen finishes right away and starts RegisterActivity; that
        // intent builds the registration screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, startedFrom(from)).setup().get()
        assertTrue(main.isFinishing)
        val reg = shadowOf(main).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, reg.component!!.className)
        // Returned only once the birthday step, the first step, is the current destination.
        return Robolectric.buildActivity(RegisterActivity::class.java, reg).setup().get().also { step(it, R.id.regBirthdayFragment) }
    }

    /** Waits for a registration step to be on screen with its data. */
    /** Taps the Google button and answers as Google's sign-in screen does, for the account name@mail.example. */
    private fun signInWithGoogle(activity: Activity, name: String) {
        // The Google button starts the sign-in screen for a result; that request is answered below
        // as if Google's screen had sent it.
        tap(activity, R.id.login_google)
        val signIn = shadowOf(activity).nextStartedActivityForResult
        val email = "$name@mail.example"
        // The account's ID token is an unsigned JWT whose subject g-name and e-mail match the ones
        // given.
        val account = GoogleSignInAccount.zaa("g-$name", jwt("""{"sub":"g-$name","email":"$email"}"""),
            email, name, name, null, null, Long.MAX_VALUE / 2000, "g-$name", HashSet())
        // receiveResult matches the captured request, so the activity's result handler sees
        // RESULT_OK and the two extras it reads.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
    }

    private fun step(activity: RegisterActivity, dest: Int) {
        // Waits for the step's navigation destination, then runs five idle passes so the step's
        // data can settle.
        waitUntil { nav(activity)?.currentDestination?.id == dest }
        repeat(5) { idle() }
    }

    private fun click(activity: Activity, id: Int) {
        // A programmatic click, with none of tap's touch events, followed by idle().
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    /** A finger's tap on the view of this id where the screen shows it. */
    private fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id)!!)

    /**
     * setText fires the text watchers; idle() lets the buttons they enable update.
     */
    private fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id)!!.setText(text)
        idle()
    }

    /**
     * Takes the newest FirebaseAuth log message with the given prefix; there must be one.
     */
    private fun lastLog(start: String) =
        ShadowLog.getLogsForTag("FirebaseAuth").last { it.msg.startsWith(start) }.msg

    /**
     * Header {"alg":"none"} and the claims, each base64url without padding, are joined with dots
     * and end in a dot, so the signature part is empty: three parts, the last one blank.
     */
    private fun jwt(claims: String) = listOf("""{"alg":"none"}""", claims).joinToString(".", postfix = ".") {
        Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    /** An API answer for the signed-in user, read from the server with the app's token. */
    private fun get(path: String, post: Boolean = false): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path)
            .apply { if (post) post(ByteArray(0).toRequestBody()) }
            .header("Authorization", WMServiceManager.accountService.getToken()!!).build()
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /**
     * The signed-in user as the server sees them; the tests compare its id, visitor flag, e-mail
     * and profile fields.
     */
    private fun self() = get("/api/user/self")
}
