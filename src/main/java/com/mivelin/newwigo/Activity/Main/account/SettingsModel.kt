/*
 * Connects the account settings screen to the backend and to local preferences. Profile, tracer,
 * password and profile-update requests go out through Retrofit services built from ApiClient. Each
 * request is sent asynchronously with a "Bearer" token, and each result is passed back by casting
 * the presenter to OnDataFromServerListener. Local settings such as the PIN, map position and path
 * display are written through one shared editor on the default preferences and read back with
 * fixed defaults. setPresenter must run before any request, since the callbacks read the
 * late-initialized presenter.
 */
package com.mivelin.newwigo.Activity.Main.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import com.mivelin.newwigo.Activity.FingerPrint.FingerPrinterActivity
import com.mivelin.newwigo.Activity.Login.LoginActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.Activity.Main.home.HomeFragment
import com.mivelin.newwigo.model.ProfileModel
import com.mivelin.newwigo.model.ProfileResponse
import com.mivelin.newwigo.model.TracerModel
import com.mivelin.newwigo.model.TracersResponse
import com.mivelin.newwigo.util.ApiClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Field
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Wraps the host activity for network calls and navigation; loadTracerList also casts it to
 * AppCompatActivity, so the host must be one.
 */
class SettingsModel(private val activity: Activity) {

    /**
     * Late-initialized, so any callback that fires before setPresenter throws. Each callback casts
     * it to OnDataFromServerListener, so the presenter must implement that interface.
     */
    private lateinit var presenter: AccountPresenter

