/*
 * Performs the splash screen's side effects for its presenter: it reads the stored token and PIN,
 * checks and requests runtime permissions, fetches init data from the server and moves on to the
 * next screen. setPresenter must be called before loadInitData answers, because the callbacks cast
 * the presenter to OnDataFromServerListener. Each navigation method starts its target and then
 * finishes the splash activity.
 */
package com.mivelin.newwigo.Activity.Splash

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.preference.PreferenceManager
import android.support.v4.app.ActivityCompat
import com.mivelin.newwigo.Activity.FingerPrint.FingerPrinterActivity
import com.mivelin.newwigo.Activity.Login.LoginActivity
import com.mivelin.newwigo.Activity.Main.MainActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.model.InitResponse
import com.mivelin.newwigo.util.ApiClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

class SplashModel(private val activity: Activity) {
    private lateinit var presenter: SplashPresenter
    /**
     * Read once when the model is built, so a token saved later is not seen; if none is stored,
     * the default given here is used.
     */
    private val token: String

    init {
        val profileData: SharedPreferences = activity.getSharedPreferences("profileData", Context.MODE_PRIVATE)
        token = profileData.getString("token", "")
    }

    fun getToken(): String {
        return token
    }

    fun setPresenter(presenter: SplashPresenter) {
        this.presenter = presenter
    }

    fun checkPermission(permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for all eight permissions in one request. The answer comes back in
     * SplashActivity.onRequestPermissionsResult under code 1905, so both values must match.
     */
    fun requestPermissions() {
        ActivityCompat.requestPermissions(activity, arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA), 1905)
    }

    /**
     * onDataError gets the HTTP code with its error body, or -1 with null when no response
     * arrived.
     */
    interface OnDataFromServerListener {
        fun onDataReceived(initData: InitResponse?)
        fun onDataError(status: Int, apiError: ResponseBody?)
    }

    fun loadInitData() {
        // enqueue returns at once, and the presenter hears back later through exactly one of the
        // two callbacks.
        ApiClient.instance.retrofit.create(InitApi::class.java).fetchInit().enqueue(object : Callback<InitResponse> {
            override fun onResponse(call: Call<InitResponse>, response: Response<InitResponse>) {
                // Only 2xx counts as success; a null body is passed on as it is.
                if (response.isSuccessful) {
                    (presenter as OnDataFromServerListener).onDataReceived(response.body())
                } else {
                    (presenter as OnDataFromServerListener).onDataError(response.code(), response.errorBody())
                }
            }

            // Network, timeout and conversion failures land here, and -1 keeps them apart from
            // real HTTP codes.
            override fun onFailure(call: Call<InitResponse>, t: Throwable) {
                (presenter as OnDataFromServerListener).onDataError(-1, null)
            }
        })
    }

    /**
     * Stores the token through MainModel's setSession before MainActivity starts; finishing drops
     * the splash from the back stack.
     */
    fun startMainActivity(token: String) {
        val mainActivityIntent = Intent(activity, MainActivity::class.java)
        MainModel.Companion.setSession(token)
        activity.startActivity(mainActivityIntent)
        activity.finish()
    }

    fun startFingerPrinter(pin: String) {
        val fingerPrinterIntent = Intent(activity, FingerPrinterActivity::class.java)
        fingerPrinterIntent.putExtra("MODE", "ENTER")
        fingerPrinterIntent.putExtra("PIN", pin)
        activity.startActivity(fingerPrinterIntent)
        activity.finish()
    }

    fun startLogin() {
        val activityIntent = Intent(activity, LoginActivity::class.java)
        activity.startActivity(activityIntent)
        activity.finish()
    }

    fun openUrl(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.setData(Uri.parse(url))
        activity.startActivity(browserIntent)
        activity.finish()
    }

    /**
     * Uses the default preferences, a different store from the profileData file that holds the
     * token; "-1" means no PIN is saved.
     */
    fun getPin(): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        return prefs.getString("pin", "-1")
    }

    /**
     * Retrofit builds this at runtime, and the path resolves against ApiClient's base URL.
     */
    interface InitApi {
        @Headers("Content-Type:application/x-www-form-urlencoded")
        @GET("clients/init")
        fun fetchInit(): Call<InitResponse>
    }
}
