/*
 * Handles the login screen's server requests and navigation. The login, forgotten-password SMS and
 * password-reset requests each go through a form-encoded Retrofit interface created from
 * ApiClient's shared retrofit and are queued asynchronously. Every callback reports to presenter
 * through OnDataFromServerListener. A 2xx response goes to that request's own success method, a
 * non-2xx status goes to onError with its code and error body, and a transport failure goes to
 * onError(-1, null). presenter must be assigned before any request is sent. After a successful
 * login, onLoginSuccess stores the token and switches to MainActivity.
 */
package com.mivelin.newwigo.Activity.Login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.mivelin.newwigo.Activity.Main.MainActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.Activity.Register.RegisterActivity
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

class LoginModel(private val activity: Activity) {

    /**
     * The Dialog that started a reset or SMS request is passed back unchanged, so the presenter
     * can update or close that dialog.
     */
    interface OnDataFromServerListener {
        fun onResetSuccess(dialog: Dialog)
        fun onSmsSent(dialog: Dialog, clientId: String)
        fun onError(code: Int, error: ResponseBody?)
        fun onLoginData(loginResponse: LoginResponse?)
    }

    internal interface LoginApi {
        @POST("auth/login")
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded")
        fun login(@Field("mobile") phone: String, @Field("password") password: String): Call<LoginResponse>
    }


    internal interface ForgotPasswordApi {
        @POST("auth/password/forget")
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded")
        fun requestSms(@Field("mobile") phone: String): Call<Any>
    }

    internal interface ResetPasswordApi {
        @POST("auth/password/reset")
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded")
        fun resetPassword(@Field("mobile") phone: String,
                          @Field("password") password: String,
                          @Field("forget_token") smsCode: String): Call<Any>
    }

    /**
     * The callbacks cast this to OnDataFromServerListener, so the assigned presenter must
     * implement that interface. Reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: LoginPresenter

    private fun saveToken(token: String) {
        // The token is written under the key "token" in the private "profileData" preferences;
        // apply() saves it asynchronously.
        val sharedPref = activity.getSharedPreferences("profileData", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putString("token", token)
            apply()
        }
    }

    fun openRegister() {
        activity.startActivity(Intent(activity, RegisterActivity::class.java))
    }

    /**
     * Requests a password-reset SMS. On success, the same phoneNumber is passed back as
     * onSmsSent's clientId.
     */
    fun requestSmsCode(dialog: Dialog, phoneNumber: String) {
        ApiClient.instance.retrofit.create(ForgotPasswordApi::class.java)
                .requestSms(phoneNumber).enqueue(object : Callback<Any> {
                    // -1 with a null body means no HTTP response arrived, for example because the
                    // network failed.
                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        (presenter as OnDataFromServerListener).onError(-1, null)
                    }

                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        // isSuccessful is true only for status codes 200 to 299.
                        if (response.isSuccessful) {
                            (presenter as OnDataFromServerListener).onSmsSent(dialog, phoneNumber)
                        } else {
                            (presenter as OnDataFromServerListener).onError(response.code(), response.errorBody())
                        }
                    }
                })
    }

    /**
     * The SMS code the user received is sent as the forget_token field, together with the new
     * password.
     */
    fun resetPassword(dialog: Dialog, phoneNumber: String, password: String, smsCode: String) {
        ApiClient.instance.retrofit.create(ResetPasswordApi::class.java)
                .resetPassword(phoneNumber, password, smsCode).enqueue(object : Callback<Any> {
                    // As with the SMS request, -1 with no error body marks a call that never got a
                    // response.
                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        (presenter as OnDataFromServerListener).onError(-1, null)
                    }

                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        if (response.isSuccessful) {
                            (presenter as OnDataFromServerListener).onResetSuccess(dialog)
                        } else {
                            (presenter as OnDataFromServerListener).onError(response.code(), response.errorBody())
                        }
                    }
                })
    }

    /**
     * The session and stored token are set before MainActivity starts, so they are available when
     * it opens. finish() removes the login screen, so Back does not return to it.
     */
    fun onLoginSuccess(token: String) {
        val mainData = Intent(activity, MainActivity::class.java)
        MainModel.Companion.setSession(token)
        saveToken(token)
        activity.startActivity(mainData)
        activity.finish()
    }

    /**
     * Sends phone and password. On success the parsed body, which may be null, goes to onLoginData
     * unchecked.
     */
    fun login(phoneNumber: String, password: String) {
        ApiClient.instance.retrofit.create(LoginApi::class.java)
                .login(phoneNumber, password).enqueue(object : Callback<LoginResponse?> {
                    // A transport failure is reported as code -1 with no error body.
                    override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                        (presenter as OnDataFromServerListener).onError(-1, null)
                    }

                    override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                        // Non-2xx statuses such as 401 forward their code and raw error body for
                        // the presenter to read.
                        if (response.isSuccessful) {
                            (presenter as OnDataFromServerListener).onLoginData(response.body())
                        } else {
                            (presenter as OnDataFromServerListener).onError(response.code(), response.errorBody())
                        }
                    }
                })
    }
}