    /**
     * Created once at construction and reused by every save method. Each save applies right after
     * putting its value, so writes are persisted asynchronously one key at a time.
     */
    private val editor: SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).edit()

    /**
     * Set only by a successful fetchProfile, and only after showProfile has been called, so the
     * listener still sees the previous value during that call. It stays null if the body is empty.
     */
    var profile: ProfileModel? = null

    /**
     * Form-encoded POST with the current and new password; the response body is ignored and only
     * its success status matters.
     */
    internal interface PasswordService {
        @FormUrlEncoded
        @Headers("Accept:application/json")
        @POST("profile/password")
        fun changePassword(@Header("Authorization") token: String,
                           @Field("current_password") currentPassword: String,
                           @Field("password") newPassword: String): Call<Any>
    }

    /**
     * PUT with the editable profile fields as form fields; the updated profile comes back in the
     * response.
     */
    internal interface ProfileUpdateService {
        @FormUrlEncoded
        @Headers("Accept:application/json")
        @PUT("profile")
        fun updateProfile(@Header("Authorization") token: String,
                          @Field("name") name: String,
                          @Field("mcode") meliCode: String,
                          @Field("mobile") phone: String,
                          @Field("email") email: String): Call<ProfileResponse>
    }

    internal interface ProfileService {
        @Headers("Accept:application/json")
        @GET("profile")
        fun fetchProfile(@Header("Authorization") token: String): Call<ProfileResponse>
    }

    /**
     * GET of the tracer list, reached only through loadTracerList when the home fragment has no
     * tracers loaded.
     */
    internal  interface TracerService {
        @Headers("Accept:application/json")
        @GET("clients/tracers")
        fun fetchTracers(@Header("Authorization") token: String): Call<TracersResponse>
    }

    fun setPresenter(presenter: AccountPresenter) {
        this.presenter = presenter
    }

    // Reuses the tracer list already loaded by the home fragment, otherwise fetches it from the server
    fun loadTracerList(profileResponse: ProfileResponse?) {
        // Looks up the home fragment by its tag; if the fragment is missing or of another type,
        // tracerList below becomes null.
        val fragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("homeFragment")
         val tracerList = (fragment as? HomeFragment)?.model?.getTracerList()

        // An empty list is treated like a missing one, so it triggers a fresh server fetch instead
        // of showing nothing.
        if (tracerList == null || tracerList.isEmpty()) {
            // Without a session token nothing is fetched and the listener is never called.
            MainModel.Companion.getSession()?.let { fetchTracers(it, profileResponse) }
        } else {
            (presenter as OnDataFromServerListener).showTracers(profileResponse, tracerList)
        }
    }

    fun fetchProfile(token: String) {
        ApiClient.instance.retrofit
            .create(ProfileService::class.java)
            .fetchProfile("Bearer $token")
            .enqueue(object : Callback<ProfileResponse> {

                override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                    // Non-2xx responses pass the HTTP code and error body on, with true marking
                    // this as a load error, as onFailure below does.
                    if (response.isSuccessful) {
                        (presenter as OnDataFromServerListener).showProfile(response.body())
                        profile = response.body()?.data
                    } else {
                        (presenter as OnDataFromServerListener).showError(response.code(), response.errorBody(), true)
                    }
                }

                // Code -1 with a null body marks a transport failure rather than an HTTP error.
                // true asks the listener to show the try-again view, because a profile is required to
                // show the screen.
                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    (presenter as OnDataFromServerListener).showError(-1, null, true)
                }
            })
    }

    /**
     * Forwards the profile it was given, so the listener receives the profile and the tracers
     * together in showTracers.
     */
    private fun fetchTracers(token: String, profileResponse: ProfileResponse?) {
        ApiClient.instance.retrofit
                .create(TracerService::class.java)
                .fetchTracers("Bearer $token")
                .enqueue(object : Callback<TracersResponse> {

                    override fun onResponse(call: Call<TracersResponse>, response: Response<TracersResponse>) {
                        if (response.isSuccessful) {
                            (presenter as OnDataFromServerListener).showTracers(profileResponse, response.body()!!.data)
                        } else {
                            (presenter as OnDataFromServerListener).showError(response.code(), response.errorBody(), true)
                        }
                    }

                    override fun onFailure(call: Call<TracersResponse>, t: Throwable) {
                        (presenter as OnDataFromServerListener).showError(-1, null, true)
                    }
                })
    }

    /**
     * Errors here pass false, so a failed password change is reported without the load-error
     * handling that profile and tracer loads use.
     */
    fun changePassword(token: String, currentPassword: String, newPassword: String) {
        ApiClient.instance.retrofit
            .create(PasswordService::class.java)
            .changePassword("Bearer $token", currentPassword, newPassword)
            .enqueue(object : Callback<Any> {

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    if (response.isSuccessful) {
                        (presenter as OnDataFromServerListener).onPasswordChanged()
                    } else {
                        (presenter as OnDataFromServerListener).showError(response.code(), response.errorBody(), false)
                    }
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    (presenter as OnDataFromServerListener).showError(-1, null, false)
                }
            })
    }

    /**
     * Fields are sent exactly as given, with no checks here; like changePassword, failures report
     * false.
     */
    fun updateProfile(token: String, name: String, meliCode: String, phoneNumber: String, email: String) {
        ApiClient.instance.retrofit
            .create(ProfileUpdateService::class.java)
            .updateProfile("Bearer $token", name, meliCode, phoneNumber, email)
            .enqueue(object : Callback<ProfileResponse> {

                override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {

                    // The profile returned by the server goes to showUpdatedProfile; the cached
                    // profile field is not changed here.
                    if (response.isSuccessful) {
                        (presenter as OnDataFromServerListener).showUpdatedProfile(response.body())
                    } else {
                        (presenter as OnDataFromServerListener).showError(response.code(), response.errorBody(), false)
                    }
                }

                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    (presenter as OnDataFromServerListener).showError(-1, null, false)
                }
            })
    }

    /**
     * Clears only the "profileData" preferences file; the PIN and display settings kept in the
     * default preferences survive logout.
     */
    private fun clearProfileData() {
        val profileData = activity.getSharedPreferences("profileData", Context.MODE_PRIVATE)
        profileData.edit().clear().apply()
    }

    fun openFingerprintActivity() {
        val intent = Intent(activity, FingerPrinterActivity::class.java)
        // The mode extra tells FingerPrinterActivity to open in PIN entry.
        intent.putExtra("MODE", "ENTER_PIN")
        activity.startActivity(intent)
    }

    /**
     * Stored under "pin" in the default preferences, overwriting any earlier value; getPin reads
     * it back.
     */
    fun savePin(pin: String) {
        editor.putString("pin", pin)
        editor.apply()
    }

    fun getPin(): String {
        // Returns "-1" when no PIN has been saved, so callers can compare against that value to
        // detect a missing PIN.
        return PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).getString("pin", "-1")
    }

    fun saveLocationReportMarkerVisibility(status: Boolean) {
        editor.putBoolean("location_report_marker_visibility_status", status)
        editor.apply()
    }

    fun saveLivePathStatus(status: Boolean) {
        editor.putBoolean("live_location_path_status", status)
        editor.apply()
    }

    /**
     * Stores the integer as given; getSendCommandMethod reads it back and defaults to 0.
     */
    fun saveSendCommandMethod(method: Int) {
        editor.putInt("send_command_method_position", method)
        editor.apply()
    }

    fun saveDefaultMapPosition(position: Int) {
        editor.putInt("default_map_position", position)
        editor.apply()
    }

    /**
     * Defaults to 0 when unset, the same default the send command method uses.
     */
    fun getDefaultMapPosition(): Int {
        return PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).getInt("default_map_position", 0)
    }

    fun getSendCommandMethod(): Int {
        return PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).getInt("send_command_method_position", 0)
    }

    /**
     * Markers default to visible, while the live path below defaults to off.
     */
    fun isLocationReportMarkerVisible(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
                .getBoolean("location_report_marker_visibility_status", true)
    }

    fun isLivePathEnabled(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).getBoolean("live_location_path_status", false)
    }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the current task. The login screen then
     * becomes the only one, and back cannot return to the account screens. Profile data is cleared
     * before the login screen starts.
     */
    fun logout() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        clearProfileData()
        activity.startActivity(intent)
    }

    /**
     * Implemented by the presenter. The model calls exactly one of these methods for each
     * completed request, whether it succeeds or fails.
     */
    interface OnDataFromServerListener {
        fun showProfile(response: ProfileResponse?)
        fun showTracers(profile: ProfileResponse?, tracers: List<TracerModel>)
        /**
         * code is the HTTP status, or -1 with a null error body for a network failure. isLoadError
         * is true for profile and tracer loads and false for password and profile updates.
         */
        fun showError(code: Int, error: ResponseBody?, isLoadError: Boolean)
        fun onPasswordChanged()
        fun showUpdatedProfile(response: ProfileResponse?)
    }
}
