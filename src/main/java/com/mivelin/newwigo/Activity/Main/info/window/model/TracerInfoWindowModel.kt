/*
 * Backs a tracer's map info window. It requests location reports and report status over Retrofit,
 * and starts share, navigation and map intents. It also checks whether only GPS is on, whether
 * Google Maps is installed and a marker preference. Both network calls run asynchronously through
 * enqueue and send every outcome to the presenter through OnDataFromServerListener. The presenter
 * given to setPresenter must therefore implement that interface and be set before any reply
 * arrives. Errors carry the HTTP status and error body, or -1 with no body when no reply came back
 * at all. showTraces passes traces on to the home fragment for drawing.
 */
package com.mivelin.newwigo.Activity.Main.info.window.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import com.mivelin.newwigo.Activity.Main.home.HomeFragment
import com.mivelin.newwigo.model.CheckLocationReportResponse
import com.mivelin.newwigo.model.RequestLocationReportResponse
import com.mivelin.newwigo.model.TraceModel
import com.mivelin.newwigo.model.TracerModel
import com.mivelin.newwigo.util.ApiClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Keeps the hosting activity, which is used for intents, system services, the fragment lookup and
 * preferences.
 */
class TracerInfoWindowModel(private val activity: Activity) {
    /**
     * It is lateinit, so a callback that reads it before setPresenter has run throws instead of
     * reporting.
     */
    private lateinit var presenter: ShareLocationPresenter

    fun setPresenter(presenter: ShareLocationPresenter) {
        this.presenter = presenter
    }

    /**
     * The token goes out as a Bearer Authorization header and the tracer's id as the id query, and
     * jalali_date is always 1 here. The tracer itself is handed back with the reply unchanged.
     */
    fun requestTracerReport(token: String, tracer: TracerModel, fromTime: String, toTime: String) {

        ApiClient.instance.retrofit
                .create(TracerReportApi::class.java)
                .requestReport("Bearer $token", tracer.id.toString(), fromTime, toTime, 1).enqueue(object : Callback<RequestLocationReportResponse> {
                    override fun onResponse(call: Call<RequestLocationReportResponse>, response: Response<RequestLocationReportResponse>) {
                        // A non-2xx or empty reply goes to onError with its HTTP status and error body.
                        if (response.isSuccessful && response.body() != null) {
                            (presenter as OnDataFromServerListener).onTracerReportLoaded(response.body(), tracer)
                        } else {
                            (presenter as OnDataFromServerListener).onError(response.code(), response.errorBody())
                        }
                    }

                    // Reached when no HTTP reply arrived at all; -1 keeps this case apart from any
                    // real status code.
                    override fun onFailure(call: Call<RequestLocationReportResponse>, t: Throwable) {
                        (presenter as OnDataFromServerListener).onError(-1, null)
                    }
                })

    }

