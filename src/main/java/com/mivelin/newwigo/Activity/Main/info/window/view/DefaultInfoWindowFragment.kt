/*
 * Shows a basic info window for a marker that arrives in the fragment arguments under MARKER.
 * onCreateView reads the marker and creates and starts a PanelPresenter. onViewCreated then fills
 * the title and snippet views, and onPause stops the presenter.
 */
package com.mivelin.newwigo.Activity.Main.info.window.view

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivelin.newwigo.CustomLib.SansBoldTextView
import com.mivelin.newwigo.CustomLib.SansTextView
import com.mivelin.newwigo.R
import com.mivelin.newwigo.model.MarkerDataModel

class DefaultInfoWindowFragment : Fragment() {
    private lateinit var activity : Activity
    private var markerData : MarkerDataModel? = null
    private lateinit var presenter: PanelPresenter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity = getActivity()!!
        // The !! throws when arguments are missing, and the cast fails unless MARKER holds a
        // MarkerDataModel.
        markerData = (arguments!!.getSerializable("MARKER") as MarkerDataModel)
        presenter= PanelPresenter(this)
        presenter.onStart()
        return inflater.inflate(R.layout.info_window_default_form_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null title or snippet is shown as empty text.
        view.findViewById<SansBoldTextView>(R.id.textView_title).text = markerData?.title ?: ""
        view.findViewById<SansTextView>(R.id.textView_snippet).text = markerData?.snippet ?: ""

    }

    /**
     * Stops the presenter that onCreateView created and started.
     */
    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }
}
