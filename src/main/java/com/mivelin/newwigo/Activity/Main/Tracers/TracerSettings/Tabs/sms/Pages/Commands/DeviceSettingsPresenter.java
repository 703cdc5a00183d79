/*
 * Routes tracer setting commands for TracerAlarmSettingsFragment through TracerSettingsModel,
 * either online or by SMS, and shows each outcome on the view. Send method position 0 is online
 * with SMS fallback, 1 is online only and 2 is SMS only. An online send returns a request token. A
 * chain of status checks, each two seconds apart, reuses that token until the device replies or
 * about three seconds have passed since the first check. requestToken and firstCheckTime hold one
 * command's state, and the model's callbacks reach this presenter only after reload registers it.
 */
package com.mivelin.newwigo.Activity.Main.Tracers.TracerSettings.Tabs.sms.Pages.Commands;

import android.os.Handler;
import android.widget.LinearLayout;

import com.mivelin.newwigo.Activity.Main.Fragment.Tracers.SubFragment.TracerSettings.SettingsPagerFragments.TracerSettings.TracerSettingsModel;
import com.mivelin.newwigo.Activity.Main.MainModel;
import com.mivelin.newwigo.Activity.Main.TracerSettings.Commands.TracerAlarmSettingsFragment;
import com.mivelin.newwigo.Activity.Main.Tracers.TracerSettings.Tabs.sms.TracerSettingsTabsFragment;
import com.mivelin.newwigo.CustomLib.AlertSnackbar;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.CheckOnlineCommandResponse;
import com.mivelin.newwigo.model.SendOnlineCommandResponse;
import com.mivelin.newwigo.util.ApiError;
import com.mivelin.newwigo.util.InputValidator;

import okhttp3.ResponseBody;

public final class DeviceSettingsPresenter implements TracerAlarmSettingsFragment.TracerSettingsListener, TracerSettingsModel.OnDataFromServerListener, TracerSettingsModel.OnSmsStatusListener {

    /**
     * Time a command's first status check was issued. onCommandChecked compares the current time
     * against it to stop polling.
     */
    private long firstCheckTime;
    private final TracerAlarmSettingsFragment view;
    private final TracerSettingsModel model;
    /**
     * Token returned by the last online send and read by each delayed check, so a newer send
     * redirects polls already scheduled.
     */
    private String requestToken;

    public DeviceSettingsPresenter(TracerAlarmSettingsFragment view, TracerSettingsModel model) {
        this.view = view;
        this.model = model;
        this.requestToken = "";
    }

    public final void reload() {
        model.setPresenter(this);
        // Reads the tabs fragment's tracerData, so a tabs fragment must have been created before
        // reload.
        view.configureTracer(TracerSettingsTabsFragment.Companion.getTracerData().getType().getCode());
    }

    public final void onPause() {

    }

