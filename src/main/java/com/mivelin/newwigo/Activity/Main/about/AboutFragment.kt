/*
 * Shows the about screen: it fills in the toolbar title, version label and a justified
 * description, tags four contact buttons with ClickedItemType values and routes their clicks
 * through one onClick. A ContactPresenter built on a ContactModel gets those clicks through
 * OnViewActionListener; it is attached once the view exists and resumed on each onResume. The
 * support button opens a dialog instead, whose four contact rows forward to the same presenter and
 * whose three cancel targets close it.
 */
package com.mivelin.newwigo.Activity.Main.about

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import com.mivelin.newwigo.AppResources.ViewIds
import com.mivelin.newwigo.CustomLib.ScreenFragment
import com.mivelin.newwigo.CustomLib.JustifiedTextView
import com.mivelin.newwigo.CustomLib.SansButton
import com.mivelin.newwigo.CustomLib.SansLightTextView
import com.mivelin.newwigo.CustomLib.SansTextView
import com.mivelin.newwigo.R

class AboutFragment : ScreenFragment(), View.OnClickListener {

    /**
     * All four fields are lateinit and assigned in onCreateView, so onResume and onClick rely on
     * the view having been created first.
     */
    private lateinit var activity : Activity
    private lateinit var rootView : View
    private lateinit var model : ContactModel
    private lateinit var presenter : ContactPresenter

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container : ViewGroup?, savedInstanceState: Bundle?) :
            View? {
        // getActivity() is non-null only while the fragment is attached, which holds during
        // onCreateView; the stored Activity later serves as the context for the model and the
        // support dialog.
        activity = getActivity()!!
        rootView = inflater.inflate(R.layout.fragment_about, container, false)
        // Touches that no child view handles fall through to the root, where TouchConsumer takes
        // them.
        rootView.setOnTouchListener(TouchConsumer)

        val toolbar : View? = rootView.findViewById(ViewIds.toolbar)
        val toolbarTitle : SansTextView = toolbar!!.findViewById(ViewIds.toolbar_title)
        toolbarTitle.text = "درباره ما"
        val version : SansLightTextView = rootView.findViewById(ViewIds.textView_version)
        version.text = "نسخه : 1.1.3"
        val desc : JustifiedTextView = rootView.findViewById(ViewIds.textView_description)
        // The typeface is read from the app's assets each time the view is created, so the path
        // must match a font packaged under assets/fonts.
        desc.setTypeFace(Typeface.createFromAsset(getActivity()!!.getAssets(), "fonts/iran_sans_mobile.ttf"))
        rootView.findViewById<JustifiedTextView>(ViewIds.textView_description).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                13f)
        rootView.findViewById<JustifiedTextView>(ViewIds.textView_description).setLineSpacing(11)
        rootView.findViewById<JustifiedTextView>(ViewIds.textView_description)
                .text = resources.getString(R.string.about_description)

        // onClick switches on these tags, so any button given this fragment as its listener must
        // carry a ClickedItemType tag first.
        rootView.findViewById<LinearLayout>(ViewIds.btn_eMail).tag = ClickedItemType.EMAIL
        rootView.findViewById<LinearLayout>(ViewIds.btn_telegram).tag = ClickedItemType.TELEGRAM
        rootView.findViewById<LinearLayout>(ViewIds.btn_webSite).tag = ClickedItemType.WEB
        rootView.findViewById<LinearLayout>(ViewIds.btn_callSupport).tag = ClickedItemType.SUPPORT

        rootView.findViewById<LinearLayout>(ViewIds.btn_eMail).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(ViewIds.btn_telegram).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(ViewIds.btn_webSite).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(ViewIds.btn_callSupport).setOnClickListener(this)

        // The presenter is attached only after the views and listeners are in place, and before
        // onResume calls presenter.resume.
        model = ContactModel(activity)
        presenter = ContactPresenter(this, model)
        presenter.attach()

        return rootView
    }


    override fun onClick(v : View?) {
        // The cast needs a ClickedItemType tag; a null view or an untagged one throws here. Email,
        // Telegram and web go to the presenter, while support stays in the fragment to show the
        // dialog.
        when (v?.tag as ClickedItemType) {
            ClickedItemType.EMAIL    -> (presenter as OnViewActionListener).onEmailClicked()
            ClickedItemType.TELEGRAM -> (presenter as OnViewActionListener).onTelegramClicked()
            ClickedItemType.WEB      -> (presenter as OnViewActionListener).onWebClicked()
            ClickedItemType.SUPPORT  -> showSupportDialog()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // The fragment lifecycle runs onCreateView before onResume, so presenter is already set
        // here.
        presenter.resume()
    }


    /**
     * A new dialog is built on each support click and no reference to it is kept; the three cancel
     * targets close it, while the four contact rows forward to the presenter and leave it open.
     */
    private fun showSupportDialog() {
        val dialog : Dialog = Dialog(activity)
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_call_support)
        dialog.window!!.setLayout( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        // The transparent window background lets only the layout's own background show.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.findViewById<LinearLayout>(ViewIds.linearLayout_left)
                .setOnClickListener(CancelLeftListener(dialog))

        dialog.findViewById<LinearLayout>(ViewIds.linearLayout_right)
                .setOnClickListener(CancelRightListener(dialog))

        dialog.findViewById<SansButton>(ViewIds.button_cancel)
                .setOnClickListener(CancelButtonListener(dialog))

        dialog.findViewById<LinearLayout>(ViewIds.btn_callSupport_whatsapp1)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v : View?) {
                        (presenter as OnViewActionListener).onWhatsapp1Clicked()
                    }
                })

        dialog.findViewById<LinearLayout>(ViewIds.btn_callSupport_whatsapp2)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v : View?) {
                        (presenter as OnViewActionListener).onWhatsapp2Clicked()
                    }
                })

        dialog.findViewById<LinearLayout>(ViewIds.btn_callSupport_phoneCall1)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v : View?) {
                        (presenter as OnViewActionListener).onPhoneCall1Clicked()
                    }
                })

        dialog.findViewById<LinearLayout>(ViewIds.btn_callSupport_phoneCall2)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v : View?) {
                        (presenter as OnViewActionListener).onPhoneCall2Clicked()
                    }
                })

        dialog.show()

    }


    //———— Sub Class ———————————————————————————————————————————————————————————————————————————————————————————————————
    enum class ClickedItemType {
        EMAIL,
        TELEGRAM,
        WEB,
        SUPPORT
    }

    /**
     * Callbacks that the fragment forwards to the presenter: three come from the main contact
     * buttons and four from rows in the support dialog.
     */
    interface OnViewActionListener {

        fun onEmailClicked()

        fun onTelegramClicked()

        fun onWebClicked()

        fun onWhatsapp1Clicked()

        fun onWhatsapp2Clicked()

        fun onPhoneCall1Clicked()

        fun onPhoneCall2Clicked()

    }
}