    fun shareLocation(lat: String, lng: String) {

        // Latitude and longitude are joined with a comma into one query. For example, lat "35.7"
        // and lng "51.4" give q=35.7,51.4.
        val shareBody = "http://maps.google.com/?q=" + lat + "," + lng

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "\u0645\u06a9\u0627\u0646 \u0631\u062f\u06cc\u0627\u0628")
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)

        // A chooser lets the user pick the sharing app; the subject and the chooser title are
        // fixed strings.
        activity.startActivity(Intent.createChooser(shareIntent, "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0645\u06a9\u0627\u0646 \u0631\u062f\u06cc\u0627\u0628"))

    }

    /**
     * reportToken is placed in the URL path. Replies and failures are routed the same way as in
     * requestTracerReport, with the tracer passed back on success.
     */
    fun checkReportStatus(token: String, reportToken: String, tracer: TracerModel) {
        ApiClient.instance.retrofit
                .create(LocationReportApi::class.java)
                .checkLocation("Bearer $token", reportToken).enqueue(object : Callback<CheckLocationReportResponse> {
                    override fun onResponse(call: Call<CheckLocationReportResponse>, response: Response<CheckLocationReportResponse>) {
                        if (response.isSuccessful && response.body() != null) {
                            (presenter as OnDataFromServerListener).onLocationChecked(response.body(), tracer)
                        } else {
                            (presenter as OnDataFromServerListener).onError(response.code(), response.errorBody())
                        }
                    }

                    override fun onFailure(call: Call<CheckLocationReportResponse>, t: Throwable) {
                        (presenter as OnDataFromServerListener).onError(-1, null)
                    }
                })

    }

    /**
     * The safe cast yields null when no fragment is tagged homeFragment or it is not a
     * HomeFragment, and then nothing is drawn. The activity must be an AppCompatActivity, or the
     * first cast throws.
     */
    fun showTraces(traces: List<TraceModel>, tracer: TracerModel, showAll: Boolean) {
        ((activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("homeFragment") as? HomeFragment)?.drawRoute(traces, tracer, showAll)
    }

    fun isGpsOnlyEnabled(): Boolean {

        val lm = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // GPS is on while network location is off
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * The intent is pinned to the Google Maps package, so startActivity throws
     * ActivityNotFoundException when Maps is absent. isMapsInstalled can be checked first.
     */
    fun openNavigation(lastLat: String, lastLng: String) {
        val uri = "google.navigation:q=$lastLat,$lastLng"
        // Create a Uri from an intent string. Use the result to create an Intent.
        val gmmIntentUri = Uri.parse(uri)

        // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Make the Intent explicit by setting the Google Maps package
        mapIntent.setPackage("com.google.android.apps.maps")

        // Attempt to start an activity that can handle the Intent
        activity.startActivity(mapIntent)
    }

    fun isMapsInstalled(): Boolean {
        var installed = false
        try {
            // Throws NameNotFoundException when the package is absent, which skips the next line
            // so installed stays false.
            activity.packageManager.getApplicationInfo("com.google.android.apps.maps", 0)
            installed = true
        } catch (e: PackageManager.NameNotFoundException) {
            // Google Maps is not installed
        }
        return installed
    }

    fun openMapLocation(lastLat: String, lastLng: String) {
        // The geo URI both centres on the point and searches for it, e.g.
        // geo:35.7,51.4?q=35.7,51.4. No package is set, so any app that handles geo URIs may open
        // it.
        val uri = "geo:" + lastLat + "," + lastLng + "?q=" + lastLat + "," + lastLng
        activity.startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse(uri)))
    }

    fun isMarkerVisibilityEnabled(): Boolean {
        // If the key was never written, the default true treats the marker as visible.
        return PreferenceManager
                .getDefaultSharedPreferences(activity.applicationContext)
                .getBoolean("location_report_marker_visibility_status", true)
    }

    /**
     * The dates are sent as the caller's strings without any parsing, and the reply is parsed into
     * RequestLocationReportResponse.
     */
    interface TracerReportApi {
        @Headers("Accept:application/json")
        @GET("clients/reports/location/request")
        fun requestReport(@Header("Authorization") token: String, @Query("id") deviceId: String, @Query("start_date") fromTime: String, @Query("end_date") toTime: String, @Query("jalali_date") isJalali: Int): Call<RequestLocationReportResponse>
    }

    interface LocationReportApi {
        @Headers("Accept:application/json")
        @GET("clients/reports/location/check/{reportToken}")
        fun checkLocation(@Header("Authorization") token: String, @Path("reportToken") reportToken: String): Call<CheckLocationReportResponse>
    }

    /**
     * onError gets -1 and a null body for transport failures, and the HTTP status otherwise.
     */
    interface OnDataFromServerListener {
        fun onTracerReportLoaded(response: RequestLocationReportResponse?, tracer: TracerModel?)
        fun onError(responseCode: Int, errorBody: ResponseBody?)
        fun onLocationChecked(response: CheckLocationReportResponse?, tracer: TracerModel)
    }
}
