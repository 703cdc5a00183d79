/*
 * Drives the Home tab's map and a tracer's info window under Robolectric against a local server
 * reset before each test. open() stores a token in the profileData preferences, goes from the
 * splash screen to MainActivity, captures the GoogleMap from its async callback and waits for the
 * markers; markers are then found by the TracerModel id in their tag. Tests move devices and
 * change server behaviour through the server's /stub endpoints, then check markers, polylines,
 * overlays, dialogs, toasts and started intents.
 */
package com.mivelin.newwigo.home

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.location.LocationManager
import android.preference.PreferenceManager
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import android.widget.TimePicker
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.UrlTileProvider
import com.mivelin.newwigo.Activity.Login.LoginActivity
import com.mivelin.newwigo.Activity.Main.MainActivity
import com.mivelin.newwigo.Activity.Main.home.HomeFragment
import com.mivelin.newwigo.Activity.Main.info.window.model.TracerFormFragment
import com.mivelin.newwigo.Activity.Main.info.window.view.DefaultInfoWindowFragment
import com.mivelin.newwigo.R
import com.mivelin.newwigo.model.MarkerDataModel
import com.mivelin.newwigo.model.TracerModel
import com.mivelin.newwigo.testing.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** The Home tab and a tracer's info window, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var main: MainActivity
    private lateinit var home: HomeFragment
    private lateinit var map: GoogleMap
    /**
     * Taken from the application, not main, so tests can write settings before open() creates the
     * activity.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Before
    fun reset() = App.resetServer()

    /** From the launcher to the Home tab, signed in with [token]; waits for the 7 markers if [loaded]. */
    private fun open(token: String = App.TOKEN, loaded: Boolean = true) {
        // commit() writes synchronously, so the splash screen already reads this token; loadErrors
        // passes other tokens here.
        RuntimeEnvironment.getApplication().getSharedPreferences("profileData", 0).edit().putString("token", token).commit()
        main = App.next(App.startSplash(), MainActivity::class.java)
        home = main.supportFragmentManager.findFragmentByTag("homeFragment") as HomeFragment
        (home.childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment).getMapAsync { map = it }
        // Seven is the marker count of the default client's tracers; with loaded false nothing
        // waits here and map may not be set yet.
        if (loaded) App.waitUntil("7 markers") { map.markers.size == 7 }
    }

    /**
     * first throws NoSuchElementException when no marker's tag is a TracerModel with that id;
     * other tags are skipped by as?.
     */
    private fun marker(id: Int) = map.markers.first { (it.tag as? TracerModel)?.id == id }
    private fun click(v: View?, id: Int) = v!!.findViewById<View>(id).performClick()
    private fun text(v: View?, id: Int) = v!!.findViewById<TextView>(id).text.toString()
    private fun window(container: Int): Fragment? = home.childFragmentManager.findFragmentById(container)
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun string(id: Int) = main.getString(id)

    /** The newest alert bar's text over the Home tab. */
    private fun alert() = (home.view as ViewGroup).run { getChildAt(childCount - 1) }
            .findViewById<TextView?>(android.support.design.R.id.snackbar_text)?.text?.toString()

    /** Taps the car's marker and returns its info window's view. */
    private fun openCar(): View {
        // clickMarker is true when the click was handled; the car's window then sits in
        // infoWindowContainer1.
        assertTrue(map.clickMarker(marker(1)))
        return (window(R.id.infoWindowContainer1) as TracerFormFragment).view!!
    }

    @Test
    fun loadsAndDrawsTracers() {
        open()
        // A dialog holding an avi view is the loading indicator shown during the first load.
        assertTrue(ShadowDialog.getShownDialogs().any { it.findViewById<View?>(R.id.avi) != null })
        // Each tracer's icon is a drawable chosen per vehicle type and color, checked here for
        // four of them.
        assertEquals(R.drawable.marker_car_green, marker(1).icon.resourceId)
        assertEquals(R.drawable.marker_motorcycle_yellow, marker(2).icon.resourceId)
        assertEquals(R.drawable.marker_truck_red, marker(3).icon.resourceId)
        assertEquals(R.drawable.marker_object_gray, marker(7).icon.resourceId)
        val bounds = LatLngBounds.Builder().apply { map.markers.forEach { include(it.position) } }.build()
        // The camera is centered on the bounds of all markers, rebuilt here the same way.
        assertEquals(bounds.center, map.cameraPosition.target)
        // The most recent dialog lists one expired tracer, whose text is matched only by a prefix.
        val expired = dialog().findViewById<ListView>(R.id.listView_et).adapter
        assertEquals(1, expired.count)
        assertTrue(expired.getItem(0).toString().startsWith("چمدان : 14"))
        // The toolbar title switches to connected once the live socket is up.
        App.waitUntil("connected") { text(home.view, R.id.toolbar_title) == string(R.string.connected) }
    }

    @Test
    fun liveMoveTurnsMarkerAndGrowsPath() {
        // Set before open() so the tab starts with live path drawing on.
        prefs.edit().putBoolean("live_location_path_status", true).commit()
        open()
        val car = marker(1)
        val from = car.position
        // posted again until the server has the app's socket (it hears the socket's sign-in after connecting)
        App.waitUntil("the car moved", { App.http("POST", "/stub/devices/864000000000001/position?lat=35.75&lng=51.42&course=90&speed=0") },
                { car.position == LatLng(35.75, 51.42) })
        // Course 90 becomes a 90 degree marker rotation; with speed 0 the car gets the yellow
        // icon, and speed 30 below brings back green.
        assertEquals(90f, car.rotation)
        assertEquals(R.drawable.marker_car_yellow, car.icon.resourceId)
        App.http("POST", "/stub/devices/864000000000001/position?lat=35.76&lng=51.43&course=45&speed=30")
        // The path starts at the car's loaded position and gains one point per live fix, so two
        // moves make three points.
        App.waitUntil("the path grew") { map.polylines.singleOrNull()?.points?.size == 3 }
        assertEquals(listOf(from, LatLng(35.75, 51.42), LatLng(35.76, 51.43)), map.polylines[0].points)
        assertEquals(R.drawable.marker_car_green, car.icon.resourceId)
        // the car deleted on the server meanwhile: the messages no longer carry it, the others still move
        App.http("DELETE", "/api/v1/clients/tracers/1")
        // After the car is deleted on the server, the motorcycle's fix is still applied, so one
        // missing tracer doesn't stop the rest.
        App.http("POST", "/stub/devices/864000000000002/position?lat=35.77&lng=51.44")
        App.waitUntil("the motorcycle moved") { marker(2).position == LatLng(35.77, 51.44) }
    }

    @Test
    fun loadErrors() {
        // a user with no tracer: a warning, no socket
        val reply = App.http("POST", "/api/v1/auth/register?mobile=09150000000&password=1234&name=x")
        // The new account's token is cut from the registration reply; loaded is false because this
        // user has no markers to wait for.
        open(Regex("\"token\":\"(\\w+)\"").find(reply)!!.groupValues[1], false)
        App.waitUntil("no-tracer warning") { alert() == string(R.string.no_tracer) }
        assertTrue(map.markers.isEmpty())
        // a session the server doesn't know (401): back to login, signed out
        open("unknown-token", false)
        // A 401 starts LoginActivity and removes the stored token.
        App.waitUntil("login") { shadowOf(main).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
        assertNull(main.getSharedPreferences("profileData", 0).getString("token", null))
        // a request that can't be sent: the internet error
        open("توکن", false)
        // A token that cannot go into an HTTP header leads to the generic internet_err alert, not
        // a server message.
        App.waitUntil("internet error") { alert() == string(R.string.internet_err) }
    }

    @Test
    fun mapsListAndTracerList() {
        prefs.edit().putInt("default_map_position", 5).putString("mapbox_token", "tk").commit()
        open()
        // Saved position 5 with a Mapbox token gives a tile overlay; getTileUrl(1, 2, 3) takes x,
        // y and zoom, so the URL holds 3/1/2 in zoom, x, y order.
        assertEquals("https://api.mapbox.com/styles/v1/mapbox/streets-v11/tiles/256/3/1/2?access_token=tk",
                (map.tileOverlays.single().tileProvider as UrlTileProvider).getTileUrl(1, 2, 3).toString())
        click(home.view, R.id.linearLayout_rootMaps)
        val list = home.view!!.findViewById<ListView>(R.id.listView)
        // Eight map choices with the saved 5 checked; picking 2 sets the satellite type, removes
        // the tile overlay and hides the list.
        assertEquals(8, list.adapter.count)
        assertEquals(5, list.checkedItemPosition)
        list.performItemClick(null, 2, 0)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        assertTrue(map.tileOverlays.isEmpty())
        assertEquals(View.GONE, list.visibility)

        click(home.view, R.id.linearLayout_rootTracers)
        // The same ListView now shows one row per tracer; a row's checkbox hides or shows that
        // marker and saves the choice under the tracer id, here 1.
        assertEquals(7, list.adapter.count)
        val row = list.adapter.getView(0, null, list).findViewById<CheckBox>(R.id.checkBox)
        assertEquals("پژو ۲۰۶", row.text.toString())
        row.performClick()
        assertFalse(marker(1).isVisible)
        assertFalse(prefs.getBoolean("1", true))
        row.performClick()
        assertTrue(marker(1).isVisible)
    }

    @Test
    fun markerOpensInfoWindowAndBackClosesIt() {
        open()
        val w = openCar()
        val car = marker(1).tag as TracerModel
        assertEquals("پژو ۲۰۶", text(w, R.id.textView_title))
        // The expected clock time is lastSent plus 210 minutes, that is 3 h 30 min; the date part
        // is matched only by pattern.
        val iranTime = LocalDateTime.parse(car.lastSent).plusMinutes(210).format(DateTimeFormatter.ofPattern("HH:mm:ss"))
        assertTrue(text(w, R.id.textView_time), text(w, R.id.textView_time).matches(Regex("14\\d\\d/\\d\\d/\\d\\d $iranTime")))
        assertEquals("روشن", text(w, R.id.textView_engine))
        assertEquals("45 کیلومتر بر ساعت", text(w, R.id.textView_speed))
        assertEquals("9", text(w, R.id.textView_satellite))
        // Back closes the open info window, leaving its container empty.
        main.onBackPressed()
        assertNull(window(R.id.infoWindowContainer1))
    }

    @Test
    fun locationReportDrawsRoute() {
        open()
        click(openCar(), R.id.button_locationReport)
        val report = dialog()
        val d = report.window!!.decorView
        click(d, R.id.button_getLocationReport)
        // Requesting with no period chosen gives the invalid_timePeriod toast.
        assertEquals(string(R.string.invalid_timePeriod), App.lastToast())
        click(d, R.id.radioButton_1HourAgo)
        click(d, R.id.button_getLocationReport)
        // the first poll finds the report pending, the next one gets it: the car's last hour
        App.waitUntil("the route") { map.polylines.isNotEmpty() }
        val path = map.polylines.single().points
        // The route has six points and ends at the car's current position; each point also gets a
        // MarkerDataModel marker in the same order.
        assertEquals(6, path.size)
        assertEquals(marker(1).position, path.last())
        val points = map.markers.filter { it.tag is MarkerDataModel }
        assertEquals(path, points.map { it.position })
        assertTrue(text(home.view, R.id.textView_distance).startsWith("مسافت "))
        // A drawn route closes the report dialog.
        assertFalse(report.isShowing)

        // a route point's window; back closes it
        assertTrue(map.clickMarker(points[2]))
        // Route point windows use infoWindowContainer2 and show the title and snippet stored on
        // the point's marker.
        val w = window(R.id.infoWindowContainer2) as DefaultInfoWindowFragment
        val data = points[2].tag as MarkerDataModel
        assertEquals(data.title, text(w.view, R.id.textView_title))
        assertEquals(data.snippet, text(w.view, R.id.textView_snippet))
        main.onBackPressed()
        assertNull(window(R.id.infoWindowContainer2))

        // play: a marker runs to the route's end
        click(home.view, R.id.floatingActionButton_playAnimation)
        // A null animator makes the condition false, so this waits until an animator exists and
        // has stopped.
        App.waitUntil("the animation's end") { home.getAnimator()?.isRunning == false }
        // The animated marker is the last one added, and it ends on the route's last point.
        assertEquals(path.last(), map.markers.last().position)

        // with the point markers off, only the path
        prefs.edit().putBoolean("location_report_marker_visibility_status", false).commit()
        click(openCar(), R.id.button_locationReport)
        click(dialog().window!!.decorView, R.id.radioButton_6HourAgo)
        click(dialog().window!!.decorView, R.id.button_getLocationReport)
        // With point markers off only the seven tracer markers remain, while the path still has
        // six points.
        App.waitUntil("the route without points") { map.markers.size == 7 }
        assertEquals(6, map.polylines.single().points.size)
    }

    /** Taps a field of the report dialog, sets its picker and confirms it. */
    private fun pick(d: Dialog, field: Int, tag: String, set: (TimePicker) -> Unit = {}) {
        // Date and time pickers are platform DialogFragments in the activity's framework fragment
        // manager, found by tag once shown.
        click(d.window!!.decorView, field)
        App.waitUntil(tag) { main.fragmentManager.findFragmentByTag(tag) != null }
        val picker = (main.fragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
        (picker.findViewById<ViewGroup>(android.R.id.custom).getChildAt(0) as? TimePicker)?.let(set)
        // The picker is confirmed with its positive button; date fields get no set call, so they
        // keep the picker's default date.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        App.waitUntil("$tag closed") { !picker.isShowing }
    }

    @Test
    fun reportErrors() {
        open()
        click(openCar(), R.id.button_locationReport)
        val d = dialog()
        // a report that stays pending: the polls give up with the server error
        App.http("POST", "/stub/settings?pending=1")
        click(d.window!!.decorView, R.id.radioButton_1HourAgo)
        click(d.window!!.decorView, R.id.button_getLocationReport)
        // waitLong gives the repeated polls more time before the server_err toast is expected.
        App.waitLong("the server error") { App.lastToast() == string(R.string.server_err) }
        assertTrue(map.polylines.isEmpty())
        // Pending is switched off so the next requests complete.
        App.http("POST", "/stub/settings?pending=0")

        // picked from the pickers: today from 23:59 to 00:00, which the server refuses
        pick(d, R.id.editText_fromDate, "datePickerFrom")
        pick(d, R.id.editText_toDate, "datePickerTo")
        pick(d, R.id.editText_fromTime, "timePickerFrom") { it.hour = 23; it.minute = 59 }
        pick(d, R.id.editText_toTime, "timePickerTo") { it.hour = 0; it.minute = 0 }
        // The time field shows the picked time with :00 seconds.
        assertEquals("23:59:00", text(d.window!!.decorView, R.id.editText_fromTime))
        click(d.window!!.decorView, R.id.button_getLocationReport)
        // A from-time after the to-time on the same day is refused by the server, and its message
        // comes as a toast.
        App.waitUntil("the server's refusal") { App.lastToast() == "بازه زمانی معتبر نیست" }
        // to 23:59: no position in it, a warning
        pick(d, R.id.editText_toTime, "timePickerTo") { it.hour = 23; it.minute = 59 }
        click(d.window!!.decorView, R.id.button_getLocationReport)
        // A valid period with no positions shows the home_no_route alert and draws nothing.
        App.waitUntil("no route") { alert() == string(R.string.home_no_route) }
        assertTrue(map.polylines.isEmpty())
    }

    @Test
    fun meToCarAndShare() {
        open()
        val w = openCar()
        val location = shadowOf(main.getSystemService(LocationManager::class.java))
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        click(w, R.id.button_meToCar)
        // With the network provider off the tap gives the enable_location toast even though GPS is
        // on.
        assertEquals(string(R.string.enable_location), App.lastToast())
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        click(w, R.id.button_meToCar)
        // Without a maps app the tap opens a geo: URI for the car's coordinates; once the maps
        // package is installed it opens a navigation intent aimed at that package.
        assertEquals("geo:35.71,51.388?q=35.71,51.388", shadowOf(main).nextStartedActivity.dataString)
        shadowOf(main.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.apps.maps"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.apps.maps" }
        })
        click(w, R.id.button_meToCar)
        val navigation = shadowOf(main).nextStartedActivity
        assertEquals("google.navigation:q=35.71,51.388", navigation.dataString)
        assertEquals("com.google.android.apps.maps", navigation.`package`)

        click(w, R.id.button_share)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Share sends a chooser around ACTION_SEND whose text is a map link with the same
        // coordinates.
        assertEquals("http://maps.google.com/?q=35.71,51.388", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