    @Override
    public void onCommandSent(SendOnlineCommandResponse responseData, String command, LinearLayout tracerAlarmCell) {
        // Saved to the field before posting, because the delayed runnable reads requestToken when
        // it runs.
        requestToken = responseData.getData().getToken();
        // The no-argument Handler posts to the current thread's looper; if the session has ended
        // by then, no check is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String token = MainModel.Companion.getSession();
                if (token != null) {
                    // The command is normalised to English digits again before each status check.
                    model.checkCommand(token, TracerSettingsTabsFragment.Companion.getTracerData().getId(), requestToken, InputValidator.instance.toEnglishDigits(command), tracerAlarmCell);
                }
                firstCheckTime = System.currentTimeMillis();
            }
        }, 2000);
    }

    @Override
    public void onCommandChecked(CheckOnlineCommandResponse responseData, String command, LinearLayout tracerAlarmCell) {
        // 3 means the device answered: loading stops and its reply is shown for 7000 ms. 1 and 2
        // mean pending; other statuses change nothing.
        switch (responseData.getRequestStatus()) {
            case 3:
                view.setLoading(false);
                view.showAlertWithDuration(responseData.getData().getResponse(), AlertSnackbar.AlertType.Correct, 7000);
                // Only row-based sends pass a cell; the other send methods pass null.
                if (tracerAlarmCell != null)
                    view.setGreyBackground(tracerAlarmCell);
                break;
            case 2:
            case 1:
                // Stop polling once about three seconds have passed since the first check
                if ((System.currentTimeMillis() - firstCheckTime) / 100 > 30) {
                    view.setLoading(false);
                    // Send method 0 falls back to SMS
                    if (model.getSendMethodPosition() == 0) {
                        model.sendSms(TracerSettingsTabsFragment.Companion.getTracerData().getSimNumber(), InputValidator.instance.toEnglishDigits(command), tracerAlarmCell);
                    } else {
                        view.showAlertById(R.string.server_err, AlertSnackbar.AlertType.Error);
                    }
                    return;
                }
                // One further check per pending reply, again two seconds later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String token = MainModel.Companion.getSession();
                        if (token != null) {
                            model.checkCommand(token, TracerSettingsTabsFragment.Companion.getTracerData().getId(), requestToken, InputValidator.instance.toEnglishDigits(command), tracerAlarmCell);
                        }
                    }
                }, 2000);
                break;
        }
    }

    @Override
    public void onCommandError(int status, ResponseBody apiError, String command, LinearLayout tracerAlarmCell) {
        view.setLoading(false);
        if (model.getSendMethodPosition() == 0) {
            model.sendSms(TracerSettingsTabsFragment.Companion.getTracerData().getSimNumber(), InputValidator.instance.toEnglishDigits(command), tracerAlarmCell);
        } else if (status != -1) {
            view.showAlert(new ApiError(status, apiError).getErrorMessage(), AlertSnackbar.AlertType.Error);
        } else {
            view.showAlertById(R.string.internet_err, AlertSnackbar.AlertType.Error);
        }
    }

    @Override
    public void onSmsSent(LinearLayout tracerAlarmCell) {
        view.showAlertById(R.string.send_sms_successful, AlertSnackbar.AlertType.Correct);
        if (tracerAlarmCell != null)
            view.setGreyBackground(tracerAlarmCell);
    }

    @Override
    public void onSmsFailed() {
        view.showAlertById(R.string.send_sms_error, AlertSnackbar.AlertType.Warning);
    }

    @Override
    public void sendCommand(String command) {
        switch (model.getSendMethodPosition()) {
            case 0:
            case 1:
                view.setLoading(true);
                String token = MainModel.Companion.getSession();
                if (token != null)
                    model.sendCommand(token, TracerSettingsTabsFragment.Companion.getTracerData().getId(), InputValidator.instance.toEnglishDigits(command), null);
                break;
            case 2:
                model.sendSms(TracerSettingsTabsFragment.Companion.getTracerData().getSimNumber(), InputValidator.instance.toEnglishDigits(command), null);
                break;
        }
    }

    @Override
    public void sendCommandWithLayout(String command, LinearLayout tracerAlarmCell) {
        switch (model.getSendMethodPosition()) {
            case 0:
            case 1:
                view.setLoading(true);
                String token = MainModel.Companion.getSession();
                if (token != null)
                    model.sendCommand(token, TracerSettingsTabsFragment.Companion.getTracerData().getId(), InputValidator.instance.toEnglishDigits(command), tracerAlarmCell);
                break;
            case 2:
                model.sendSms(TracerSettingsTabsFragment.Companion.getTracerData().getSimNumber(), InputValidator.instance.toEnglishDigits(command), tracerAlarmCell);
                break;
        }
    }

    @Override
    public void sendCommandWithFlag(String command, boolean canSendOnline) {
        if (canSendOnline) {
            switch (model.getSendMethodPosition()) {
                case 0:
                case 1:
                    view.setLoading(true);
                    String token = MainModel.Companion.getSession();
                    if (token != null)
                        model.sendCommand(token, TracerSettingsTabsFragment.Companion.getTracerData().getId(), InputValidator.instance.toEnglishDigits(command), null);
                    break;
                case 2:
                    model.sendSms(TracerSettingsTabsFragment.Companion.getTracerData().getSimNumber(), InputValidator.instance.toEnglishDigits(command), null);
                    break;
            }
        } else {
            model.sendSms(TracerSettingsTabsFragment.Companion.getTracerData().getSimNumber(), InputValidator.instance.toEnglishDigits(command), null);
        }
    }

}
