/*
 * Places every tracer on a Google map as a marker, stored by tracer id, with an optional live path
 * for each one. The toolbar list switches between tracer check boxes and a map-style picker, and a
 * separate route view can replay its path. The map is requested asynchronously, and googleMap is
 * assigned before the presenter is told and started, so every method that draws relies on that
 * order. drawTracers rebuilds all markers and list rows, while updateTracerPosition and
 * updateTracerInfo patch one marker on the UI thread. Each marker's tag holds its data, and
 * showInfoWindow uses that tag to pick which info-window fragment to add.
 */
package com.mivelin.newwigo.Activity.Main.home

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import com.androidadvance.topsnackbar.TSnackbar
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.mivelin.newwigo.Activity.Main.info.window.model.TracerFormFragment
import com.mivelin.newwigo.Activity.Main.info.window.view.DefaultInfoWindowFragment
import com.mivelin.newwigo.CustomLib.AlertSnackbar
import com.mivelin.newwigo.CustomLib.ScreenFragment
import com.mivelin.newwigo.CustomLib.LoadingDialog
import com.mivelin.newwigo.CustomLib.SansBoldTextView
import com.mivelin.newwigo.CustomLib.SansButton
import com.mivelin.newwigo.R
import com.mivelin.newwigo.adapter.TracerListAdapter
import com.mivelin.newwigo.model.ItemState
import com.mivelin.newwigo.model.MarkerDataModel
import com.mivelin.newwigo.model.TraceModel
import com.mivelin.newwigo.model.TracerModel
import com.mivelin.newwigo.util.DateFormatter
import com.mivelin.newwigo.util.TokenUrlTileProvider
import java.io.Serializable

/**
 * The Home tab: the user's tracers on a live map, the map-type and tracer lists, a tracer's info
 * window and its location report's route.
 */
class HomeFragment : ScreenFragment(), View.OnClickListener {

    /**
     * Stored as the view tag of each toolbar row, so onClick can tell which list was tapped.
     */
    enum class ListType { TRACERS_LIST, MAPS_LIST }

    lateinit var model: TracersModel
    private lateinit var presenter: TracersPresenter
    /**
     * Set with !!, so onCreateView throws if the fragment has no host activity.
     */
    private lateinit var activity: Activity
    private lateinit var rootView: View
    private lateinit var loadingBar: LoadingDialog
    private lateinit var topAlert: AlertSnackbar
    private lateinit var googleMap: GoogleMap

    // by tracer id
    private val markers = HashMap<Int, Marker>()
    /**
     * Created only for updates that ask for a live path, and hidden or shown together with the
     * tracer's marker.
     */
    private val livePaths = HashMap<Int, Polyline>()
    /**
     * The same list instance is handed to TracerListAdapter, so drawTracers refills it in place
     * and then notifies the adapter.
     */
    private val tracerItems = ArrayList<ItemState>()
    /**
     * Set only while a tile style (positions 4 to 7) is active, so the next style change can
     * remove it.
     */
    private var tileOverlay: TileOverlay? = null
    /**
     * Defaults to 0, plain Google map, and marks which row the map list shows as checked.
     */
    private var mapStyle = 0
    // the list shown under the toolbar, null when none is
    private var listType: ListType? = null

