/*
 * Loads, creates, updates, deletes and looks up tracers through Retrofit REST calls, and launches
 * the screens and phone actions tied to a tracer. Each network method sends the session token as a
 * Bearer header, runs the call asynchronously with enqueue, and reports the outcome back to the
 * presenter through the OnDataFromServerListener callbacks. setPresenter must be called before any
 * call or result is handled, because every callback goes through the presenter. A failed transport
 * is reported as code -1 with a null error body, while an HTTP error passes on the server's status
 * code and error body.
 */
package com.mivelin.newwigo.Activity.Main.tracers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AppCompatActivity
import com.mivelin.newwigo.Activity.BarcodeScanner.BarcodeScannerActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.Activity.Main.home.HomeFragment
import com.mivelin.newwigo.Activity.TracerMessenger.TracerMessengerActivity
import com.mivelin.newwigo.model.GetStarterCodeResponse
import com.mivelin.newwigo.model.TracerModel
import com.mivelin.newwigo.model.TracerResponse
import com.mivelin.newwigo.model.TracersResponse
import com.mivelin.newwigo.util.ApiClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The activity is used both to start intents and, in loadTracers, to look up the home fragment, so
 * it must be an AppCompatActivity for that path.
 */
class TracersModel(private val activity: Activity) {

    interface GetTracersService {
        @Headers("Accept:application/json")
        @GET("clients/tracers")
        fun getTracers(@Header("Authorization") token: String): Call<TracersResponse>
    }

    /**
     * Form-encoded POST that registers a tracer; serial and starter are sent only here, never on
     * update.
     */
    interface AddTracerService {
        @FormUrlEncoded
        @Headers("Accept:application/json")
        @POST("clients/tracers")
        fun addTracer(@Header("Authorization") token: String,
                      @Field("serial") serial: String,
                      @Field("starter") starter: String,
                      @Field("title") title: String,
                      @Field("driver_name") driverName: String,
                      @Field("sim_number") simNumber: String,
                      @Field("usage_id") usageId: Int,
                      @Field("fuel_usage") fuelUsage: String
        ): Call<TracerResponse>
    }

    /**
     * PATCH takes the tracer id as a String path segment, while DeleteTracerService takes it as an
     * Int.
     */
    interface UpdateTracerService {
        @FormUrlEncoded
        @Headers("Accept:application/json")
        @PATCH("clients/tracers/{tracerId}")
        fun updateTracer(@Header("Authorization") token: String,
                         @Path("tracerId") tracerId: String,
                         @Field("title") title: String,
                         @Field("driver_name") driverName: String,
                         @Field("sim_number") simNumber: String,
                         @Field("usage_id") usageId: Int,
                         @Field("fuel_usage") fuelUsage: String
        ): Call<TracerResponse>
    }

    /**
     * The response type is Any because only the success status is used; the body is never read.
     */
    interface DeleteTracerService {
        @Headers("Accept:application/json")
        @DELETE("clients/tracers/{tracerId}")
        fun deleteTracer(@Header("Authorization") token: String,
                         @Path("tracerId") tracerId: Int): Call<Any>
    }

    interface GetTracerByImeiService {
        @Headers("Accept:application/json")
        @GET("clients/tracers/imei/{IMEI}")
        fun getTracerByImei(@Header("Authorization") token: String,
                            @Path("IMEI") imei: String): Call<GetStarterCodeResponse>
    }

    /**
     * The presenter must implement this interface, since every callback casts it and a presenter
     * that does not will throw ClassCastException. showError is true only for the full list load
     * in fetchTracers and false for every other request.
     */
    interface OnDataFromServerListener {
        fun onTracersLoaded(tracers: ArrayList<TracerModel>)
        fun onTracerSaved(tracer: TracerResponse?)
        fun onTracerUpdated(tracer: TracerResponse?, position: Int)
        fun onTracerDeleted(position: Int)
        fun onImeiLookupLoaded(starter: GetStarterCodeResponse?)
        fun onError(code: Int, error: ResponseBody?, showError: Boolean)
    }

