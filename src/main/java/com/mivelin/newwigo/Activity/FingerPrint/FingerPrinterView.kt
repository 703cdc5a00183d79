/*
 * Shows a numeric PIN keypad with four dot indicators and an optional fingerprint key, and
 * forwards each key press to a presenter. The init block inflates the layout, tags every key with
 * a ClickedItemType and registers this view as its click listener. onClick reads that tag and
 * calls the presenter through OnViewActionListener. The presenter is lateinit, so setPresenter
 * must run before any key press or fingerprint success. The mode string controls the fingerprint
 * key: "ENTER_PIN" hides it, and only "ENTER" opens the fingerprint dialog, which runs Reprint
 * authentication.
 */
package com.mivelin.newwigo.Activity.FingerPrint

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import com.mivelin.newwigo.AppResources
import com.mivelin.newwigo.CustomLib.AlertSnackbar
import com.mivelin.newwigo.CustomLib.SansButton
import com.mivelin.newwigo.CustomLib.SansTextView
import com.mivelin.newwigo.R
import com.github.ajalt.reprint.core.AuthenticationFailureReason
import com.github.ajalt.reprint.core.AuthenticationListener
import com.github.ajalt.reprint.core.Reprint

/**
 * Lint warns when a view lacks the standard constructors; this view takes an Activity and a mode,
 * so it can only be built in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class FingerPrinterView(private val activity: Activity, private val mode: String) : FrameLayout(activity), View.OnClickListener {
	/**
	 * Each key's view carries one of these as its tag, so a single onClick can tell the twelve
	 * keys apart.
	 */
	private enum class ClickedItemType {
		KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6,
		KEY_7, KEY_8, KEY_9, KEY_0, KEY_CLEAR, ENTER_BY_FINGER_PRINTER
	}

	private var helper: AlertSnackbar
	/**
	 * If this is read before setPresenter runs, Kotlin throws
	 * UninitializedPropertyAccessException. Every use casts it to OnViewActionListener, so the
	 * object passed in must also implement that interface.
	 */
	private lateinit var presenter: FingerPrintPresenter

	init {
		// Passing this as the root attaches the inflated layout to this view and returns the root,
		// which the snackbar helper later receives.
		val view = FrameLayout.inflate(context, R.layout.activity_finger_printer, this)
		// Every key registered below needs a tag, because onClick casts the tag to ClickedItemType
		// and a view without one would throw.
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_1).tag = ClickedItemType.KEY_1
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_2).tag = ClickedItemType.KEY_2
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_3).tag = ClickedItemType.KEY_3
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_4).tag = ClickedItemType.KEY_4
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_5).tag = ClickedItemType.KEY_5
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_6).tag = ClickedItemType.KEY_6
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_7).tag = ClickedItemType.KEY_7
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_8).tag = ClickedItemType.KEY_8
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_9).tag = ClickedItemType.KEY_9
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_0).tag = ClickedItemType.KEY_0
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_clear).tag = ClickedItemType.KEY_CLEAR
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_enter_by_finger_printer).tag = ClickedItemType.ENTER_BY_FINGER_PRINTER

		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_1).setOnClickListener(this)
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_2).setOnClickListener(this)
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_3).setOnClickListener(this)
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_4).setOnClickListener(this)
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_5).setOnClickListener(this)
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_6).setOnClickListener(this)
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_7).setOnClickListener(this)
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_8).setOnClickListener(this)
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_9).setOnClickListener(this)
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_0).setOnClickListener(this)
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_clear).setOnClickListener(this)
		this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_enter_by_finger_printer).setOnClickListener(this)

		// Setting "Finger Printer" label visibility
		if (mode == "ENTER_PIN")
			// INVISIBLE keeps the key's space, so the keypad grid does not shift. Any mode other
			// than "ENTER_PIN" leaves the key visible.
			this.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_enter_by_finger_printer).visibility = View.INVISIBLE

		// Built last, after the layout is inflated, from the activity and the inflated root.
		helper = AlertSnackbar(activity, view)
	}

	/**
	 * Only makes the message visible; nothing in this view hides it again.
	 */
	public fun showInvalidPin() {
		val textViewInvalidPin = this.findViewById<SansTextView>(AppResources.ViewIds.textView_invalidPin)
		textViewInvalidPin.visibility = View.VISIBLE
	}

	/**
	 * value is a string resource id, resolved through the activity.
	 */
	public fun setTitleText(value: Int) {
		this.findViewById<SansTextView>(AppResources.ViewIds.textView_title).text = activity.getString(value)
	}

	/**
	 * Each dot is a ViewSwitcher, with child 0 treated as empty and child 1 as filled. Positions 0
	 * to 3 fill one dot, 4 fills all four, and any other value does nothing. The displayedChild
	 * check is needed because showNext on a two-child switcher wraps around. For example, calling
	 * showDot(1) twice leaves the second dot on child 1 instead of toggling it back to 0.
	 */
	public fun showDot(position: Int) {
		when (position) {
			0 -> {
				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_firstDot).displayedChild == 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_firstDot).showNext()
				}
			}

			1 -> {
				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_secondDot).displayedChild == 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_secondDot).showNext()
				}
			}

			2 -> {
				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_thirdDot).displayedChild == 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_thirdDot).showNext()
				}
			}

			3 -> {
				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_fourthDot).displayedChild == 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_fourthDot).showNext()
				}
			}

			// Fills every dot at once. Each dot is guarded separately, so dots that are already
			// filled stay filled.
			4 -> {
				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_firstDot).displayedChild == 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_firstDot).showNext()
				}

				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_secondDot).displayedChild == 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_secondDot).showNext()
				}

				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_thirdDot).displayedChild == 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_thirdDot).showNext()
				}

				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_fourthDot).displayedChild == 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_fourthDot).showNext()
				}
			}
		}
	}

	/**
	 * Mirror of showDot. The guard stops showPrevious from wrapping an empty dot (child 0) around
	 * to the filled child.
	 */
	public fun hideDot(position: Int) {
		when (position) {
			0 -> {
				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_firstDot).displayedChild != 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_firstDot).showPrevious()
				}
			}

			1 -> {
				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_secondDot).displayedChild != 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_secondDot).showPrevious()
				}
			}

			2 -> {
				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_thirdDot).displayedChild != 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_thirdDot).showPrevious()
				}
			}

			3 -> {
				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_fourthDot).displayedChild != 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_fourthDot).showPrevious()
				}
			}

			// Empties all four dots. Each one is guarded, so calling this on an empty row changes
			// nothing.
			4 -> {
				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_firstDot).displayedChild != 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_firstDot).showPrevious()
				}

				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_secondDot).displayedChild != 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_secondDot).showPrevious()
				}

				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_thirdDot).displayedChild != 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_thirdDot).showPrevious()
				}

				if (findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_fourthDot).displayedChild != 0) {
					findViewById<ViewSwitcher>(AppResources.ViewIds.viewSwitcher_fourthDot).showPrevious()
				}
			}
		}
	}

	/**
	 * Builds a new dialog on every call and starts Reprint listening before the dialog is shown.
	 */
	public fun showFingerPrintDialog() {
		val dialog = Dialog(activity)
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		dialog.setContentView(R.layout.dialog_enter_by_finger_printer)
		// Full width with wrapped height. The transparent window background leaves only the
		// layout's own drawing visible.
		dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
		// All three controls call cancel, which fires the cancel listener below and so stops
		// Reprint listening.
		dialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_left).setOnClickListener(LeftCancelClickListener(dialog))
		dialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_right).setOnClickListener(RightCancelClickListener(dialog))
		dialog.findViewById<SansButton>(AppResources.ViewIds.button_cancel).setOnClickListener(CancelButtonClickListener(dialog))
		// Cancelling the dialog also stops the sensor listening.
		dialog.setOnCancelListener { Reprint.cancelAuthentication() }

		// A success notifies the presenter. This callback does not dismiss the dialog.
		Reprint.authenticate(object : AuthenticationListener {
			override fun onSuccess(moduleTag: Int) {
				(presenter as OnViewActionListener).onFingerPrintSucceeded()
			}

			// Every failure, fatal or not, only reveals the invalid-finger text. The reason,
			// message and code are not used.
			override fun onFailure(failureReason: AuthenticationFailureReason, fatal: Boolean, errorMessage: CharSequence, moduleTag: Int, errorCode: Int) {
				dialog.findViewById<SansTextView>(AppResources.ViewIds.textView_invalidFinger).visibility = View.VISIBLE
			}
		})

		// Shown after authenticate has been called, so listening is already active when the dialog
		// appears.
		dialog.show()
	}

	/**
	 * Holds the dialog it was built with. It behaves the same as the other two listeners below.
	 */
	private class LeftCancelClickListener(val dialog: Dialog) : View.OnClickListener {
		override fun onClick(view: View?) {
			dialog.cancel()
		}
	}

	private class RightCancelClickListener(val dialog: Dialog) : View.OnClickListener {
		override fun onClick(view: View?) {
			dialog.cancel()
		}
	}

	private class CancelButtonClickListener(val dialog: Dialog) : View.OnClickListener {
		override fun onClick(view: View?) {
			dialog.cancel()
		}
	}

	/**
	 * Must be called before the user can press a key or complete a fingerprint scan.
	 */
	public fun setPresenter(presenter: FingerPrintPresenter) {
		this.presenter = presenter
	}

	/**
	 * Callbacks this view makes. The presenter passed to setPresenter is cast to this type on
	 * every use.
	 */
	interface OnViewActionListener {
		public fun onDigitPressed(digit: Int)

		public fun onClearPressed()

		public fun onFingerPrintSucceeded()
	}

	/**
	 * The as cast is non-null, so a null view or a view without a ClickedItemType tag throws. For
	 * example, tapping linearLayout_7 reads tag KEY_7 and calls onDigitPressed(7).
	 */
	override fun onClick(v: View?) {
		when (v?.tag as ClickedItemType) {
			ClickedItemType.KEY_1 -> {
				(presenter as OnViewActionListener).onDigitPressed(1)
			}

			ClickedItemType.KEY_2 -> {
				(presenter as OnViewActionListener).onDigitPressed(2)
			}

			ClickedItemType.KEY_3 -> {
				(presenter as OnViewActionListener).onDigitPressed(3)
			}

			ClickedItemType.KEY_4 -> {
				(presenter as OnViewActionListener).onDigitPressed(4)
			}

			ClickedItemType.KEY_5 -> {
				(presenter as OnViewActionListener).onDigitPressed(5)
			}

			ClickedItemType.KEY_6 -> {
				(presenter as OnViewActionListener).onDigitPressed(6)
			}

			ClickedItemType.KEY_7 -> {
				(presenter as OnViewActionListener).onDigitPressed(7)
			}

			ClickedItemType.KEY_8 -> {
				(presenter as OnViewActionListener).onDigitPressed(8)
			}

			ClickedItemType.KEY_9 -> {
				(presenter as OnViewActionListener).onDigitPressed(9)
			}

			ClickedItemType.KEY_0 -> {
				(presenter as OnViewActionListener).onDigitPressed(0)
			}

			ClickedItemType.KEY_CLEAR -> {
				(presenter as OnViewActionListener).onClearPressed()
			}

			ClickedItemType.ENTER_BY_FINGER_PRINTER -> {
				// Only "ENTER" mode opens the dialog. In any other mode the fingerprint key is
				// ignored, and in "ENTER_PIN" it is also invisible.
				if (mode == "ENTER") {
					showFingerPrintDialog()
				}
			}
		}
	}
}
