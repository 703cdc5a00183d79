/*
 * Runs a four-digit PIN screen in three modes: ENTER_PIN followed by CONFIRM_PIN to set a new PIN,
 * and ENTER to unlock with the stored PIN or a fingerprint. start() must be called first so that
 * both view and model hold this presenter. Digit, clear and fingerprint callbacks then change
 * enteredPin, confirmPin and the mode, show or hide dots, and pass results to the model as
 * savePin, openMainActivity or finishActivity.
 */
package com.mivelin.newwigo.Activity.FingerPrint

import com.mivelin.newwigo.R

class FingerPrintPresenter(private val view: FingerPrinterView, private val model: FingerPrintModel, private var mode: PinMode, private val storedPin: String) : FingerPrinterView.OnViewActionListener {
    /**
     * Holds the digits typed in ENTER_PIN or ENTER; during CONFIRM_PIN it keeps the first PIN so
     * the repeat can be compared against it.
     */
    private var enteredPin = ""
    private var confirmPin = ""

    fun start() {
        view.setPresenter(this)
        model.setPresenter(this)
        if (mode === PinMode.ENTER) {
            view.showFingerPrintDialog()
        }
    }

    override fun onDigitPressed(digit: Int) {
        if (mode === PinMode.ENTER_PIN || mode === PinMode.ENTER) {
            enteredPin += digit.toString()
            // Dot indexes start at zero, so the third digit (length 3) shows dot 2.
            view.showDot(enteredPin.length - 1)
            // Four digits make a full PIN; for example, typing 1, 2, 3, 4 in ENTER_PIN keeps
            // "1234" and moves to CONFIRM_PIN.
            if (enteredPin.length == 4) {
                if (mode === PinMode.ENTER_PIN) {
                    mode = PinMode.CONFIRM_PIN
                    view.setTitleText(R.string.repeat_pin)
                    view.hideDot(4)
                } else {
                    // In ENTER mode a wrong PIN empties enteredPin, so the next attempt starts
                    // again from the first digit.
                    if (enteredPin == storedPin) {
                        model.openMainActivity(model.token)
                    } else {
                        view.showInvalidPin()
                        view.hideDot(4)
                        enteredPin = ""
                    }
                }
            }
        } else if (mode === PinMode.CONFIRM_PIN) {
            confirmPin += digit.toString()
            view.showDot(confirmPin.length - 1)
            if (confirmPin.length == 4) {
                // A repeat that doesn't match is emptied, so the next digit starts the repeat again.
                if (enteredPin == confirmPin) {
                    model.savePin(enteredPin)
                    model.finishActivity()
                } else {
                    view.showInvalidPin()
                    view.hideDot(4)
                    confirmPin = ""
                }
            }
        }
    }

    fun destroy() {

    }

    fun handleBack() {
        // Back during confirmation clears both PINs and returns to the first entry step instead of
        // closing the screen.
        if (mode === PinMode.CONFIRM_PIN) {
            mode = PinMode.ENTER_PIN
            view.setTitleText(R.string.enter_pin)
            view.hideDot(4)
            enteredPin = ""
            confirmPin = ""
        } else {
            model.finishActivity()
        }
    }

    override fun onClearPressed() {
        // Removes the last digit and hides its dot; for example, "123" becomes "12" and dot 2 is
        // hidden, while an empty PIN is left unchanged.
        if (mode === PinMode.ENTER_PIN && enteredPin.isNotEmpty()) {
            enteredPin = enteredPin.substring(0, enteredPin.length - 1)
            view.hideDot(enteredPin.length)
        } else if (mode === PinMode.CONFIRM_PIN && confirmPin.isNotEmpty()) {
            confirmPin = confirmPin.substring(0, confirmPin.length - 1)
            view.hideDot(confirmPin.length)
        }
    }

    /**
     * A fingerprint match opens the main screen with the model's token, the same as a correct PIN.
     */
    override fun onFingerPrintSucceeded() {
        model.openMainActivity(model.token)
    }

    enum class PinMode {
        ENTER_PIN, CONFIRM_PIN, ENTER
    }

}
