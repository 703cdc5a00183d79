/*
 * Shows a list of tracker records as cards in a RecyclerView and sends every tap on a card to one
 * callback object. The adapter keeps the caller's list itself. Each add, update or remove changes
 * that list first and then tells the RecyclerView about the matching change. Each bind fills the
 * text labels, picks a marker icon from the record's usage and status color, loads a static map
 * image of the last known coordinates, and sets fresh listeners. For records whose expired flag
 * equals 1, most taps go to the inactive callback instead of the action callbacks.
 */
package com.mivelin.newwigo.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivelin.newwigo.CustomLib.SansButton;
import com.mivelin.newwigo.CustomLib.SansLightTextView;
import com.mivelin.newwigo.CustomLib.SansTextView;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.TracerModel;
import com.mivelin.newwigo.util.DateFormatter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class TracerAdapter extends RecyclerView.Adapter<TracerAdapter.TracerViewHolder> {

    /**
     * Kept by reference with no copy made. Changes the caller makes to the same list show up here,
     * but only reach the screen after a notify call.
     */
    private final ArrayList<TracerModel> tracers;
    /**
     * The single receiver for every tap in every row. Row listeners reach it through getListener.
     */
    private final OnTracerClickListener listener;

    public TracerAdapter(ArrayList<TracerModel> tracers, OnTracerClickListener onListItemClickedListener) {
        this.tracers = tracers;
        this.listener = onListItemClickedListener;
    }

    @Override
    public int getItemCount() {
        return tracers.size();
    }

    @Override
    public TracerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the card layout's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_tracers, parent, false);
        return new TracerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TracerViewHolder holder, int position) {
        TracerModel tracer = tracers.get(position);

        // The position goes along so that listeners can report the row's index as it was at bind
        // time.
        holder.bind(tracer, position);
    }

    public final void addTracer(TracerModel item) {
        tracers.add(item);
        // A full refresh rebinds every visible row, not just the appended one.
        notifyDataSetChanged();
    }

    public final void updateTracer(TracerModel tracer, int position) {
        // ArrayList.set throws IndexOutOfBoundsException unless position is from 0 to size minus
        // one. Only that one row is rebound.
        tracers.set(position, tracer);
        notifyItemChanged(position);
    }

    public final void removeTracer(int position) {
        // Later items shift down by one index. For example, removing index 2 from five items moves
        // the item at 3 to 2.
        tracers.remove(position);

        notifyItemRemoved(position);
        // Rebind the following rows so their click listeners get the shifted positions
        notifyItemRangeChanged(position, tracers.size());
    }

    public final OnTracerClickListener getListener() {
        return listener;
    }

    /**
     * Action callbacks receive the tapped record. onInactiveClick carries no data and is raised in
     * place of an action for expired records.
     */
    public interface OnTracerClickListener {
        void onItemClick(TracerModel tracer, int position);
        void onItemLongClick(TracerModel tracer, int position);

        void onInactiveClick();

        void onChargeClick(String simNumber);
        void onSettingsClick(TracerModel tracer);
        void onMessagesClick(TracerModel tracer);
    }

    public final class TracerViewHolder extends RecyclerView.ViewHolder {

        public TracerViewHolder(View itemView) {
            super(itemView);
        }

        // The "orange" state uses the yellow marker drawables
        private int getMarkerResource(String usage, String color) {
            // Picks the drawable by usage first, then by color. The inner switches have no break
            // after them. A known usage with an unknown color therefore falls into the usage cases
            // below it, and since they all test the same four colors, it ends at the default
            // marker. For example, usage "car" with color "blue" passes through the car, truck,
            // bus, animal and personal switches and returns marker_defult. An unknown usage goes
            // straight to the default. A null usage, or a null color with a known usage, throws
            // NullPointerException.
            switch (usage) {
                case "object":

                    switch (color) {
                        case "green": return R.drawable.marker_object_green;
                        case "red": return R.drawable.marker_object_red;
                        case "orange": return R.drawable.marker_object_yellow;
                        case "gray": return R.drawable.marker_object_gray;
                    }
                case "motorcycle":

                    switch (color) {
                        case "green": return R.drawable.marker_motorcycle_green;
                        case "red": return R.drawable.marker_motorcycle_red;
                        case "orange": return R.drawable.marker_motorcycle_yellow;
                        case "gray": return R.drawable.marker_motorcycle_gray;
                    }
                case "car":

                    switch (color) {
                        case "green": return R.drawable.marker_car_green;
                        case "red": return R.drawable.marker_car_red;
                        case "orange": return R.drawable.marker_car_yellow;
                        case "gray": return R.drawable.marker_car_gray;
                    }
                case "truck":

                    switch (color) {
                        case "green": return R.drawable.marker_truck_green;
                        case "red": return R.drawable.marker_truck_red;
                        case "orange": return R.drawable.marker_truck_yellow;
                        case "gray": return R.drawable.marker_truck_gray;
                    }
                case "bus":

                    switch (color) {
                        case "green": return R.drawable.marker_bus_green;
                        case "red": return R.drawable.marker_bus_red;
                        case "orange": return R.drawable.marker_bus_yellow;
                        case "gray": return R.drawable.marker_bus_gray;
                    }
                case "animal":

                    switch (color) {
                        case "green": return R.drawable.marker_animal_green;
                        case "red": return R.drawable.marker_animal_red;
                        case "orange": return R.drawable.marker_animal_yellow;
                        case "gray": return R.drawable.marker_animal_gray;
                    }
                case "personal":

                    // The "personal" usage maps to the character drawables.
                    switch (color) {
                        case "green": return R.drawable.marker_character_green;
                        case "red": return R.drawable.marker_character_red;
                        case "orange": return R.drawable.marker_character_yellow;
                        case "gray": return R.drawable.marker_character_gray;
                    }
            }

            return R.drawable.marker_defult;
        }

        /**
         * Looks up each view with findViewById on every bind and replaces all listeners, so a
         * recycled row never keeps the previous record's handlers. The marker is gray when the
         * expired flag is 1 and otherwise uses the record's data color. Labels are built by
         * joining literal text with values, which is why the lint check is suppressed.
         */
        @SuppressLint("SetTextI18n")
        public final void bind(final TracerModel tracer, final int position) {
            ((SansLightTextView) itemView.findViewById(R.id.textView_title)).setText("عنوان : " + tracer.getTitle());
            ((SansLightTextView) itemView.findViewById(R.id.textView_driverName)).setText("نام راننده : " + tracer.getDriverName());
            ((SansLightTextView) itemView.findViewById(R.id.textView_serialNumber)).setText("مدل : " + tracer.getType().getName());
            ((SansLightTextView) itemView.findViewById(R.id.textView_expireDate)).setText("تاریخ انقضا : " + DateFormatter.instance.formatPersianDate(tracer.getExpiresAt()));
            ((SansLightTextView) itemView.findViewById(R.id.textView_simNumber)).setText(tracer.getSimNumber());
            ((ImageView) itemView.findViewById(R.id.imageView_tracer)).setImageResource(getMarkerResource(tracer.getUsage().getName(), tracer.getIsExpired() == 1 ? "gray" : tracer.getDataColor()));

            // Loads a static map centered on the last latitude and longitude, at zoom 15 and size
            // 500x200. fit() scales the image to the view's measured size, so Picasso waits for
            // layout before decoding it.
            Picasso.get()
                    .load("https://maps.googleapis.com/maps/api/staticmap?center=" + tracer.getLastLat() + "," + tracer.getLastLng() + "&zoom=15&size=500x200&key=YOUR_GOOGLE_MAPS_API_KEY")
                    .fit().into((ImageView) itemView.findViewById(R.id.imageView_backgroundMap));

            // An expired record raises onInactiveClick. Any other record reports itself along with
            // its bind-time position.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    if (tracer.getIsExpired() == 1) {
                        getListener().onInactiveClick();
                    } else {
                        getListener().onItemClick(tracer, position);
                    }
                }
            });
            // Long press does not check the expired flag. Returning true consumes the event, so a
            // normal click does not also fire.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public final boolean onLongClick(View v) {
                    getListener().onItemLongClick(tracer, position);
                    return true;
                }
            });
            ((SansButton) itemView.findViewById(R.id.button_charge)).setOnClickListener(new View.OnClickListener() {

                // The charge action gets only the SIM number, not the whole record.
                @Override
                public final void onClick(View v) {
                    if (tracer.getIsExpired() == 1) {
                        getListener().onInactiveClick();
                    } else {
                        getListener().onChargeClick(tracer.getSimNumber());
                    }
                }
            });
            ((SansTextView) itemView.findViewById(R.id.textView_settings)).setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    // Applies the same expired check as the row click to the settings link.
                    if (tracer.getIsExpired() == 1) {
                        getListener().onInactiveClick();
                    } else {
                        getListener().onSettingsClick(tracer);
                    }
                }
            });
            ((SansTextView) itemView.findViewById(R.id.textView_messages)).setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    // Applies the same expired check again, here before opening messages for the
                    // record.
                    if (tracer.getIsExpired() == 1) {
                        getListener().onInactiveClick();
                    } else {
                        getListener().onMessagesClick(tracer);
                    }
                }
            });
        }
    }
}
