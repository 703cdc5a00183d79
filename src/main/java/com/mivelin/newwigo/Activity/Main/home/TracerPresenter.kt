package com.mivelin.newwigo.Activity.Main.home

import a.a.b.e_2
import a.a.c.a_2.a_3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager

import com.mivelin.newwigo.Activity.Login.LoginActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.model.TracerModel
import com.mivelin.newwigo.model.TracerSocketModel
import com.mivelin.newwigo.model.TracersResponse
import com.mivelin.newwigo.util.ApiClient

import okhttp3.ResponseBody

import f.b.f_2
import f.b.i
import f.b.k
import f.b_2
import f.d_2
import f.l

import org.json.JSONArray
import org.json.JSONObject

class TracerPresenter(private val activity: Activity) {

    private lateinit var presenter: TracersPresenter

    private var socket: e_2? = null
    private lateinit var tracers: HashMap<Int, TracerModel>

    fun setPresenter(tracersPresenter: TracersPresenter) {
        presenter = tracersPresenter
    }

    fun connectSocket() {
        socket = a.a.b.b_2.a(ApiClient.instance.baseUrl + ":3131")

        socket?.a("connect", a_3 {
            (presenter as SocketStatusListener).onSocketConnected()
        })

        val jsonObject = JSONObject()
        jsonObject.put("token", MainModel.Companion.getSession())
        socket?.a("authenticate", jsonObject)

        socket?.a("authenticate", a_3 { args ->
            try {
                val json = JSONObject(args[0].toString())
                if (json.getInt("status") == 0) {
                    (presenter as SocketStatusListener).onAuthenticated()
                    socket?.c()
                }

            } catch (e: Exception) {
                (presenter as SocketStatusListener).onAuthenticated()
                socket?.c()
            }

        })

        // echo the server's heartbeat back
        socket?.a("heartbeat", a_3 {
            socket?.a("heartbeat", it[0])
        })

        socket?.a("lastLocations", a_3 {
            val tracerSocketModelList = HashMap<Int, TracerSocketModel>()

            val json = JSONArray(it[0].toString())
            for (i in 0..(json.length() - 1)) {
                val jsonObj = json.getJSONObject(i)
                val item = com.google.a.e_2().a(jsonObj.toString(),
                        TracerSocketModel::class.java)
                tracerSocketModelList.put(item.getId(), item)
            }
            (presenter as SocketDataListener).onLastLocations(tracerSocketModelList)
        })

        socket?.a("disconnect", a_3 {
            (presenter as SocketStatusListener).onSocketDisconnected()
        })

        socket?.b()
    }

    fun updateTracer(index: Int, data: TracerSocketModel?) {
        val tracerModel = tracers[index]!!
        tracerModel.setLastLat(data!!.getLat())
        tracerModel.setLastLng(data.getLng())
        tracerModel.setLastSent(data.getSentAt())
        tracerModel.setLastSpeed(data.getSpeed())
        tracerModel.setLastAcc(data.getAcc())
        tracerModel.setLastCourse(data.getCourse())
        tracerModel.setDataColor(data.getDataColor())

        tracers.put(index, tracerModel)
    }

    fun setTracers(list: List<TracerModel>) {
        tracers = HashMap()
        for(tracer in list) {
            tracers.put(tracer.getId(), tracer)
        }
    }

    fun fetchTracers(token: String) {

        val call = ApiClient.instance.retrofit.a(TracerPresenter.TracerApi::class.java)
                .requestTracers("Bearer " + token)
        call.a(object : d_2<TracersResponse> {
            override fun a(call: b_2<TracersResponse>, response: l<TracersResponse>) {
                if (response.b()) {
                    (presenter as DataFromServerListener).onTracersLoaded(response.c())
                } else {
                    (presenter as DataFromServerListener).onTracerUpdated(response.a(), response.d())
                }

            }

            override fun a(call: b_2<TracersResponse>, t: Throwable) {
                (presenter as DataFromServerListener).onTracerUpdated(-1, null)
            }
        })

    }

    fun closeSocket() {
        socket?.c()
    }

    fun getTracerList(): ArrayList<TracerModel>? {
        return if (::tracers.isInitialized) ArrayList(tracers.values) else null
    }

    fun getTracers(): HashMap<Int, TracerModel> {
        return tracers
    }

    fun getDefaultMapPosition(): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        return preferences.getInt("default_map_position", 0)
    }

    fun isLivePathEnabled(): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        return preferences.getBoolean("live_location_path_status", false)
    }

    fun navigateToLogin() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        clearProfileData()
        activity.startActivity(intent)
    }

    private fun clearProfileData() {
        activity.getSharedPreferences(
                "profileData", Context.MODE_PRIVATE).edit().clear().apply()
    }

    interface DataFromServerListener {

        fun onTracersLoaded(response: TracersResponse)

        fun onTracerUpdated(status: Int, error: ResponseBody?)
    }

    interface SocketStatusListener {

        fun onSocketConnected()

        fun onAuthenticated()

        fun onSocketDisconnected()
    }

    interface SocketDataListener {

        fun onLastLocations(locations: HashMap<Int, TracerSocketModel>)
    }

    interface TracerApi {

        @k(a = "Accept:application/json")
        @f_2(a = "clients/tracers")
        fun requestTracers(@i(a = "Authorization") token: String): b_2<TracersResponse>
    }
}
