/*
 * Validates login, SMS-code and password-reset input from the view, converts its digits to English
 * digits, and passes the request to the model while the view shows a loading state. The model
 * reports back through the listener callbacks here; each clears loading first, then shows an
 * alert, toast or dialog, or hands the token back to the model on a valid client login. start()
 * must run first so that the view and model know this presenter.
 */
package com.mivelin.newwigo.Activity.Login;

import android.app.Dialog;

import com.mivelin.newwigo.CustomLib.AlertSnackbar;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.LoginResponse;
import com.mivelin.newwigo.util.ApiError;
import com.mivelin.newwigo.util.InputValidator;

import okhttp3.ResponseBody;

/**
 * MVP presenter class<br>
 * API communication is handled inside the Model class<br>
 * it communicates with the model and the view
 */
public final class LoginPresenter implements LoginModel.OnDataFromServerListener, LoginView.OnViewActionListener {
    private final LoginView view;
    private final LoginModel model;

    public LoginPresenter(LoginView view, LoginModel model) {
        this.view = view;
        this.model = model;
    }

    public final void start() {
        view.setPresenter(this);
        model.setPresenter(this);
    }

    @Override
    public void onError(int stat, ResponseBody errorBody) {
        // Loading is cleared before anything else so the busy state ends whatever kind of error
        // arrived.
        view.setLoading(false);
        // -1 means the request got no response from the server
        if (stat != -1) {
            view.showMessage(new ApiError(stat, errorBody).getErrorMessage());
        } else {
            view.showToast(R.string.internet_err);
        }
    }

    @Override
    public void onResetSuccess(Dialog dialog) {
        view.setLoading(false);
        dialog.cancel();
        view.showAlert(R.string.forget_password_done, AlertSnackbar.AlertType.Correct);
    }

    @Override
    public void onSmsSent(Dialog dialog, String phoneNumber) {
        view.setLoading(false);
        dialog.cancel();
        view.showToast(R.string.code_sent);
        view.showForgetPasswordDialog(phoneNumber);
    }

    @Override
    public void resetPassword(Dialog dialog, String phoneNumber, String passwd, String smsCode) {
        // The code must be exactly 5 characters and the password at least 4; for example code
        // "1234" gets invalid_smsCode before the password is looked at, and the phone number is
        // not rechecked here.
        if (smsCode.length() != 5) {
            view.showAlert(R.string.invalid_smsCode, AlertSnackbar.AlertType.Warning);
        } else if (passwd.length() >= 4) {
            view.setLoading(true);
            model.resetPassword(dialog, InputValidator.instance.toEnglishDigits(phoneNumber),
                    InputValidator.instance.toEnglishDigits(passwd), InputValidator.instance.toEnglishDigits(smsCode));
        } else {
            view.showAlert(R.string.invalid_password, AlertSnackbar.AlertType.Warning);
        }
    }

    @Override
    public void onLoginData(LoginResponse loginResponse) {
        view.setLoading(false);
        if (loginResponse == null || loginResponse.getToken().length() < 4) {
            view.showAlert(R.string.invalid_data_from_server, AlertSnackbar.AlertType.Error);
        } else if ("client".equals(loginResponse.getData().getRoles().get(0).getSlug())) {
            model.onLoginSuccess(loginResponse.getToken());
        } else {
            view.showAlert(R.string.invalid_user_type, AlertSnackbar.AlertType.Error);
        }
    }

    @Override
    public void login(String phoneNumber, String passwd) {
        // The phone needs at least 11 characters and the password at least 4; a 10-digit number is
        // rejected before the password is checked. Lengths are measured on the raw input, before
        // digit conversion.
        if (phoneNumber.length() < 11) {
            view.showAlert(R.string.invalid_phoneNumber, AlertSnackbar.AlertType.Warning);
        } else if (passwd.length() >= 4) {
            view.setLoading(true);
            model.login(InputValidator.instance.toEnglishDigits(phoneNumber), InputValidator.instance.toEnglishDigits(passwd));
        } else {
            view.showAlert(R.string.invalid_password, AlertSnackbar.AlertType.Warning);
        }
    }

    public final void pause() {
    }

    @Override
    public void sendVerificationCode(Dialog dialog, String phoneNumber) {
        // Same 11-character minimum as login, but reported with a toast instead of a snackbar
        // alert.
        if (phoneNumber.length() < 11) {
            view.showToast(R.string.invalid_phoneNumber);
        } else {
            view.setLoading(true);
            model.requestSmsCode(dialog, InputValidator.instance.toEnglishDigits(phoneNumber));
        }
    }

    public final void resume() {
        // Runs on every resume, including the first one that follows onCreate.
        view.startVideo();
    }

    @Override
    public void register() {
        model.openRegister();
    }

    public final void destroy() {
    }
}
