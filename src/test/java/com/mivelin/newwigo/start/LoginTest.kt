/*
 * Tests the login screen end to end against the server at App.base(). Each test resets the server
 * and the session, walks from the splash screen to LoginActivity, and then types and clicks
 * through the Activity and Dialog extension helpers. A successful login is checked by loggedIn:
 * MainActivity must start, the source screen must finish, and the stored token must match the
 * session. serverLogin confirms server-side effects with a direct request that bypasses the app.
 * Rejections are read from alert bars, toasts and dialog state, using the shared helpers alert,
 * opens and dialog.
 */
package com.mivelin.newwigo.start

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import com.mivelin.newwigo.Activity.Login.LoginActivity
import com.mivelin.newwigo.Activity.Main.MainActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.Activity.Register.RegisterActivity
import com.mivelin.newwigo.R
import com.mivelin.newwigo.testing.App
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var a: LoginActivity

    @Before
    fun start() {
        App.resetServer()
        MainModel.Companion.setSession(null)
        // With no stored token and a cleared session, the splash routes to the login screen, which
        // App.next waits for and builds.
        a = App.next(App.startSplash(), LoginActivity::class.java)
    }

    /**
     * Each pair is a view id and the text to put in it; the Dialog twin below does the same for
     * views inside a dialog.
     */
    private fun Activity.type(vararg idText: Pair<Int, String>) = idText.forEach { findViewById<EditText>(it.first).setText(it.second) }
    private fun Dialog.type(vararg idText: Pair<Int, String>) = idText.forEach { findViewById<EditText>(it.first).setText(it.second) }
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    private fun loginAs(phone: String, password: String) {
        a.type(R.id.editText_phoneNumber to phone, R.id.editText_password to password)
        a.click(R.id.button_login)
    }
    private fun loggedIn(from: Activity) {
        opens(from, MainActivity::class.java)
        assertTrue(from.isFinishing)
        // Preferences fetched by name are shared across the app, so reading them through the login
        // activity also covers a login finished from the register screen.
        val token = a.getSharedPreferences("profileData", Context.MODE_PRIVATE).getString("token", null)
        assertNotNull(token)
        assertEquals(token, MainModel.Companion.getSession())
    }
    /**
     * Logs in straight against the server, so a test can prove that a password or account took
     * effect there, whatever the app's own state.
     */
    private fun serverLogin(phone: String, password: String) = App.http("POST", "/api/v1/auth/login?mobile=$phone&password=$password")

    /** Asks for a reset code for the client and returns the reset dialog and the code the server texted. */
    private fun askCode(send: Dialog): Pair<Dialog, String> {
        // The seeded phone is typed so the server has an account to text.
        send.type(R.id.editText_phoneNumber_sfp to App.PHONE)
        send.click(R.id.button_send_sfp)
        // The reset dialog is recognised by its code field rather than by instance, since the
        // latest dialog can still be the send dialog until the reply arrives.
        App.waitUntil("the reset dialog") { ShadowDialog.getLatestDialog().let { it.isShowing && it.findViewById<View>(R.id.editText_code_fp) != null } }
        assertFalse(send.isShowing)
        assertEquals(a.getString(R.string.code_sent), App.lastToast())
        // The server's SMS stub reports the last message it sent, and its recipient must be the
        // phone typed above.
        val sms = JSONObject(App.http("GET", "/stub/sms")).getJSONObject("last")
        assertEquals(App.PHONE, sms.getString("to"))
        // The code is the first run of five digits in the message text; a text without one fails
        // here on the non-null assertion.
        return ShadowDialog.getLatestDialog() to Regex("\\d{5}").find(sms.getString("text"))!!.value
    }

    @Test
    fun login() {
        loginAs(App.PHONE, App.PASSWORD)
        loggedIn(a)
    }

    @Test
    fun loginRejects() {
        loginAs("0912000000", "1234")
        // Both fields are checked in the app before any request: first the ten-digit phone fails,
        // then the three-character password.
        assertEquals(a.getString(R.string.invalid_phoneNumber), alert(a))
        loginAs(App.PHONE, "123")
        assertEquals(a.getString(R.string.invalid_password), alert(a))
        assertTrue(ShadowDialog.getShownDialogs().isEmpty()) // no loading: no request
        loginAs(App.PHONE, "9999")
        // A well-formed but wrong password reaches the server, whose own error text comes back as
        // a toast, so the wait polls the latest toast.
        App.waitUntil("the server's message") { App.lastToast() == "شماره موبایل یا رمز عبور اشتباه است" }
        loginAs("09130000000", "1234")
        // This phone passes the form checks but ends in the invalid-user-type alert instead of a
        // login, and none of the attempts above starts a screen.
        App.waitUntil("the invalid-user alert") { alert(a) == a.getString(R.string.invalid_user_type) }
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun forgottenPassword() {
        a.click(R.id.textView_forgetPassword)
        val (reset, code) = askCode(dialog())
        reset.type(R.id.editText_code_fp to code, R.id.editText_newPassword_fp to "5678")
        reset.click(R.id.button_commit_fp)
        // The commit sends the typed code and new password; success shows the done alert and
        // closes the reset dialog.
        App.waitUntil("done") { alert(a) == a.getString(R.string.forget_password_done) }
        assertFalse(reset.isShowing)
        assertTrue(serverLogin(App.PHONE, "5678").contains("\"token\""))
    }

    @Test
    fun forgottenPasswordRejects() {
        a.click(R.id.textView_forgetPassword)
        val send = dialog()
        send.type(R.id.editText_phoneNumber_sfp to "0912")
        send.click(R.id.button_send_sfp)
        // A short phone is rejected in the app with a toast, and the send dialog stays open, so
        // askCode can reuse the same dialog.
        assertEquals(a.getString(R.string.invalid_phoneNumber), App.lastToast())
        assertTrue(send.isShowing)
        val (reset, code) = askCode(send)
        reset.type(R.id.editText_code_fp to "1234", R.id.editText_newPassword_fp to "5678")
        reset.click(R.id.button_commit_fp)
        // These checks finish without a wait, so a wrong-shaped code, and below a two-digit
        // password, are rejected before any request.
        assertEquals(a.getString(R.string.invalid_smsCode), alert(a))
        reset.type(R.id.editText_code_fp to code, R.id.editText_newPassword_fp to "56")
        reset.click(R.id.button_commit_fp)
        assertEquals(a.getString(R.string.invalid_password), alert(a))
        // The real code plus one, kept at five digits, passes the app's checks but differs from
        // what the server sent: 00042 becomes 00043, and 99999 becomes 100000, trimmed to 00000.
        reset.type(R.id.editText_code_fp to (code.toInt() + 1).toString().padStart(5, '0').takeLast(5), R.id.editText_newPassword_fp to "5678")
        reset.click(R.id.button_commit_fp)
        App.waitUntil("the server's error") { App.lastToast() == "کد بازیابی اشتباه است" }
        // The server's rejection leaves the reset dialog open for another try.
        assertTrue(reset.isShowing)
    }

    private fun register(name: String, phone: String, email: String, code: String, password: String, repeat: String): RegisterActivity {
        a.click(R.id.textView_register)
        // The register screen must start straight from the login screen; all six fields are filled
        // before a single click on register.
        return App.next(a, RegisterActivity::class.java).apply {
            type(R.id.editText_fullName to name, R.id.editText_phoneNumber to phone, R.id.editText_email to email,
                    R.id.editText_meliCode to code, R.id.editText_password to password, R.id.editText_passwordRepeat to repeat)
            click(R.id.button_register)
        }
    }

    @Test
    fun registerAndSignIn() {
        val r = register("کاربر تازه", "09121112233", "new@example.com", "0011223344", "5678", "5678")
        loggedIn(r)
        // The registration created a real account: the new phone and password now get a token from
        // the server.
        assertTrue(serverLogin("09121112233", "5678").contains("\"token\""))
    }

    @Test
    fun registerChecksInOrder() {
        val r = register("ab", "0912", "bad", "123", "12", "13")
        // Every field starts invalid. Each pass checks the current alert, fixes only that field
        // and submits again, so the alerts must arrive in exactly this order: the phone alert
        // appears only once the name is fixed. An empty email passes, since the next alert is the
        // meliCode one.
        for ((fix, message) in listOf(
                (R.id.editText_fullName to "کاربر تازه") to R.string.invalid_fullName,
                (R.id.editText_phoneNumber to App.PHONE) to R.string.invalid_phoneNumber,
                (R.id.editText_email to "") to R.string.invalid_email,
                (R.id.editText_meliCode to "0011223344") to R.string.invalid_meliCode,
                (R.id.editText_password to "5678") to R.string.invalid_password,
                (R.id.editText_passwordRepeat to "5678") to R.string.invalid_repeatPassword)) {
            assertEquals(r.getString(message), alert(r))
            r.type(fix)
            r.click(R.id.button_register)
        }
        // With every field valid, the form reaches the server, which refuses App.PHONE as already
        // registered, and no screen starts.
        App.waitUntil("the server's error") { alert(r) == "این شماره موبایل قبلا ثبت شده است" }
        assertNull(shadowOf(r).nextStartedActivity)
    }
}
