/*
 * Sends custom commands to a tracer through the web API or as an SMS, and passes each outcome to
 * the presenter. Each API call creates a Retrofit service from the shared ApiClient instance and
 * runs it asynchronously with enqueue. Server results reach the presenter cast to
 * OnDataFromServerListener, and SMS results reach it cast to OnSmsStatusListener. The presenter
 * must be assigned before any send or check, and its object must implement the interface the
 * method casts to. The command and layout arguments are handed back unchanged in every callback,
 * so the presenter can match a reply to the row that sent it.
 */
package com.mivelin.newwigo.Activity.Main.Fragment.Tracers.SubFragment.TracerSettings.SettingsPagerFragments.TracerSettings

import android.app.Activity
import android.preference.PreferenceManager
import android.telephony.SmsManager
import android.widget.LinearLayout
import com.mivelin.newwigo.Activity.Main.Tracers.TracerSettings.Tabs.sms.Pages.Commands.DeviceSettingsPresenter
import com.mivelin.newwigo.model.CheckOnlineCommandResponse
import com.mivelin.newwigo.model.SendOnlineCommandResponse
import com.mivelin.newwigo.util.ApiClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

class TracerSettingsModel(private val activity: Activity) {
    /**
     * Assigned from outside after construction; every callback casts it, so reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: DeviceSettingsPresenter

    /**
     * Returns the stored choice of send method from the default shared preferences, or 0 if
     * nothing was ever saved.
     */
    fun getSendMethodPosition() =
        PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).getInt("send_command_method_position", 0)

    /**
     * The raw token gets a "Bearer " prefix for the Authorization header; the result arrives later
     * on a Retrofit callback, not as a return value.
     */
    fun sendCommand(token: String, tracerId: Int, command: String, layout: LinearLayout?) {
        ApiClient.instance.retrofit.create(TracerCommandApi::class.java)
                .sendCommand("Bearer $token", tracerId, command)
                .enqueue(object : Callback<SendOnlineCommandResponse> {
                    override fun onResponse(call: Call<SendOnlineCommandResponse>, response: Response<SendOnlineCommandResponse>) {
                        // Both conditions are needed: a 2xx reply with an empty body goes to
                        // onCommandError with its 2xx code, so onCommandSent is only called with a
                        // body present.
                        if (response.isSuccessful && response.body() != null)
                            (presenter as OnDataFromServerListener).onCommandSent(response.body(), command, layout)
                        else
                            (presenter as OnDataFromServerListener).onCommandError(response.code(), response.errorBody(), command, layout)
                    }

                    // A network or parsing failure has no HTTP status, so -1 and a null error body
                    // mark it apart from real server error codes.
                    override fun onFailure(call: Call<SendOnlineCommandResponse>, t: Throwable) {
                        (presenter as OnDataFromServerListener).onCommandError(-1, null, command, layout)
                    }
                })
    }

    /**
     * Follows the same success, error and failure routing as sendCommand, but asks about the
     * request named by requestToken with a GET.
     */
    fun checkCommand(token: String, tracerId: Int, requestToken: String, command: String, layout: LinearLayout?) {
        ApiClient.instance.retrofit.create(TracerStatusApi::class.java)
                .checkCommand("Bearer $token", tracerId, requestToken)
                .enqueue(object : Callback<CheckOnlineCommandResponse> {
                    override fun onResponse(call: Call<CheckOnlineCommandResponse>, response: Response<CheckOnlineCommandResponse>) {
                        if (response.isSuccessful && response.body() != null)
                            (presenter as OnDataFromServerListener).onCommandChecked(response.body(), command, layout)
                        else
                            (presenter as OnDataFromServerListener).onCommandError(response.code(), response.errorBody(), command, layout)
                    }

                    override fun onFailure(call: Call<CheckOnlineCommandResponse>, t: Throwable) {
                        (presenter as OnDataFromServerListener).onCommandError(-1, null, command, layout)
                    }
                })
    }

    /**
     * onSmsSent fires as soon as sendTextMessage returns without throwing; no sent or delivery
     * intents are passed, so delivery itself is never confirmed.
     */
    fun sendSms(simNumber: String, content: String, layout: LinearLayout?) {
        try {
            // For example "09121234567" becomes "+989121234567"; an empty number makes
            // substring(1) throw, which lands in the catch and reports onSmsFailed.
            val manager = SmsManager.getDefault()
            // Drops the first digit of the number and sends with the +98 country code
            manager.sendTextMessage("+98" + simNumber.substring(1), null, content, null, null)
            (presenter as OnSmsStatusListener).onSmsSent(layout)
        } catch (e: Exception) {
            (presenter as OnSmsStatusListener).onSmsFailed()
            // Failures are reported to the presenter first, so the stack trace is only a log.
            e.printStackTrace()
        }
    }

    /**
     * Form-encoded POST whose command text is sent as the "command" field, with tracerId filled
     * into the path.
     */
    interface TracerCommandApi {
        @FormUrlEncoded
        @Headers("Accept:application/json")
        @POST("clients/tracers/{tracerId}/commands/custom/send")
        fun sendCommand(@Header("Authorization") token: String, @Path("tracerId") tracerId: Int,
                        @Field("command") command: String): Call<SendOnlineCommandResponse>
    }

    /**
     * GET with both tracerId and requestToken placed in the path and no request body.
     */
    interface TracerStatusApi {
        @Headers("Accept:application/json")
        @GET("clients/tracers/{tracerId}/commands/check/{requestToken}")
        fun checkCommand(@Header("Authorization") token: String, @Path("tracerId") tracerId: Int,
                         @Path("requestToken") requestToken: String): Call<CheckOnlineCommandResponse>
    }

    /**
     * Body parameters are nullable in the signatures, though the model only passes non-null bodies
     * to the two success methods.
     */
    interface OnDataFromServerListener {
        fun onCommandSent(response: SendOnlineCommandResponse?, command: String, layout: LinearLayout?)
        fun onCommandChecked(response: CheckOnlineCommandResponse?, command: String, layout: LinearLayout?)
        fun onCommandError(code: Int, error: ResponseBody?, command: String, layout: LinearLayout?)
    }

    /**
     * onSmsFailed takes no layout, so the presenter is not told which row's SMS failed.
     */
    interface OnSmsStatusListener {
        fun onSmsSent(layout: LinearLayout?)
        fun onSmsFailed()
    }
}
