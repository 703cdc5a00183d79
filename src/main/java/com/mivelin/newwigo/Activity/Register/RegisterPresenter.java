/*
 * Mediates registration between the screen and the data layer. The view reports a register
 * request, which is validated field by field before the model is asked to register, and the model
 * reports success or error back here. Only a fully valid form turns the progress indicator on, and
 * both server outcomes turn it off again.
 */
package com.mivelin.newwigo.Activity.Register;

import com.mivelin.newwigo.CustomLib.AlertSnackbar;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.LoginResponse;
import com.mivelin.newwigo.util.ApiError;
import com.mivelin.newwigo.util.InputValidator;

import okhttp3.ResponseBody;

public final class RegisterPresenter implements RegisterModel.OnDataFromServerListener, RegisterView.OnViewActionListener {
	private final RegisterView view;
	private final RegisterModel model;

	public RegisterPresenter(RegisterView view, RegisterModel model) {
		this.view = view;
		this.model = model;
	}

	public void start() {
		view.setPresenter(this);
		model.setPresenter(this);

	}

	@Override
	public void onRegisterRequested(String fullName, String phoneNumber, String email, String meliCode, String password, String passwordRepeat) {

		// Checks run in a fixed order and only the first failure is shown; e.g. a two-letter name
		// gives the name warning even when the email is also invalid.
		if (fullName.length() < 3) {
			view.showAlertById(R.string.invalid_fullName, AlertSnackbar.AlertType.Warning);
		} else if (!InputValidator.instance.isValidPhoneNumber(phoneNumber)) {
			view.showAlertById(R.string.invalid_phoneNumber, AlertSnackbar.AlertType.Warning);
		} else if (!InputValidator.instance.isValidEmail(email)) {
			view.showAlertById(R.string.invalid_email, AlertSnackbar.AlertType.Warning);
		} else if (meliCode.length() < 10) view.showAlertById(R.string.invalid_meliCode, AlertSnackbar.AlertType.Warning);
		else if (password.length() < 4) view.showAlertById(R.string.invalid_password, AlertSnackbar.AlertType.Warning);
		else if (!passwordRepeat.equals(password))
			view.showAlertById(R.string.invalid_repeatPassword, AlertSnackbar.AlertType.Warning);
		else {
			view.setProgressVisible(true);
			model.register(phoneNumber, password, fullName, email, meliCode);
		}
	}

	@Override
	public void onRegisterSuccess(LoginResponse response) {
		view.setProgressVisible(false);
		// A token shorter than 4 characters is handled the same as a null response, as invalid
		// server data; otherwise registration continues with a token login.
		if (response != null && response.getToken().length() >= 4) {
			model.loginWithToken(response.getToken());
		} else view.showAlertById(R.string.invalid_data_from_server, AlertSnackbar.AlertType.Error);
	}

	@Override
	public void onRegisterError(int code, ResponseBody error) {
		view.setProgressVisible(false);
		// A code of -1 shows the internet error message instead of building an ApiError from the
		// body.
		if (code != -1) {
			ApiError apiError = new ApiError(code, error);
			view.showAlert(apiError.getErrorMessage(), AlertSnackbar.AlertType.Error);
		} else view.showAlertById(R.string.internet_err, AlertSnackbar.AlertType.Error);
	}

	public void pause() {

	}

	public void resume() {
		view.restartVideo();
	}

	public void destroy() {

	}
}