    /**
     * lateinit, so any response arriving before setPresenter throws
     * UninitializedPropertyAccessException instead of being dropped.
     */
    private lateinit var presenter: ManagePresenter

    fun setPresenter(presenter: ManagePresenter) {
        this.presenter = presenter
    }

    // TRACERS

    fun loadTracers() {
        // The tracer list the home fragment already holds is reused to avoid a second request; the
        // tag must match the one used when that fragment was added.
        val fragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("homeFragment")

        // A null or empty cached list is treated like no cache and falls through to a network
        // fetch.
        if (fragment is HomeFragment && fragment.model.getTracerList() != null && fragment.model.getTracerList()!!.isNotEmpty())
            (presenter as OnDataFromServerListener).onTracersLoaded(fragment.model.getTracerList()!!)
        else {
            // With no session token nothing is requested and the presenter gets no callback at
            // all.
            MainModel.Companion.getSession()?.let { fetchTracers(it) }
        }
    }

    fun openTracerMessenger(tracer: TracerModel) {
        val intent = Intent(activity, TracerMessengerActivity::class.java)
        // Replaces the leading digit with the +98 prefix, e.g. "09121234567" becomes
        // "+989121234567"; an empty simNumber makes substring(1) throw.
        intent.putExtra("sim_number", "+98" + tracer.simNumber.substring(1))
        activity.startActivity(intent)
    }

    fun fetchTracers(token: String) {
        // A fresh service proxy is created on every call from the shared Retrofit instance.
        ApiClient.instance.retrofit.create(GetTracersService::class.java)
                .getTracers("Bearer ${token}")
                .enqueue(object: Callback<TracersResponse> {
                    override fun onResponse(call: Call<TracersResponse>, response: Response<TracersResponse>) {
                        // A successful response is assumed to carry a body, which is unwrapped
                        // with !! before its data list is handed on.
                        if (response.isSuccessful)
                            (presenter as OnDataFromServerListener).onTracersLoaded(response.body()!!.data)
                        else
                            (presenter as OnDataFromServerListener).onError(response.code(), response.errorBody(), true)
                    }
                    override fun onFailure(call: Call<TracersResponse>, t: Throwable) {
                        (presenter as OnDataFromServerListener).onError(-1, null, true)
                    }
                })
    }

