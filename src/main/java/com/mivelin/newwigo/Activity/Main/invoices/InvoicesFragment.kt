/*
 * Shows the user's invoice screen and leaves its logic to InvoicesPresenter, which drives it
 * through showInvoices, showTryAgain, setLoading and showAlert. onCreateView builds the view, the
 * loading dialog and the alert bar, then creates InvoicesModel and the presenter and calls
 * presenter.start(), so all the lateinit fields are set before the presenter runs. onResume
 * forwards each resume to the presenter. User actions flow back the other way: a retry goes to the
 * presenter as an OnViewActionListener, and a tapped invoice opens its page in another app.
 */
package com.mivelin.newwigo.Activity.Main.invoices

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.androidadvance.topsnackbar.TSnackbar
import com.mivelin.newwigo.AppResources
import com.mivelin.newwigo.CustomLib.AlertSnackbar
import com.mivelin.newwigo.CustomLib.ScreenFragment
import com.mivelin.newwigo.CustomLib.LoadingDialog
import com.mivelin.newwigo.R
import com.mivelin.newwigo.adapter.InvoiceAdapter
import com.mivelin.newwigo.model.InvoiceModel
import com.mivelin.newwigo.util.ApiClient

class InvoicesFragment : ScreenFragment(), View.OnClickListener, InvoiceAdapter.OnInvoiceClickListener {

    private lateinit var activity: Activity
    private lateinit var presenter: InvoicesPresenter
    private lateinit var model: InvoicesModel
    private lateinit var rootView: View
    private lateinit var loadingBar: LoadingDialog
    private lateinit var topAlert: AlertSnackbar

    /**
     * Callback the presenter has to implement. onClick casts the presenter to this type, so a
     * presenter without it fails with ClassCastException when retry is pressed.
     */
    interface OnViewActionListener {

        fun onRetry()

    }

    /**
     * Values stored in view tags so that onClick can tell which view was pressed.
     */
    enum class ClickedItemType {

        TRY_AGAIN

    }

    // Consumes every touch on the root view
    object ConsumeTouchListener : View.OnTouchListener {

        /**
         * Returning true marks every touch as handled, so touches on empty parts of this screen do
         * not reach views lying under it.
         */
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            return true
        }

    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // Throws if getActivity() returns null.
        activity = getActivity()!!
        rootView = inflater.inflate(R.layout.fragment_invoices, group,false)
        rootView.setOnTouchListener(ConsumeTouchListener)

        rootView.findViewById<View>(AppResources.ViewIds.toolbar).findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_back).setOnClickListener(object: View.OnClickListener {

            override fun onClick(view: View?) {
                // Leaves the screen by popping the back stack. This throws if the fragment has no
                // fragment manager at that moment.
                fragmentManager!!.popBackStack()
            }

        })

        // The tag must be set before the listener can fire, because onClick reads it to choose the
        // action.
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tryAgain).tag = ClickedItemType.TRY_AGAIN
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tryAgain).setOnClickListener(this)

        loadingBar = LoadingDialog(activity)
        topAlert = AlertSnackbar(activity, rootView)

        model = InvoicesModel(activity)
        presenter = InvoicesPresenter(this, model)
        // Called last so the presenter finds the view, the dialogs and the model already in place.
        presenter.start()

        return rootView
    }

    /**
     * Left empty, so this screen puts nothing into the saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {

    }

    fun showAlert(messageId: Int, alertType: AlertSnackbar.AlertType) {
        val message: String = activity.getString(messageId)
        topAlert.showAlert(alertType, message, TSnackbar.LENGTH_SHORT)
    }

    fun showAlert(message: String, alertType: AlertSnackbar.AlertType) {
        topAlert.showAlert(alertType, message, TSnackbar.LENGTH_SHORT)
    }

    /**
     * Hides the retry panel and shows the list panel. With a null list only the panels change, and
     * any adapter set earlier stays on the RecyclerView.
     */
    fun showInvoices(list: ArrayList<InvoiceModel>?) {
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tryAgainRoot).visibility = View.GONE
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_invoicesRoot).visibility = View.VISIBLE

        if (list != null) {
            val adapter = InvoiceAdapter(list, this)

            rootView.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView).setHasFixedSize(true)
            rootView.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView).layoutManager = LinearLayoutManager(activity)
            rootView.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView).adapter = adapter
        }
    }

    fun setLoading(loading: Boolean) {
        if (loading) {
            loadingBar.show()
        } else {
            loadingBar.dismiss()
        }
    }

    fun showTryAgain() {
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tryAgainRoot).visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_invoicesRoot).visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onShowInvoice(invoiceCode: String) {
        // For invoice code ABC, the URI is the ApiClient base URL followed by
        // /payment/invoice/ABC, opened with ACTION_VIEW.
        val viewInvoice = Intent(Intent.ACTION_VIEW, Uri.parse("${ApiClient.instance.baseUrl}/payment/invoice/$invoiceCode"))
        // Wraps the intent in a chooser so the user picks which app opens the invoice.
        val invoiceChooser = Intent.createChooser(viewInvoice, "Sample App")
        activity.startActivity(invoiceChooser)
    }

    override fun onClick(view: View?) {
        // A view with no tag, or with a tag of another type, makes this cast throw. Only views
        // tagged with a ClickedItemType can use this listener.
        when (view?.tag as ClickedItemType) {

            ClickedItemType.TRY_AGAIN -> {
                (presenter as OnViewActionListener).onRetry()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after the first start() call from onCreateView.
        presenter.resume()
    }

}
