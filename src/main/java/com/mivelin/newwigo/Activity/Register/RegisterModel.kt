/*
 * Backs the registration screen: register posts the form fields to the server and routes the
 * result to the presenter, and loginWithToken starts a session with a token and moves to the main
 * screen. The presenter must be assigned before register is called and must implement
 * OnDataFromServerListener.
 */
package com.mivelin.newwigo.Activity.Register

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.mivelin.newwigo.Activity.Main.MainActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.model.LoginResponse
import com.mivelin.newwigo.util.ApiClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

class RegisterModel(private val activity: Activity) {
    lateinit var presenter: RegisterPresenter

    /**
     * Writes into the private "profileData" preferences file; apply saves in the background, so
     * the method returns before the write reaches disk.
     */
    private fun saveToken(token: String) {
        val sharedPreferences = activity.getSharedPreferences("profileData", Context.MODE_PRIVATE)
        sharedPreferences.edit().run {
            putString("token", token)
            apply()
        }
    }

    /**
     * The session is set in memory before the token is saved and MainActivity starts, so the main
     * screen finds it at once; finish removes this screen from the back stack.
     */
    fun loginWithToken(token: String) {
        val activityIntent = Intent(activity, MainActivity::class.java)
        MainModel.Companion.setSession(token)
        saveToken(token)
        activity.startActivity(activityIntent)
        activity.finish()
    }

    fun register(phoneNumber: String, password: String, name: String, email: String, meliCode: String) {
        ApiClient.instance.retrofit.create(RegisterApi::class.java)
                .register(phoneNumber, password, name, email, meliCode)
                .enqueue(object : Callback<LoginResponse> {
                    override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                        // Only the HTTP status is checked here, so a 2xx reply with no body still
                        // reaches onRegisterSuccess with null.
                        if (response.isSuccessful)
                            (presenter as OnDataFromServerListener).onRegisterSuccess(response.body())
                        else
                            (presenter as OnDataFromServerListener).onRegisterError(response.code(), response.errorBody())
                    }

                    // -1 with a null body signals a network or parsing failure rather than a
                    // server status.
                    override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                        (presenter as OnDataFromServerListener).onRegisterError(-1, null)
                    }
                })
    }

    /**
     * The server expects the keys mobile, password, name, email and mcode; the Kotlin parameter
     * order differs from the view's field order, so callers must map by name.
     */
    interface RegisterApi {
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded")
        @POST("auth/register")
        fun register(@Field("mobile") phoneNumber: String, @Field("password") password: String,
                     @Field("name") name: String, @Field("email") email: String,
                     @Field("mcode") meliCode: String): Call<LoginResponse>
    }

    interface OnDataFromServerListener {
        fun onRegisterSuccess(response: LoginResponse?)
        fun onRegisterError(code: Int, error: ResponseBody?)
    }
}
