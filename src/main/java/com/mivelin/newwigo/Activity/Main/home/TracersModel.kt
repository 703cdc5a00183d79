/*
 * Keeps the user's tracers by id, loads them over REST and follows their live positions over a
 * socket. Results travel back through the one presenter, which is cast to whichever listener
 * interface each event needs. setPresenter must be called before any request or socket event, and
 * setTracers before updateTracer or getTracers. Saved settings are read from the default shared
 * preferences, and navigateToLogin wipes the profile file and restarts at login.
 */
package com.mivelin.newwigo.Activity.Main.home

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager

import com.google.gson.Gson
import com.mivelin.newwigo.Activity.Login.LoginActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.model.TracerModel
import com.mivelin.newwigo.model.TracerSocketModel
import com.mivelin.newwigo.model.TracersResponse
import com.mivelin.newwigo.util.ApiClient

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

import org.json.JSONArray
import org.json.JSONObject

class TracersModel(private val activity: Activity) {

    /**
     * Each callback casts this presenter to DataFromServerListener, SocketStatusListener or
     * SocketDataListener, so it must implement all three or the cast throws.
     */
    private lateinit var presenter: TracersPresenter

    private var socket: Socket? = null
    /**
     * Only getTracerList checks whether this is set; the other accessors throw if setTracers has
     * not been called.
     */
    private lateinit var tracers: HashMap<Int, TracerModel>

    fun setPresenter(tracersPresenter: TracersPresenter) {
        presenter = tracersPresenter
    }

    fun connectSocket() {
        // The socket server is the API base URL with port 3131 appended.
        socket = IO.socket(ApiClient.instance.baseUrl + ":3131")

        socket?.on("connect", Emitter.Listener {
            (presenter as SocketStatusListener).onSocketConnected()
        })

        val jsonObject = JSONObject()
        // The session token goes in the first message, so the server can check it before it sends
        // data.
        jsonObject.put("token", MainModel.Companion.getSession())
        socket?.emit("authenticate", jsonObject)

        socket?.on("authenticate", Emitter.Listener { args ->
            try {
                val json = JSONObject(args[0].toString())
                // A status of 0, or a reply that cannot be parsed, reports the failure and
                // disconnects; any other status keeps the socket open.
                if (json.getInt("status") == 0) {
                    (presenter as SocketStatusListener).onAuthenticationFailed()
                    socket?.disconnect()
                }

            } catch (e: Exception) {
                (presenter as SocketStatusListener).onAuthenticationFailed()
                socket?.disconnect()
            }

        })

        // echo the server's heartbeat back
        socket?.on("heartbeat", Emitter.Listener {
            socket?.emit("heartbeat", it[0])
        })

        socket?.on("lastLocations", Emitter.Listener {
            val tracerSocketModelList = HashMap<Int, TracerSocketModel>()

            // An empty array runs the loop zero times and delivers an empty map. If an id appears
            // twice, the later entry wins.
            val json = JSONArray(it[0].toString())
            for (i in 0..(json.length() - 1)) {
                val jsonObj = json.getJSONObject(i)
                val item = Gson().fromJson(jsonObj.toString(),
                        TracerSocketModel::class.java)
                tracerSocketModelList.put(item.getId(), item)
            }
            (presenter as SocketDataListener).onLastLocations(tracerSocketModelList)
        })

        socket?.on("disconnect", Emitter.Listener {
            (presenter as SocketStatusListener).onSocketDisconnected()
        })

        socket?.connect()
    }

    fun updateTracer(id: Int, data: TracerSocketModel?) {
        // The !! means an unknown id or null data throws. The stored TracerModel is changed in
        // place.
        val tracerModel = tracers[id]!!
        tracerModel.setLastLat(data!!.getLat())
        tracerModel.setLastLng(data.getLng())
        tracerModel.setLastSent(data.getSentAt())
        tracerModel.setLastSpeed(data.getSpeed())
        tracerModel.setLastAcc(data.getAcc())
        tracerModel.setLastCourse(data.getCourse())
        tracerModel.setDataColor(data.getDataColor())

        tracers.put(id, tracerModel)
    }

    fun setTracers(list: List<TracerModel>) {
        // Replaces the whole map; if an id repeats in the list, the later tracer wins.
        tracers = HashMap()
        for(tracer in list) {
            tracers.put(tracer.getId(), tracer)
        }
    }

    fun fetchTracers(token: String) {

        val call = ApiClient.instance.retrofit.create(TracerApi::class.java)
                .requestTracers("Bearer " + token)
        call.enqueue(object : Callback<TracersResponse> {
            override fun onResponse(call: Call<TracersResponse>, response: Response<TracersResponse>) {
                if (response.isSuccessful) {
                    (presenter as DataFromServerListener).onTracersLoaded(response.body()!!)
                } else {
                    (presenter as DataFromServerListener).onTracersLoadFailed(response.code(), response.errorBody())
                }

            }

            override fun onFailure(call: Call<TracersResponse>, t: Throwable) {
                (presenter as DataFromServerListener).onTracersLoadFailed(-1, null)
            }
        })

    }

    fun closeSocket() {
        // Does nothing if connectSocket was never called.
        socket?.disconnect()
    }

    fun getTracerList(): ArrayList<TracerModel>? {
        // Returns a copy in HashMap order, or null before setTracers.
        return if (::tracers.isInitialized) ArrayList(tracers.values) else null
    }

    fun getTracers(): HashMap<Int, TracerModel> {
        return tracers
    }

    /**
     * The index of HomeFragment's map list; 0, plain Google map, if none is saved.
     */
    fun getDefaultMapPosition(): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        return preferences.getInt("default_map_position", 0)
    }

    fun isLivePathEnabled(): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        return preferences.getBoolean("live_location_path_status", false)
    }

    fun getMapBoxToken(): String {
        return PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).getString("mapbox_token", "")!!
    }

    fun navigateToLogin() {
        val intent = Intent(activity, LoginActivity::class.java)
        // CLEAR_TASK with NEW_TASK leaves the login screen as the only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Only the "profileData" file is cleared; the default preferences, such as tracer
        // visibility and the map token, stay.
        clearProfileData()
        activity.startActivity(intent)
    }

    private fun clearProfileData() {
        activity.getSharedPreferences(
                "profileData", Context.MODE_PRIVATE).edit().clear().apply()
    }

    interface DataFromServerListener {

        fun onTracersLoaded(response: TracersResponse)

        fun onTracersLoadFailed(status: Int, error: ResponseBody?)
    }

    interface SocketStatusListener {

        fun onSocketConnected()

        fun onAuthenticationFailed()

        fun onSocketDisconnected()
    }

    interface SocketDataListener {

        fun onLastLocations(locations: HashMap<Int, TracerSocketModel>)
    }

    interface TracerApi {

        /**
         * A GET on clients/tracers relative to the Retrofit base URL, with the token in the
         * Authorization header.
         */
        @Headers("Accept:application/json")
        @GET("clients/tracers")
        fun requestTracers(@Header("Authorization") token: String): Call<TracersResponse>
    }
}
