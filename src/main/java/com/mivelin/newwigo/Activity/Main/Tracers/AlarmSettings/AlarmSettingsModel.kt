/*
 * Sends custom commands to a tracer, either over HTTP through the Retrofit interfaces or as an
 * SMS, and reports each outcome to the presenter through listener callbacks. The presenter must be
 * set with setPresenter before any send. Results reach it through casts, so it has to implement
 * OnDataFromServerListener for the HTTP paths and OnSmsStatusListener for the SMS path. Every call
 * passes its command and layout through untouched, so each result can be matched to its row. The
 * HTTP methods return at once and report later, while sendSms reports before it returns.
 */
package com.mivelin.newwigo.Activity.Main.Tracers.AlarmSettings

import android.app.Activity
import android.preference.PreferenceManager
import android.telephony.SmsManager
import android.widget.LinearLayout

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

class AlarmSettingsModel(private val activity: Activity) {
    
    /**
     * Receives HTTP results. Errors from both the send and the check requests go to the single
     * onCommandError, where code -1 means no HTTP reply arrived at all.
     */
    interface OnDataFromServerListener{
        fun onCommandResponse(response: SendOnlineCommandResponse?, command: String, layout: LinearLayout?)
        fun onCommandError(code: Int, error: ResponseBody?, command: String, layout: LinearLayout?)
        fun onCheckResponse(response: CheckOnlineCommandResponse?, command: String, layout: LinearLayout?)
    }

    /**
     * onSmsSent only means the message was handed to SmsManager without an exception, since no
     * sent or delivery report is requested.
     */
    interface OnSmsStatusListener {
        fun onSmsSent(layout: LinearLayout?)
        fun onSmsFailed()
    }

    /**
     * The token arrives here already prefixed with Bearer by the caller, and the command is sent
     * as a form-encoded field named command.
     */
    interface CommandApi {
        @Headers("Accept:application/json")
        @FormUrlEncoded
        @POST("clients/tracers/{tracerId}/commands/custom/send")
        fun sendCommand(
                @Header("Authorization") token: String,
                @Path("tracerId") tracerId: Int,
                @Field("command") command: String
        ): Call<SendOnlineCommandResponse>
    }
    
    /**
     * Asks for the state of an earlier command, identified by the requestToken path segment, and
     * sends no body.
     */
    interface CheckApi {
        @Headers("Accept:application/json")
        @GET("clients/tracers/{tracerId}/commands/check/{requestToken}")
        fun checkCommand(
                @Header("Authorization") token: String,
                @Path("tracerId") tracerId: Int,
                @Path("requestToken") requestToken: String
        ): Call<CheckOnlineCommandResponse>
    }
    
    /**
     * Reading this before setPresenter has run throws UninitializedPropertyAccessException, so set
     * it before any send, check or SMS.
     */
    private lateinit var presenter: SendMessagePresenter
    
    /**
     * Reads the stored choice of send method from default shared preferences and returns 0 when
     * the key has never been written.
     */
    fun getSendMethodPosition(): Int =
            PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
            .getInt("send_command_method_position", 0)
    
    fun setPresenter(presenter: SendMessagePresenter){
        this.presenter = presenter
    }
    
    /**
     * Asynchronous. A 2xx reply with a body goes to onCommandResponse. Any other reply, an empty
     * one too, goes to onCommandError with the HTTP code and error body. A network failure reports
     * code -1 with a null body. The command and layout are passed back unchanged so the presenter
     * can match the result to its row.
     */
    fun sendCommand(token: String, tracerId: Int, command: String, layout: LinearLayout?){
        
        // A new proxy is created from the shared Retrofit instance on every call.
        val call = ApiClient.instance
                .retrofit
                .create(CommandApi::class.java)
                .sendCommand("Bearer $token", tracerId, command)
        
        // enqueue runs the request off the calling thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so the listener may update the layout directly.
        call.enqueue(object : Callback<SendOnlineCommandResponse> {
            override fun onResponse(
                    call: Call<SendOnlineCommandResponse>,
                    response: Response<SendOnlineCommandResponse>
            ) {
                if(response.isSuccessful && response.body() != null) {
                    (presenter as OnDataFromServerListener).onCommandResponse(response.body(), command, layout)
                } else {
                    (presenter as OnDataFromServerListener).onCommandError(response.code(), response.errorBody(), command, layout)
                }
            }
            override fun onFailure(call: Call<SendOnlineCommandResponse>, t: Throwable) {
                (presenter as OnDataFromServerListener).onCommandError(-1, null, command, layout)
            }
        })
    }
    
    /**
     * Follows the same flow as sendCommand, but for the check request. A 2xx reply with a body
     * goes to onCheckResponse. Any other reply goes to onCommandError with its HTTP code, and a
     * network failure goes there with -1 and a null body.
     */
    fun checkCommandStatus(token: String, tracerId: Int, requestToken: String, command: String, layout: LinearLayout?){
        
        val call = ApiClient.instance
                .retrofit
                .create(CheckApi::class.java)
                .checkCommand("Bearer $token", tracerId, requestToken)
    
        call.enqueue(object : Callback<CheckOnlineCommandResponse> {
            override fun onResponse(
                    call: Call<CheckOnlineCommandResponse>,
                    response: Response<CheckOnlineCommandResponse>
            ) {
                if(response.isSuccessful && response.body() != null) {
                    (presenter as OnDataFromServerListener).onCheckResponse(response.body(), command, layout)
                } else {
                    (presenter as OnDataFromServerListener).onCommandError(response.code(), response.errorBody(), command, layout)
                }
            }
            override fun onFailure(call: Call<CheckOnlineCommandResponse>, t: Throwable) {
                (presenter as OnDataFromServerListener).onCommandError(-1, null, command, layout)
            }
        })
    }
    
    /**
     * Runs synchronously, so success or failure is reported before the method returns. For
     * example, simNumber 0123 becomes +98123. An empty simNumber makes substring(1) throw, and
     * that exception is caught and reported as onSmsFailed. Any exception from SmsManager is
     * reported the same way, such as a SecurityException when the SEND_SMS permission is missing.
     */
    fun sendSms(simNumber: String, content: String, layout: LinearLayout?){
        try {
            val smsManager = SmsManager.getDefault()
            // Replace the leading digit with the international prefix
            smsManager.sendTextMessage("+98"+simNumber.substring(1), null, content, null, null)
            (presenter as OnSmsStatusListener).onSmsSent(layout)
        } catch (e: Exception){
            (presenter as OnSmsStatusListener).onSmsFailed()
            // The stack trace is only printed, and the listener gets no detail about the cause.
            e.printStackTrace()
        }
    }
}
