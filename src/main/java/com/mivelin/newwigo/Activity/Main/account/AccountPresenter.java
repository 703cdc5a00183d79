/*
 * Connects the settings screen to its model: actions from the fragment are checked here and turned
 * into model calls, and replies come back through the listener methods, which hide the loading
 * indicator and update the view. Loading takes two steps. showProfile asks the model for the
 * tracer list, and only showTracers ends the wait. The fetch, profile update and password change
 * requests each read the session token from MainModel first and are skipped when it is null.
 * loadUser registers this object with the model through setPresenter before its first fetch.
 */
package com.mivelin.newwigo.Activity.Main.account;

import android.app.Dialog;

import com.mivelin.newwigo.Activity.Main.MainModel;
import com.mivelin.newwigo.CustomLib.AlertSnackbar;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.ProfileResponse;
import com.mivelin.newwigo.model.TracerModel;
import com.mivelin.newwigo.util.ApiError;
import com.mivelin.newwigo.util.InputValidator;

import okhttp3.ResponseBody;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AccountPresenter implements SettingsFragment.OnViewActionListener, SettingsModel.OnDataFromServerListener {
    private final SettingsFragment view;
    private final SettingsModel model;

    public AccountPresenter(SettingsFragment view, SettingsModel model) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(model, "model");
        this.view = view;
        this.model = model;
    }

    /**
     * Registers this presenter with the model before fetching, so the profile reply is delivered
     * here. Nothing is requested when no session token exists.
     */
    public final void loadUser() {
        model.setPresenter(this);
        this.view.setLoadingVisible(true);
        String token = MainModel.Companion.getSession();
        if (token != null) {
            model.fetchProfile(token);
        }
    }

    @Override
    public void onEditProfileClicked() {
        // The fields default to empty strings, so the dialog opens blank when the model holds no
        // profile.
        String name = "";
        String code = "";
        String phone = "";
        String email = "";
        if (model.getProfile() != null) {
            name = model.getProfile().getName();
            code = model.getProfile().getMcode();
            phone = model.getProfile().getMobile();
            email = model.getProfile().getEmail();
        }
        this.view.showEditProfileDialog(name, code, phone, email);
    }

    @Override
    public void onEditPasswordClicked() {
        this.view.showEditPasswordDialog();
    }

    @Override
    public void showTracers(final ProfileResponse profile, final List<TracerModel> tracers) {
        Intrinsics.checkParameterIsNotNull(tracers, "tracers");
        this.view.setLoadingVisible(false);
        this.view.showProfileAndTracers(profile, tracers);
    }

    @Override
    public void showUpdatedProfile(final ProfileResponse response) {
        this.view.setLoadingVisible(false);
        // The response data is both shown and stored in the model, so a later edit dialog opens
        // with the new values. A null response passes null to both.
        this.view.setUserInfo(response != null ? response.getData() : null);
        model.setProfile(response != null ? response.getData() : null);
    }

    @Override
    public void onProfileEdited(Dialog dialog, String name, String meliCode, String
            phoneNumber, String email) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(meliCode, "meliCode");
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Intrinsics.checkParameterIsNotNull(email, "email");
        // Only the first failed check shows a toast, in the order name, phone, email. For example,
        // a two-letter name such as "Al" shows invalid_fullName even if the phone is also bad.
        // meliCode is passed on without a check.
        if (name.length() < 3)
            this.view.showToast(R.string.invalid_fullName);
        else if (!InputValidator.instance.isValidPhoneNumber(phoneNumber))
            this.view.showToast(R.string.invalid_phoneNumber);
        else if (!InputValidator.instance.isValidEmail(email))
            this.view.showToast(R.string.invalid_email);
        else {
            this.view.setLoadingVisible(true);
            // The dialog is dismissed only after every check passes, so invalid input leaves it
            // open for correction.
            dialog.dismiss();
            final String token = MainModel.Companion.getSession();
            if (token != null)
                this.model.updateProfile(token, name, meliCode, phoneNumber, email);
        }
    }

    @Override
    public void onPasswordChanged(Dialog dialog, final String currentPassword, final String newPassword, final String newPasswordRepeat) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        Intrinsics.checkParameterIsNotNull(currentPassword, "currentPassword");
        Intrinsics.checkParameterIsNotNull(newPassword, "newPassword");
        Intrinsics.checkParameterIsNotNull(newPasswordRepeat, "newPasswordRepeat");
        // Both lengths are measured on the raw input, before digit conversion: "123" has 3
        // characters and is refused. The repeat is compared as typed, so it must match newPassword
        // exactly.
        if (currentPassword.length() < 4 || newPassword.length() < 4)
            this.view.showToast(R.string.invalid_password);
        else if (!Intrinsics.areEqual(newPassword, newPasswordRepeat)) {
            this.view.showToast(R.string.invalid_repeatPassword);
        } else {
            this.view.setLoadingVisible(true);
            dialog.dismiss();
            final String token = MainModel.Companion.getSession();
            // Only the current and new passwords are converted to English digits before sending.
            // The repeat serves only the equality check.
            if (token != null)
                this.model.changePassword(token, InputValidator.instance.toEnglishDigits(currentPassword), InputValidator.instance.toEnglishDigits(newPassword));
        }
    }

    @Override
    public void onPasswordChanged() {
        this.view.setLoadingVisible(false);
        this.view.showAlert(R.string.edit_password_done, AlertSnackbar.AlertType.Correct);
    }

    @Override
    public void onFingerPrintChanged(final boolean checked) {
        // Turning the switch on only opens the fingerprint activity. Turning it off stores pin
        // "-1", the value updateLoginState reads as disabled.
        if (checked) {
            this.model.openFingerprintActivity();
        } else {
            this.model.savePin("-1");
        }
    }

    @Override
    public void onLocationReportMarkerChanged(final boolean checked) {
        this.model.saveLocationReportMarkerVisibility(checked);
    }

    @Override
    public void onLiveLocationPathChanged(final boolean checked) {
        this.model.saveLivePathStatus(checked);
    }

    @Override
    public void onDefaultMapClicked() {
        this.view.showDefaultMapDialog(this.model.getDefaultMapPosition());
    }

    @Override
    public void onDefaultMapSelected(Dialog dialog, final int defaultMapPosition) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        // The dialog is cancelled first, then the position is saved and the home fragment is
        // popped.
        dialog.cancel();
        this.model.saveDefaultMapPosition(defaultMapPosition);
        this.view.popHomeFragment();
    }

    @Override
    public void onSendCommandMethodClicked() {
        this.view.showSendCommandMethodDialog(this.model.getSendCommandMethod());
    }

    @Override
    public void onSendCommandMethodSelected(Dialog dialog, final int sendCommandMethod) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        dialog.cancel();
        this.model.saveSendCommandMethod(sendCommandMethod);
    }

    @Override
    public void onLogoutClicked() {
        this.model.logout();
    }

    @Override
    public void showError(int errorCode, final ResponseBody error, boolean isLoadError) {
        this.view.setLoadingVisible(false);
        // A load failure shows the try-again view in addition to the alert below.
        if (isLoadError) {
            this.view.showTryAgainView();
        }
        // Code -1 shows the generic internet error string. Any other code is turned into a message
        // by ApiError from the code and the response body.
        if (errorCode != -1) {
            this.view.showAlertMessage(new ApiError(errorCode, error).getErrorMessage(), AlertSnackbar.AlertType.Error);
        } else {
            this.view.showAlert(R.string.internet_err, AlertSnackbar.AlertType.Error);
        }
    }

    @Override
    public void showProfile(ProfileResponse response) {
        // This is the second step of loading: the profile is handed to the model to load tracers,
        // and the loading indicator stays visible until showTracers hides it.
        this.model.loadTracerList(response);
    }

    @Override
    public void onTryAgainClicked() {
        // Repeats the initial fetch, but unlike loadUser it does not call setPresenter.
        this.view.setLoadingVisible(true);
        final String token = MainModel.Companion.getSession();
        if (token != null)
            this.model.fetchProfile(token);
    }

    /**
     * Has no body; loading is started by loadUser.
     */
    public final void onStart() {
    }

    public final void updateLoginState() {
        // The fingerprint switch is on whenever the stored pin is anything other than "-1". The
        // other two switches mirror the model's saved flags.
        this.view.setSwitchStates(!Intrinsics.areEqual(this.model.getPin(), "-1"), this.model.isLocationReportMarkerVisible(), this.model.isLivePathEnabled());
    }

}