    /**
     * position is never sent to the server; it is only echoed back in onTracerDeleted so the
     * presenter can remove the matching row.
     */
    fun deleteTracer(token: String, position: Int, tracerId: Int) {
        ApiClient.instance.retrofit.create(DeleteTracerService::class.java)
                .deleteTracer("Bearer ${token}", tracerId)
                .enqueue(object: Callback<Any> {
                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        if (response.isSuccessful)
                            (presenter as OnDataFromServerListener).onTracerDeleted(position)
                        else
                            (presenter as OnDataFromServerListener).onError(response.code(), response.errorBody(), false)
                    }
                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        (presenter as OnDataFromServerListener).onError(-1, null, false)
                    }
                })
    }

    /**
     * Only the editable fields are sent, and position is echoed back with the updated tracer so
     * the presenter can replace the right row.
     */
    fun updateTracer(token: String, position: Int,
                     tracerId: String,
                     title: String,
                     driverName: String,
                     simNumber: String,
                     usageId: Int,
                     fuelUsage: String) {
        ApiClient.instance.retrofit.create(UpdateTracerService::class.java)
                .updateTracer("Bearer ${token}",
                        tracerId,
                        title,
                        driverName,
                        simNumber,
                        usageId,
                        fuelUsage).enqueue(object: Callback<TracerResponse> {
                    override fun onResponse(call: Call<TracerResponse>, response: Response<TracerResponse>) {
                        // The body is passed through as nullable, so onTracerUpdated must handle a
                        // null tracer.
                        if (response.isSuccessful)
                            (presenter as OnDataFromServerListener).onTracerUpdated(response.body(), position)
                        else
                            (presenter as OnDataFromServerListener).onError(response.code(), response.errorBody(), false)
                    }
                    override fun onFailure(call: Call<TracerResponse>, t: Throwable) {
                        (presenter as OnDataFromServerListener).onError(-1, null, false)
                    }
                })
    }

    /**
     * The response to an IMEI lookup comes back through onImeiLookupLoaded, and errors are
     * reported without showing them, as with the other single-tracer calls.
     */
    fun fetchTracerByImei(token: String, imei: String) {
        ApiClient.instance.retrofit.create(GetTracerByImeiService::class.java)
                .getTracerByImei("Bearer ${token}", imei)
                .enqueue(object: Callback<GetStarterCodeResponse> {
                    override fun onResponse(call: Call<GetStarterCodeResponse>, response: Response<GetStarterCodeResponse>) {
                        if (response.isSuccessful)
                            (presenter as OnDataFromServerListener).onImeiLookupLoaded(response.body())
                        else
                            (presenter as OnDataFromServerListener).onError(response.code(), response.errorBody(), false)
                    }
                    override fun onFailure(call: Call<GetStarterCodeResponse>, t: Throwable) {
                        (presenter as OnDataFromServerListener).onError(-1, null, false)
                    }
                })
    }

    /**
     * The tracer created by the server, or null if the body is empty, is delivered through
     * onTracerSaved.
     */
    fun addTracer(token: String,
                  serialCode: String,
                  starterCode: String,
                  title: String,
                  driverName: String,
                  simNumber: String,
                  usageId: Int,
                  fuelUsage: String) {
        ApiClient.instance.retrofit.create(AddTracerService::class.java)
                .addTracer("Bearer ${token}",
                        serialCode,
                        starterCode,
                        title,
                        driverName,
                        simNumber,
                        usageId,
                        fuelUsage).enqueue(object: Callback<TracerResponse> {
                            override fun onResponse(call: Call<TracerResponse>, response: Response<TracerResponse>) {
                                if (response.isSuccessful)
                                    (presenter as OnDataFromServerListener).onTracerSaved(response.body())
                                else
                                    (presenter as OnDataFromServerListener).onError(response.code(), response.errorBody(), false)
                            }
                            override fun onFailure(call: Call<TracerResponse>, t: Throwable) {
                                (presenter as OnDataFromServerListener).onError(-1, null, false)
                            }
                        })
    }

    /**
     * The scan result returns to the presenter's view in onActivityResult, not to this model, so
     * that view must check this request code.
     */
    fun scanBarcode() {
        val intent = Intent(activity, BarcodeScannerActivity::class.java)
        // 1111 is the request code for the barcode scanner result
        presenter.getView().startActivityForResult(intent, 1111)
    }

    fun dialSimNumber(simNumber: String) {
        // Places a USSD call, e.g. simNumber "0912" dials "*733*2*0912#"; ACTION_CALL needs the
        // CALL_PHONE permission or startActivity throws SecurityException.
        val intent = Intent(Intent.ACTION_CALL, getTelUri("*733*2*$simNumber#"))
        // NEW_TASK lets the call start even if the context is not in a foreground task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * Builds a tel: URI, adding the prefix only when missing, and percent-encodes each '#' as
     * "%23" so it is not parsed as a URI fragment and cut off; "*733*2*0912#" becomes
     * "tel:*733*2*0912%23".
     */
    private fun getTelUri(numberOrCode: String): Uri {
        val telUriPrefix = "tel:"

        var ussdCode = ""
        // An input that already starts with "tel:" is copied as is, so the prefix is never
        // doubled.
        if (!numberOrCode.startsWith(telUriPrefix))
            ussdCode = telUriPrefix

        // encode "#" chars
        for (cc in numberOrCode.toCharArray()) {
            if (cc == '#')
                ussdCode += Uri.encode("#")
            else
                ussdCode += cc.toString()
        }

        return Uri.parse(ussdCode)
    }

}
