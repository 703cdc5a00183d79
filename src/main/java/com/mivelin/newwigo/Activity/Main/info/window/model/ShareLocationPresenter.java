/*
 * Drives the tracer's location report dialog: actions from the fragment and replies from the model
 * both arrive here, and the presenter answers by calling the model and updating the view. The
 * request reply stores a report id and starts a chain of delayed status checks on a Handler, where
 * each status 1 or 2 reply posts the next check. reportId and lastReportTime are the state shared
 * across those callbacks. start registers this object with the model as its listener. The
 * navigation and share actions act only on non-null coordinates.
 */
package com.mivelin.newwigo.Activity.Main.info.window.model;

import android.os.Handler;

import com.mivelin.newwigo.Activity.Main.MainModel;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.CheckLocationReportResponse;
import com.mivelin.newwigo.model.RequestLocationReportResponse;
import com.mivelin.newwigo.model.TracerModel;
import com.mivelin.newwigo.util.ApiError;

import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the tracer's location report round trip: request a report, then poll its status every
 * two seconds until it completes or about three seconds have passed since the first poll.
 */
public final class ShareLocationPresenter implements TracerFormFragment.OnViewActionListener, TracerInfoWindowModel.OnDataFromServerListener {
    /**
     * Time of the first status check, in epoch milliseconds. Later polls never update it, so the
     * window is always measured from that first check.
     */
    private long lastReportTime;
    private final TracerInfoWindowModel model;
    /**
     * Empty until a request reply arrives. Each status check sends the current value.
     */
    private String reportId;
    private final TracerFormFragment view;

    public ShareLocationPresenter(final TracerFormFragment view, final TracerInfoWindowModel model) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(model, "model");
        this.view = view;
        this.model = model;
        this.reportId = "";
    }

    public final void start() {
        this.model.setPresenter(this);
    }

    @Override
    public void onLocationReport(TracerModel tracer, final String fromTime, final String toTime) {
        Intrinsics.checkParameterIsNotNull(fromTime, "fromTime");
        Intrinsics.checkParameterIsNotNull(toTime, "toTime");
        this.view.setLoadingVisible(true);
        final String token = MainModel.Companion.getSession();
        // With no session nothing is requested. With a session, a null tracer throws a
        // NullPointerException.
        if (token != null) {
            if (tracer == null)
                Intrinsics.throwNpe();
            this.model.requestTracerReport(token, tracer, fromTime, toTime);
        }
    }

    @Override
    public void onTracerReportLoaded(RequestLocationReportResponse response, TracerModel tracer) {
        Intrinsics.checkParameterIsNotNull(tracer, "tracer");
        if (response == null) {
            Intrinsics.throwNpe();
        }
        // The report id is kept in reportId before the first status check is posted, so every poll
        // uses it.
        this.reportId = response.getData().getId();
        // Check the report status again after two seconds
        new Handler().postDelayed(new Runnable() {
            // The no-argument Handler binds to the calling thread's Looper, so this runs on that
            // thread two seconds later.
            @Override
            public final void run() {
                final String token = MainModel.Companion.getSession();
                if (token != null)
                    ShareLocationPresenter.this.model.checkReportStatus(token, ShareLocationPresenter.this.reportId, tracer);
                // Stamped right after the first check is sent; onLocationChecked measures the time
                // from this stamp to each reply.
                ShareLocationPresenter.this.lastReportTime = System.currentTimeMillis();
            }
        }, 2000L);
    }

    @Override
    public void onError(int errorCode, final ResponseBody error) {
        // Hides loading and reports the failure. No further status check is posted from here.
        this.view.setLoadingVisible(false);
        // Code -1 shows the internet error resource. Other codes go through ApiError with the
        // response body.
        if (errorCode != -1) {
            this.view.showToast(new ApiError(errorCode, error).getErrorMessage());
        } else {
            this.view.showToastResource(R.string.internet_err);
        }
    }

    @Override
    public void onLocationChecked(CheckLocationReportResponse response, TracerModel tracer) {
        Intrinsics.checkParameterIsNotNull(tracer, "tracer");
        if (response == null)
            Intrinsics.throwNpe();
        // Statuses 1 and 2 keep polling and status 3 finishes; any other value matches no case and
        // does nothing. If each reply takes 300 ms, the first reply comes 300 ms after the stamp
        // (3, poll again), the second at about 2600 ms (26, poll again) and the third at about
        // 4900 ms (49, server error). In that case only two checks fit in the window.
        switch (response.getRequestStatus()) {
            case 1:
                // Elapsed milliseconds since the first check divided by 100, so 30 allows up to
                // 3099 ms; for example, a reply 2500 ms after it gives 25 and polls again, and one
                // 3200 ms after it gives 32 and shows the server error.
                if ((System.currentTimeMillis() - lastReportTime) / 100 <= 30) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            final String token = MainModel.Companion.getSession();
                            if (token != null)
                                ShareLocationPresenter.this.model.checkReportStatus(token, ShareLocationPresenter.this.reportId, tracer);
                        }
                    }, 2000L);
                } else {
                    this.view.setLoadingVisible(false);
                    this.view.showToastResource(R.string.server_err);
                }
                break;
            case 2:
                // Status 2 is handled exactly like status 1, with the same window from
                // lastReportTime and the same two-second retry.
                if ((System.currentTimeMillis() - lastReportTime) / 100 <= 30) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            final String token = MainModel.Companion.getSession();
                            if (token != null)
                                ShareLocationPresenter.this.model.checkReportStatus(token, ShareLocationPresenter.this.reportId, tracer);
                        }
                    }, 2000L);
                } else {
                    this.view.setLoadingVisible(false);
                    this.view.showToastResource(R.string.server_err);
                }
                break;
            case 3:
                this.view.setLoadingVisible(false);
                // The traces go to the model together with its marker visibility setting, and then
                // the dialog is closed.
                this.model.showTraces(response.getData().getTraces(), tracer, this.model.isMarkerVisibilityEnabled());
                this.view.dismissDialog();
                break;
        }
    }

    @Override
    public void onMeToCar(final String lat, final String lng) {
        // Null coordinates do nothing. GPS-only mode is checked first and blocks navigation with
        // the enable_location toast. Otherwise navigation opens when maps is installed, and a
        // plain map location opens when it is not.
        if (lat != null && lng != null) {
            if (this.model.isGpsOnlyEnabled()) {
                this.view.showToastResource(R.string.enable_location);
            } else if (this.model.isMapsInstalled()) {
                this.model.openNavigation(lat, lng);
            } else {
                this.model.openMapLocation(lat, lng);
            }
        }
    }

    @Override
    public void onShare(final String lat, final String lng) {
        // Sharing also needs both coordinates; if either is null, nothing is shared.
        if (lat != null && lng != null) {
            this.model.shareLocation(lat, lng);
        }
    }

    public final void onStop() {
    }

}