    // the location report's route and its animation
    private var route: Polyline? = null
    /**
     * Start, end, stop and point markers of the route, kept so clearRoute can remove them.
     */
    private val routeMarkers = ArrayList<Marker>()
    /**
     * Its usage picks the icon for the marker in the route replay.
     */
    private var routeTracer: TracerModel? = null
    private var animatedMarker: Marker? = null
    private var animator: ValueAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity = getActivity()!!
        rootView = inflater.inflate(R.layout.fragment_home, container, false)
        rootView.setOnTouchListener(ConsumeTouchListener)
        // Both rows share this fragment as their listener and differ only by these tags.
        rootView.findViewById<LinearLayout>(R.id.linearLayout_rootTracers).tag = ListType.TRACERS_LIST
        rootView.findViewById<LinearLayout>(R.id.linearLayout_rootMaps).tag = ListType.MAPS_LIST
        rootView.findViewById<LinearLayout>(R.id.linearLayout_rootTracers).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.linearLayout_rootMaps).setOnClickListener(this)
        rootView.findViewById<View>(R.id.floatingActionButton_playAnimation).setOnClickListener { playRoute() }

        loadingBar = LoadingDialog(activity)
        topAlert = AlertSnackbar(activity, rootView)
        model = TracersModel(activity)
        presenter = TracersPresenter(this, model)
        // The tracers are loaded once the map can take their markers.
        (childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment).getMapAsync { map ->
            googleMap = map
            // Returning false for markers without data lets the map apply its default click
            // handling.
            map.setOnMarkerClickListener { marker -> showInfoWindow(marker) }
            // The presenter gets the map before start, so the first tracers drawn already have a
            // map to go on.
            presenter.onMapReady(map)
            presenter.start()
        }
        return rootView
    }

    override fun onDestroyView() {
        // Stops the replay before the view goes, so the update listener no longer moves a marker
        // on a map that is being torn down.
        animator?.cancel()
        model.closeSocket()
        super.onDestroyView()
    }

    fun getPresenter() = presenter

    fun getAnimator() = animator

    fun setLoading(loading: Boolean) {
        if (loading) loadingBar.show() else loadingBar.dismiss()
    }

    fun showAlert(messageId: Int, alertType: AlertSnackbar.AlertType) {
        showAlert(activity.getString(messageId), alertType)
    }

    fun showAlert(message: String, alertType: AlertSnackbar.AlertType) {
        topAlert.showAlert(alertType, message, TSnackbar.LENGTH_SHORT)
    }

    // The socket's callbacks come on its own thread.
    fun setToolbarTitle(titleId: Int) = activity.runOnUiThread {
        rootView.findViewById<SansBoldTextView>(R.id.toolbar_title).setText(titleId)
    }

    fun drawTracers(tracers: ArrayList<TracerModel>) {
        // Markers and paths must be removed from the map itself; clearing the maps alone would
        // leave them drawn.
        markers.values.forEach { it.remove() }
        markers.clear()
        livePaths.values.forEach { it.remove() }
        livePaths.clear()
        tracerItems.clear()
        // the tracer list saves each check box under the tracer's id
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        for (tracer in tracers) {
            tracerItems.add(ItemState(tracer.title, tracer.id, preferences.getBoolean(tracer.id.toString(), true)))
            // A tracer without both coordinates still gets a list row, but no marker.
            if (tracer.lastLat != null && tracer.lastLng != null)
                addMarker(tracer, LatLng(tracer.lastLat.toDouble(), tracer.lastLng.toDouble()))
        }
        (rootView.findViewById<ListView>(R.id.listView).adapter as? BaseAdapter)?.notifyDataSetChanged()
        fitCameraToMarkers()
    }

    private fun addMarker(tracer: TracerModel, position: LatLng): Marker {
        // An expired tracer, with isExpired equal to 1, is always drawn gray whatever its data
        // colour, and it starts hidden if its check box was saved as unchecked.
        val marker = googleMap.addMarker(MarkerOptions().position(position).title(tracer.title)
                .rotation(tracer.lastCourse.toFloat())
                .icon(markerIcon(tracer.usage?.name, if (tracer.isExpired == 1) "gray" else tracer.dataColor))
                .visible(PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).getBoolean(tracer.id.toString(), true)))
        // The tracer as the tag is what makes a tap on the marker open TracerFormFragment.
        marker.tag = tracer
        // Replaces any earlier marker stored under this id in the map.
        markers[tracer.id] = marker
        return marker
    }

    // The marker image by usage and colour, as TracerAdapter picks it.
    private fun markerIcon(usage: String?, color: String?) =
            BitmapDescriptorFactory.fromResource(MARKERS[usage]?.getOrNull(COLORS.indexOf(color)) ?: R.drawable.marker_defult)

    fun fitCameraToMarkers() {
        // LatLngBounds.Builder cannot build from no points, so an empty map leaves the camera
        // where it is.
        if (markers.isEmpty()) return
        val bounds = LatLngBounds.Builder()
        // Hidden markers are included too, so the fit covers every tracer that has a position.
        markers.values.forEach { bounds.include(it.position) }
        // 150 is the padding in pixels kept around the bounds.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 150), NoOpMapCallback())
    }

    fun showExpireDialog(tracers: ArrayList<TracerModel>) {
        // One line per expired tracer, its title, then " : ", then its Persian expiry date; if no
        // tracer is expired, no dialog appears.
        val expired = tracers.filter { it.isExpired == 1 }
                .map { it.title + " : " + DateFormatter.instance.formatPersianDate(it.expiresAt) }
        if (expired.isEmpty()) return
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_expired_tracers)
        // window is non-null once the dialog exists; the dialog fills the width and wraps its
        // content.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Both side areas and both buttons close the dialog; three of them use listeners that call
        // cancel().
        dialog.findViewById<LinearLayout>(R.id.linearLayout_left_et).setOnClickListener(CancelDialogClickListener(dialog))
        dialog.findViewById<LinearLayout>(R.id.linearLayout_right_et).setOnClickListener(RightAreaCancelListener(dialog))
        dialog.findViewById<SansButton>(R.id.button_cancel_et).setOnClickListener(CancelButtonListener(dialog))
        dialog.findViewById<SansButton>(R.id.button_done_et).setOnClickListener(DoneButtonListener(dialog))
        dialog.findViewById<ListView>(R.id.listView_et).adapter = ArrayAdapter(activity, R.layout.row_home_expired_tracer, expired)
        dialog.show()
    }

    // A live move from the socket: the marker turns to the course and takes the new colour.
    fun updateTracerPosition(id: Int, lat: String, lng: String, course: Int, usageName: String?, dataColor: String?, livePath: Boolean) = activity.runOnUiThread {
        // A lat or lng that is not a number throws here, on the UI thread.
        val position = LatLng(lat.toDouble(), lng.toDouble())
        // An unknown marker is created from the model's tracer, already at the new position. If
        // the model does not know the id, the update is dropped.
        val marker = markers[id] ?: model.getTracers()[id]?.let { addMarker(it, position) } ?: return@runOnUiThread
        if (livePath) {
            val path = livePaths[id]
            if (path != null) {
                // Polyline points can only be replaced as a whole list, so a new list with the
                // point appended is set.
                path.points = path.points + position
            } else {
                // A new path starts at the marker's previous position: a tracer last seen at A
                // that moves to B gets the segment A to B.
                livePaths[id] = googleMap.addPolyline(PolylineOptions().add(marker.position, position).color(LIVE_PATH_COLOR).width(8f))
                // The path copies the marker's visibility, so a tracer whose box is unchecked gets
                // no visible path.
                livePaths[id]!!.isVisible = marker.isVisible
            }
        }
        marker.position = position
        marker.rotation = course.toFloat()
        marker.setIcon(markerIcon(usageName, dataColor))
    }

    // The tracer's new time and speed, shown the next time its window opens.
    fun updateTracerInfo(tracer: TracerModel) = activity.runOnUiThread {
        // Only the tag changes; a tracer with no marker is ignored.
        markers[tracer.id]?.tag = tracer
    }

    fun setTracerVisible(tracerId: Int, visible: Boolean) {
        // Hides the marker and its live path together; markers can still be fitted by
        // fitCameraToMarkers while hidden.
        markers[tracerId]?.isVisible = visible
        livePaths[tracerId]?.isVisible = visible
    }

    override fun onClick(v: View?) {
        // Only the two tagged rows call this, and any other view would fail the cast.
        val type = v?.tag as ListType
        val listView = rootView.findViewById<ListView>(R.id.listView)
        // Tapping the open list's row again closes it; tapping the other row swaps the adapter and
        // keeps the list open.
        if (listType == type) {
            listType = null
            listView.visibility = View.GONE
            return
        }
        listType = type
        when (type) {
            ListType.TRACERS_LIST -> {
                // Clears the single choice and item listener left by the map list, so tapping a
                // tracer row no longer changes the map style.
                listView.choiceMode = ListView.CHOICE_MODE_NONE
                listView.onItemClickListener = null
                listView.adapter = TracerListAdapter(activity, this, tracerItems,
                        Typeface.createFromAsset(activity.assets, "fonts/iran_sans_mobile.ttf"))
            }
            ListType.MAPS_LIST -> {
                // the entries of the default map setting, in its order
                listView.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, arrayListOf(
                        "معمولی گوگل", "ترافیک گوگل", "ماهواره ای گوگل", "ترکیبی گوگل", "OpenStreet",
                        "خیابانی MapBox", "ماهواره ای خیابانی MapBox", "حالت شب MapBox"))
                listView.choiceMode = ListView.CHOICE_MODE_SINGLE
                // Checks the current style so the picker opens on it.
                listView.setItemChecked(mapStyle, true)
                // Picking a style applies it and closes the list at once.
                listView.setOnItemClickListener { _, _, position, _ ->
                    setMapStyle(position)
                    listType = null
                    listView.visibility = View.GONE
                }
            }
        }
        listView.visibility = View.VISIBLE
    }

    // position in the default map setting's list: four Google types, then tile layers
    fun setMapStyle(position: Int) {
        // Removing the old overlay first keeps tile layers from stacking. For example, position 6
        // sets MAP_TYPE_NONE and then adds the satellite-streets tiles. Positions 0 and 1, and any
        // other value, keep the normal Google type and return before adding tiles.
        mapStyle = position
        tileOverlay?.remove()
        tileOverlay = null
        // Traffic is on only for position 1 and off for every other style.
        googleMap.isTrafficEnabled = position == 1
        googleMap.mapType = when (position) {
            2 -> GoogleMap.MAP_TYPE_SATELLITE
            3 -> GoogleMap.MAP_TYPE_HYBRID
            in 4..7 -> GoogleMap.MAP_TYPE_NONE
            else -> GoogleMap.MAP_TYPE_NORMAL
        }
        val url = when (position) {
            4 -> "https://tile.openstreetmap.org/{z}/{x}/{y}.png"
            5 -> MAPBOX_URL.format("streets-v11")
            6 -> MAPBOX_URL.format("satellite-streets-v11")
            7 -> MAPBOX_URL.format("dark-v10")
            else -> return
        }
        // Tiles are 256 by 256, and the token is read again at each change; it is an empty string
        // when none is saved.
        tileOverlay = googleMap.addTileOverlay(TileOverlayOptions().tileProvider(TokenUrlTileProvider(256, 256, url, model.getMapBoxToken())))
    }

    private fun showInfoWindow(marker: Marker): Boolean {
        // The tag's type picks the fragment, its argument key and its container: a tracer goes to
        // container 1, a route point to container 2. The untagged replay marker returns false.
        val tag = marker.tag
        val window = when (tag) {
            is TracerModel -> TracerFormFragment()
            is MarkerDataModel -> DefaultInfoWindowFragment()
            else -> return false
        }
        // The tag must be Serializable, or the cast throws.
        window.arguments = Bundle().apply { putSerializable(if (tag is TracerModel) "TRACER_DATA" else "MARKER", tag as Serializable) }
        // Closes any open window first, so at most one info window is shown.
        closeInfoWindow()
        // commitNow adds the window at once, so closeInfoWindow finds it right away.
        childFragmentManager.beginTransaction()
                .add(if (tag is TracerModel) R.id.infoWindowContainer1 else R.id.infoWindowContainer2, window).commitNow()
        return true
    }

    private fun closeInfoWindow(): Boolean {
        // Returns true only if a window was removed, which onBackPressed uses to consume the back
        // press.
        val windows = listOf(R.id.infoWindowContainer1, R.id.infoWindowContainer2).mapNotNull { childFragmentManager.findFragmentById(it) }
        if (windows.isNotEmpty())
            // Allowing state loss lets back or a new route close the window even after the state
            // has been saved.
            childFragmentManager.beginTransaction().apply { windows.forEach { remove(it) } }.commitNowAllowingStateLoss()
        return windows.isNotEmpty()
    }

    // Back closes an open info window first.
    override fun onBackPressed(): Boolean {
        return closeInfoWindow() || super.onBackPressed()
    }

    /**
     * The location report's route: the path, a marker per point when showAll, the distance and the
     * play button.
     */
    @SuppressLint("SetTextI18n")
    fun drawRoute(traces: List<TraceModel>, tracer: TracerModel, showAll: Boolean) {
        // Removes the previous route, its markers and any running replay before drawing.
        clearRoute()
        closeInfoWindow()
        val points = traces.filter { it.lat != null && it.lng != null }
        // With no usable points, the warning shows and the route panel stays hidden, since
        // clearRoute has just hidden it.
        if (points.isEmpty()) return showAlert(R.string.home_no_route, AlertSnackbar.AlertType.Warning)
        // path keeps the same indices as points, so the marker loop can use path[i].
        val path = points.map { LatLng(it.lat, it.lng) }
        route = googleMap.addPolyline(PolylineOptions().addAll(path).color(ROUTE_COLOR).width(10f))
        routeTracer = tracer
        if (showAll) points.forEachIndexed { i, trace ->
            val icon = when {
                // i equal to 0 is tested first, so a single-point route gets just the start icon.
                i == 0 -> R.drawable.marker_route_start
                i == points.size - 1 -> R.drawable.marker_route_end
                trace.isStopped == 1 -> R.drawable.marker_route_stop
                else -> R.drawable.marker_route_point
            }
            // The distance is divided by 1000.0 and shown to two decimals: 2345 becomes 2.35. The
            // stop duration is divided by 60.
            val snippet = (if (trace.isStopped == 1) "توقف ${trace.stopDuration / 60} دقیقه" else "سرعت ${trace.speed} کیلومتر بر ساعت") +
                    "، %.2f کیلومتر از مبدا".format(trace.distanceFromStart / 1000.0)
            val marker = googleMap.addMarker(MarkerOptions().position(path[i]).icon(BitmapDescriptorFactory.fromResource(icon)))
            // A MarkerDataModel tag makes a tap on the point open DefaultInfoWindowFragment.
            marker.tag = MarkerDataModel(DateFormatter.instance.formatPersianDateTime(trace.sentAt), snippet)
            routeMarkers.add(marker)
        }
        // The summary uses the totals carried by the last point: its distance from the start, its
        // stop count and its total stop time.
        val last = points.last()
        rootView.findViewById<SansBoldTextView>(R.id.textView_distance).text =
                "مسافت %.2f کیلومتر، %d توقف (%d دقیقه)".format(last.distanceFromStart / 1000.0, last.stopCount, last.totalStopDuration / 60)
        rootView.findViewById<View>(R.id.linearLayout_traceViewRoot).visibility = View.VISIBLE
        val bounds = LatLngBounds.Builder()
        path.forEach { bounds.include(it) }
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 150), NoOpMapCallback())
    }

    // The play button: the tracer's marker runs along the route.
    private fun playRoute() {
        // A replay needs a drawn route with at least two points.
        val path = route?.points ?: return
        if (path.size < 2) return
        // Replaying again stops the earlier run and removes its marker before starting over.
        animator?.cancel()
        animatedMarker?.remove()
        val marker = googleMap.addMarker(MarkerOptions().position(path[0]).icon(markerIcon(routeTracer?.usage?.name, "green")))
        animatedMarker = marker
        // The value runs from 0 to the last index at 400 ms per point: 5 points animate from 0 to
        // 4 over 2000 ms.
        animator = ValueAnimator.ofFloat(0f, (path.size - 1).toFloat()).apply {
            duration = path.size * 400L
            interpolator = LinearInterpolator()
            addUpdateListener {
                val at = it.animatedValue as Float
                // The value is floored to a segment and clamped to n−2. For example, at = 2.5 puts
                // the marker halfway from path[2] to path[3], and the final 4.0 gives i = 3 with
                // fraction 1, which is the last point.
                val i = minOf(at.toInt(), path.size - 2)
                val from = path[i]
                val to = path[i + 1]
                marker.position = LatLng(from.latitude + (to.latitude - from.latitude) * (at - i),
                        from.longitude + (to.longitude - from.longitude) * (at - i))
                // atan2 of the longitude change over the latitude change gives the heading
                // clockwise from north: due east is 90 degrees.
                marker.rotation = Math.toDegrees(Math.atan2(to.longitude - from.longitude, to.latitude - from.latitude)).toFloat()
            }
            start()
        }
    }

    fun clearRoute() {
        // Cancels the animation before removing its marker, so no update moves a marker that is
        // gone.
        animator?.cancel()
        animatedMarker?.remove()
        animatedMarker = null
        route?.remove()
        route = null
        routeMarkers.forEach { it.remove() }
        routeMarkers.clear()
        rootView.findViewById<View>(R.id.linearLayout_traceViewRoot).visibility = View.GONE
    }

    companion object {
        /**
         * %s is filled with the style id by format, while the {z}, {x}, {y} and {token}
         * placeholders stay literal here.
         */
        private const val MAPBOX_URL = "https://api.mapbox.com/styles/v1/mapbox/%s/tiles/256/{z}/{x}/{y}?access_token={token}"
        /**
         * ARGB values with full alpha, turned into Int for the polyline colour.
         */
        private const val ROUTE_COLOR = 0xFF1565C0.toInt()
        private const val LIVE_PATH_COLOR = 0xFF2E7D32.toInt()
        /**
         * A colour's index picks the entry in each MARKERS array: "red" is 1, so "bus" with "red"
         * gives marker_bus_red, and "orange" gives the yellow images. A colour that is not listed,
         * or a usage that is not listed, falls back to marker_defult.
         */
        private val COLORS = listOf("green", "red", "orange", "gray")
        /**
         * Keyed by the usage name; every array holds four images in COLORS order.
         */
        private val MARKERS = mapOf(
                "object" to intArrayOf(R.drawable.marker_object_green, R.drawable.marker_object_red, R.drawable.marker_object_yellow, R.drawable.marker_object_gray),
                "motorcycle" to intArrayOf(R.drawable.marker_motorcycle_green, R.drawable.marker_motorcycle_red, R.drawable.marker_motorcycle_yellow, R.drawable.marker_motorcycle_gray),
                "car" to intArrayOf(R.drawable.marker_car_green, R.drawable.marker_car_red, R.drawable.marker_car_yellow, R.drawable.marker_car_gray),
                "truck" to intArrayOf(R.drawable.marker_truck_green, R.drawable.marker_truck_red, R.drawable.marker_truck_yellow, R.drawable.marker_truck_gray),
                "bus" to intArrayOf(R.drawable.marker_bus_green, R.drawable.marker_bus_red, R.drawable.marker_bus_yellow, R.drawable.marker_bus_gray),
                "animal" to intArrayOf(R.drawable.marker_animal_green, R.drawable.marker_animal_red, R.drawable.marker_animal_yellow, R.drawable.marker_animal_gray),
                "personal" to intArrayOf(R.drawable.marker_character_green, R.drawable.marker_character_red, R.drawable.marker_character_yellow, R.drawable.marker_character_gray))
    }
}
