/*
 * Sends a command to the current tracer, either online through AlarmSettingsModel or by SMS, and
 * reports each outcome on AlarmSettingsFragment. Send method position 0 is online with SMS
 * fallback, 1 is online only and 2 is SMS only. An online send yields a request token. Two seconds
 * later the status is polled, then again every two seconds while it is pending, until the device
 * answers or the time limit passes. The model calls back into this presenter, so reload must
 * register it first.
 */
package com.mivelin.newwigo.Activity.Main.Tracers.AlarmSettings;

import android.os.Handler;
import android.widget.LinearLayout;

import com.mivelin.newwigo.Activity.Main.MainModel;
import com.mivelin.newwigo.Activity.Main.Tracers.TracerSettings.Tabs.sms.TracerSettingsTabsFragment;
import com.mivelin.newwigo.CustomLib.AlertSnackbar;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.CheckOnlineCommandResponse;
import com.mivelin.newwigo.model.SendOnlineCommandResponse;
import com.mivelin.newwigo.util.ApiError;
import com.mivelin.newwigo.util.InputValidator;

import okhttp3.ResponseBody;

public final class SendMessagePresenter implements AlarmSettingsFragment.OnViewActionListener, AlarmSettingsModel.OnDataFromServerListener, AlarmSettingsModel.OnSmsStatusListener {

    private final AlarmSettingsFragment view;
    private final AlarmSettingsModel model;

    /**
     * Token from the last online send, reused by every status poll; a second send before the first
     * ends replaces it, and pending polls then follow the new command.
     */
    private String requestToken;
    /**
     * Set when a command's first status check is issued; the timeout test in onCheckResponse
     * measures from this value.
     */
    private long firstCheckTime;

    public SendMessagePresenter(AlarmSettingsFragment view, AlarmSettingsModel model) {
        this.view = view;
        this.model = model;
        requestToken = "";
    }

    /**
     * Registers this presenter as the model's listener, then builds the alarm rows for the type
     * code of the tracer held by TracerSettingsTabsFragment.
     */
    public final void reload() {
        model.setPresenter(this);
        view.setupTracerAlarms(TracerSettingsTabsFragment.Companion.getTracerData().getType().getCode());
    }

    public final void onPause() {

    }

    @Override
    public void onCommandResponse(SendOnlineCommandResponse responseData, String command, LinearLayout tracerAlarmCell) {
        requestToken = responseData.getData().getToken();
        // Handler() binds to the calling thread's looper, so the first check runs there after 2000
        // ms; with no session token no check is sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String token = MainModel.Companion.getSession();
                if (token != null) {
                    model.checkCommandStatus(token, TracerSettingsTabsFragment.Companion.getTracerData().getId(), requestToken, command, tracerAlarmCell);
                }
                firstCheckTime = System.currentTimeMillis();
            }
        }, 2000);
    }

    @Override
    public void onCheckResponse(CheckOnlineCommandResponse responseData, String command, LinearLayout tracerAlarmCell) {
        // Status 3 finishes with the device's reply, shown for 7000 ms; 1 and 2 are still pending;
        // any other status leaves the view unchanged.
        switch (responseData.getRequestStatus()) {
            case 3:
                view.setLoading(false);
                view.showAlert(responseData.getData().getResponse(), AlertSnackbar.AlertType.Correct, 7000);
                // The cell is null for sends from the one-argument sendCommand, so only row sends
                // grey their row.
                if (tracerAlarmCell != null) {
                    view.setGreyBackground(tracerAlarmCell);
                }
                break;
            case 2:
            case 1:
                // Stop polling once about three seconds have passed since the first check
                if ((System.currentTimeMillis() - firstCheckTime) / 100 > 30) {
                    view.setLoading(false);
                    // Send method 0 falls back to SMS
                    if (model.getSendMethodPosition() == 0) {
                        model.sendSms(TracerSettingsTabsFragment.Companion.getTracerData().getSimNumber(), command, tracerAlarmCell);
                    } else {
                        view.showAlert(R.string.server_err, AlertSnackbar.AlertType.Error);
                    }
                    return;
                }
                // Each pending reply schedules exactly one further check with the same
                // requestToken.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String token = MainModel.Companion.getSession();
                        if (token != null) {
                            model.checkCommandStatus(token, TracerSettingsTabsFragment.Companion.getTracerData().getId(), requestToken, command, tracerAlarmCell);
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
            view.showAlert(R.string.internet_err, AlertSnackbar.AlertType.Error);
        }
    }

    @Override
    public void onSmsSent(LinearLayout tracerAlarmCell) {
        view.showAlert(R.string.send_sms_successful, AlertSnackbar.AlertType.Correct);
        if (tracerAlarmCell != null)
            view.setGreyBackground(tracerAlarmCell);
    }

    @Override
    public void onSmsFailed() {
        view.showAlert(R.string.send_sms_error, AlertSnackbar.AlertType.Warning);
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
    public void sendCommand(String command, LinearLayout tracerAlarmCell) {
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

}
