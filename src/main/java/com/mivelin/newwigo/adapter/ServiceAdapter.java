/*
 * Shows services as cards in a RecyclerView and lets callers change the backing list through the
 * adapter. onBindViewHolder passes the service at a position to ServiceViewHolder.bind. bind
 * writes the title, tracer title, start time, group name and remaining amount, and forwards taps
 * and long presses to the OnServiceClickListener. addService, updateService and removeService each
 * change the shared list and then send the matching RecyclerView notification, so the list and the
 * views stay in step.
 */
package com.mivelin.newwigo.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivelin.newwigo.AppResources;
import com.mivelin.newwigo.CustomLib.SansTextView;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.ServiceModel;
import com.mivelin.newwigo.util.DateFormatter;

import saman.zamani.persiandate.PersianDateFormat;

import java.util.ArrayList;

public final class ServiceAdapter extends RecyclerView.Adapter {
    private final ArrayList<ServiceModel> services;
    private final OnServiceClickListener listener;

    @Override
    public int getItemCount() {
        return this.services.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createServiceHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindService((ServiceAdapter.ServiceViewHolder) holder, position);
    }

    public void bindService(ServiceAdapter.ServiceViewHolder holder, int position) {
        ServiceModel service = this.services.get(position);
        holder.bind(service, position);
    }

    /**
     * Sends a full data change rather than a single insertion, so every visible card is rebound.
     */
    public final void addService(ServiceModel item) {
        this.services.add(item);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the entry in place. position must be in 0..size-1, or ArrayList.set throws
     * IndexOutOfBoundsException.
     */
    public final void updateService(ServiceModel service, int position) {
        this.services.set(position, service);
        this.notifyItemChanged(position);
    }

    public ServiceAdapter.ServiceViewHolder createServiceHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_services, parent, false);
        return new ServiceAdapter.ServiceViewHolder(v);
    }


    public ServiceAdapter(ArrayList<ServiceModel> services, ServiceAdapter.OnServiceClickListener onListItemClickedListener) {
        super();
        this.services = services;
        this.listener = onListItemClickedListener;
    }

    public final OnServiceClickListener getListener() {
        return this.listener;
    }

    /**
     * With five services, removing index 2 calls notifyItemRemoved(2) and then
     * notifyItemRangeChanged(2, 4). The cards that shifted up are rebound, so their click
     * listeners capture their new positions.
     */
    public final void removeService(int position) {
        this.services.remove(position);
        this.notifyItemRemoved(position);
        this.notifyItemRangeChanged(position, this.services.size());
    }


    public final class ServiceViewHolder extends RecyclerView.ViewHolder {
        /**
         * getTracer(), getGroup() and the group's getUnit() must all be non-null, or bind throws
         * NullPointerException. The start time uses the PersianDateFormat pattern H:i:s Y/m/d, and
         * the remaining amount is cast to int before the unit symbol is appended.
         */
        @SuppressLint({"SetTextI18n"})
        public final void bind(final ServiceModel service, final int position) {
            SansTextView textView = (SansTextView) itemView.findViewById(AppResources.ViewIds.textView_title);
            textView.setText("\u0639\u0646\u0648\u0627\u0646 : " + service.getTitle());
            SansTextView tracerTitleView = (SansTextView) itemView.findViewById(AppResources.ViewIds.textView_tracerTitle);
            tracerTitleView.setText("\u0639\u0646\u0648\u0627\u0646 \u0631\u062f\u06cc\u0627\u0628 : " + service.getTracer().getTitle());
            textView = (SansTextView) itemView.findViewById(AppResources.ViewIds.textView_startDate);
            textView.setText("\u0634\u0631\u0648\u0639  : " + DateFormatter.instance.formatIsoDate(service.getStartedAt(), new PersianDateFormat("H:i:s Y/m/d")));
            textView = (SansTextView) itemView.findViewById(AppResources.ViewIds.textView_serviceType);
            textView.setText("\u0646\u0648\u0639 : " + service.getGroup().getName());
            textView = (SansTextView) itemView.findViewById(AppResources.ViewIds.textView_status);
            textView.setText(service.getGroup().getUnit().getName() + " \u0628\u0627\u0642\u06cc\u0645\u0627\u0646\u062f\u0647  : " + (int) service.getLeft() + " " + service.getGroup().getUnit()
                    .getSymbol());
            // Both listeners capture the service and position from this bind. They stay correct
            // only as long as the card is rebound whenever its position changes.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ServiceAdapter.this.getListener().onServiceClick(service, position);
                }
            });
            this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view) {
                    ServiceAdapter.this.getListener().onServiceLongClick(service, position);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

        public ServiceViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks receive the model together with the adapter position it had when the card was last
     * bound.
     */
    public interface OnServiceClickListener {
        void onServiceClick(ServiceModel model, int position);

        void onServiceLongClick(ServiceModel model, int position);
    }
}
