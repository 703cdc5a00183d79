/*
 * Connects the home fragment to TracersModel. start registers this presenter with the model, then
 * fetches tracers with the session token. A successful load stores, draws and checks the tracers
 * for expiry, then opens the socket. Socket status callbacks set the toolbar title, and each
 * last-locations message is compared against the stored tracers to move markers and refresh items.
 * refresh and closeSocket both close the socket first.
 */
package com.mivelin.newwigo.Activity.Main.home;

import com.mivelin.newwigo.Activity.Main.MainModel;
import com.mivelin.newwigo.CustomLib.AlertSnackbar;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.util.ApiError;
import com.mivelin.newwigo.model.TracerModel;
import com.mivelin.newwigo.model.TracerSocketModel;
import com.mivelin.newwigo.model.TracersResponse;
import com.google.android.gms.maps.GoogleMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Objects;

/**
 Tracers Presenter between Home View and Tracers Model to load data
 */
public final class TracersPresenter implements TracersModel.DataFromServerListener, TracersModel.SocketStatusListener, TracersModel.SocketDataListener {
    @NotNull private final HomeFragment view;
    @NotNull private final TracersModel model;

    /**
     Constructor
     @param view Home View fragment
     @param model Tracers Models
     */
    public TracersPresenter(@NotNull HomeFragment view, @NotNull TracersModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * The presenter is handed to the model before the first fetch begins.
     */
    public final void start() {
        this.model.setPresenter(this);
        this.loadTracers();
    }

    public final void closeSocket() {
        this.model.closeSocket();
    }

    /**
     * The socket is closed and the tracers are fetched again, which connects a new socket.
     */
    public final void refresh() {
        this.model.closeSocket();
        this.loadTracers();
    }

    public final void loadTracers() {
        String sessionToken = MainModel.Companion.getSession();
        // Without a session token, no fetch is made and no loading is shown.
        if(sessionToken!=null) {
            this.view.setLoading(true);
            this.model.fetchTracers(sessionToken);
        }
    }

    @Override
    public void onTracersLoaded(TracersResponse response) {
        // Loading is cleared before either branch, so the indicator stops on both full and empty
        // results.
        this.view.setLoading(false);
        this.model.setTracers(response.getData());
        // A null or empty list shows a warning and never connects the socket; the socket opens
        // only when at least one tracer was loaded.
        if (model.getTracerList() != null && model.getTracerList().size() != 0) {
            this.view.drawTracers(model.getTracerList());
            this.view.showExpireDialog(model.getTracerList());
            this.model.connectSocket();
        } else {
            this.view.showAlert(R.string.no_tracer, AlertSnackbar.AlertType.Warning);
        }

    }

    @Override
    public void onTracersLoadFailed(int errCode, @Nullable ResponseBody error) {
        this.view.setLoading(false);

        // -1 shows the internet error alert; 401 and 403 send the user to login with no alert; any
        // other code shows a message that ApiError builds from the code and the error body, which
        // may be null.
        switch(errCode) {
            case -1:
                this.view.showAlert(R.string.internet_err, AlertSnackbar.AlertType.Error);
                break;
            case 401:
            case 403:
                this.model.navigateToLogin();
                break;
            default:
                this.view.showAlert((new ApiError(errCode, error)).getErrorMessage(), AlertSnackbar.AlertType.Error);
        }

    }

    public final void onMapReady(@NotNull GoogleMap googleMap) {
        // The GoogleMap argument is not passed on; only the model's default position goes to the
        // view.
        this.view.setMapStyle(this.model.getDefaultMapPosition());
    }

    @Override
    public void onSocketConnected(){
        view.setToolbarTitle(R.string.connected);
    }

    @Override
    public void onSocketDisconnected(){
        view.setToolbarTitle(R.string.disconnected);
    }

    @Override
    public void onAuthenticationFailed(){
        view.setToolbarTitle(R.string.failed_connection);
    }

    @Override
    public void onLastLocations(HashMap<Integer, TracerSocketModel> socketData){
        boolean changed;
        // Two views of the same tracers: the id-keyed map holds the stored last values that are
        // compared, while the list items are what get drawn and updated.
        HashMap<Integer, TracerModel> tracers = model.getTracers() ;
        for (TracerModel tracer: model.getTracerList()) {
            changed = false;
            // Expired tracers, and tracers the message doesn't carry, are not updated from the socket
            if(tracers.get(tracer.getId()) != null && !(tracers.get(tracer.getId()).getIsExpired()==1) && socketData.get(tracer.getId()) != null) {
                // Move the marker when position, course or color changed
                if (!Objects.equals(tracers.get(tracer.getId()).getLastLat(), socketData.get(tracer.getId()).getLat()) ||
                    !Objects.equals(tracers.get(tracer.getId()).getLastLng(), socketData.get(tracer.getId()).getLng()) ||
                    !Objects.equals(tracers.get(tracer.getId()).getLastCourse(), socketData.get(tracer.getId()).getCourse()) ||
                    !Objects.equals(tracers.get(tracer.getId()).getDataColor(), socketData.get(tracer.getId()).getDataColor())) {
                    // The marker takes position, course and color from the socket, the usage name
                    // from the list item, and the model's live path setting.
                    view.updateTracerPosition(
                        tracer.getId(),
                        socketData.get(tracer.getId()).getLat(),
                        socketData.get(tracer.getId()).getLng(),
                        socketData.get(tracer.getId()).getCourse(),
                        tracer.getUsage().getName(),
                        socketData.get(tracer.getId()).getDataColor(),
                        model.isLivePathEnabled());
                    // Example: stored latitude 35.1, socket latitude 35.2, and unchanged speed and
                    // sent time. The marker moves, the info block is skipped, and changed is true.
                    changed = true;
                }
                // Refresh the tracer item when sent time or speed changed
                if (!Objects.equals(tracers.get(tracer.getId()).getLastSent(), socketData.get(tracer.getId()).getSentAt()) || !Objects.equals(tracers.get(tracer.getId()).getLastSpeed(), socketData.get(tracer.getId()).getSpeed())) {
                    // The list item is updated in place before updateTracerInfo, so the view shows the
                    // new time and speed.
                    tracer.setLastSent(socketData.get(tracer.getId()).getSentAt());
                    tracer.setLastSpeed(socketData.get(tracer.getId()).getSpeed());
                    // Any difference in sent time or speed refreshes the item, even when the
                    // marker stayed put.
                    view.updateTracerInfo(tracer);
                    changed = true;
                }
                if (changed) {
                    // Called once per tracer when either the marker or the info changed, and it
                    // passes the raw socket entry for that id.
                    model.updateTracer(tracer.getId(),socketData.get(tracer.getId()));
                }
            }

        }
    }

}
