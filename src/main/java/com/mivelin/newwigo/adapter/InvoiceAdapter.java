/*
 * Displays invoices in a RecyclerView, one card per InvoiceModel. onCreateViewHolder inflates the
 * card layout and records the parent's Context. onBindViewHolder looks up the invoice at that
 * position and passes it to InvoiceViewHolder.bind. bind writes the code, total and issue date,
 * adds one nested row per tracer, shows a paid or unpaid status, and wires the card's button to
 * the OnInvoiceClickListener given at construction. The list is stored as passed, not copied, so
 * changes made through the caller's reference are seen at the next bind.
 */
package com.mivelin.newwigo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivelin.newwigo.AppResources;
import com.mivelin.newwigo.CustomLib.SansBoldTextView;
import com.mivelin.newwigo.CustomLib.SansButton;
import com.mivelin.newwigo.CustomLib.SansTextView;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.InvoiceModel;
import com.mivelin.newwigo.util.DateFormatter;

import java.util.ArrayList;
import java.util.Iterator;

public final class InvoiceAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first holder is created. createInvoiceHolder sets it from the parent, and
     * bind reads it to inflate tracer rows.
     */
    private Context context;
    private final ArrayList<InvoiceModel> invoices;
    private final OnInvoiceClickListener listener;

    public final Context getContext() {
        return this.context;
    }

    @Override
    public int getItemCount() {
        return this.invoices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createInvoiceHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns InvoiceViewHolder instances, so this cast holds for
        // every holder this adapter created.
        this.bindInvoice((InvoiceAdapter.InvoiceViewHolder) holder, position);
    }

    public void bindInvoice(InvoiceAdapter.InvoiceViewHolder holder, int position) {
        InvoiceModel invoice = this.invoices.get(position);
        holder.bind(invoice, position);
    }

    public InvoiceAdapter.InvoiceViewHolder createInvoiceHolder(ViewGroup parent, int viewType) {
        // The Context is recorded here because the constructor receives none, and bind needs one
        // to inflate tracer rows.
        this.context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches item views itself. Passing the
        // parent still lets the layout's size params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_invoices, parent, false);
        return new InvoiceAdapter.InvoiceViewHolder(v);
    }


    /**
     * Keeps the list and listener as given. A null listener fails only when a card's button is
     * tapped.
     */
    public InvoiceAdapter(ArrayList<InvoiceModel> invoices, InvoiceAdapter.OnInvoiceClickListener onListItemClickedListener) {
        super();
        this.invoices = invoices;
        this.listener = onListItemClickedListener;
    }

    public final OnInvoiceClickListener getListener() {
        return this.listener;
    }

    public final class InvoiceViewHolder extends RecyclerView.ViewHolder {
        /**
         * bind refills every field on each call, because a recycled holder still shows the
         * previous invoice. Each label is a fixed prefix joined to a model value.
         */
        @SuppressLint({"SetTextI18n"})
        public final void bind(final InvoiceModel invoice, int position) {
            SansTextView textView = (SansTextView) itemView.findViewById(AppResources.ViewIds.textView_invoiceNumber);
            textView.setText("\u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 : " + invoice.getInvoiceCode());
            SansBoldTextView boldTextView = (SansBoldTextView) itemView.findViewById(AppResources.ViewIds.textView_totalPrice);
            boldTextView.setText("\u0642\u06cc\u0645\u062a \u06a9\u0644 : " + invoice.getExtra().getTotal());
            SansTextView createDateView = (SansTextView) itemView.findViewById(AppResources.ViewIds.textView_createDate);
            createDateView.setText("\u062a\u0627\u0631\u06cc\u062e \u0635\u062f\u0648\u0631 : " + DateFormatter.instance.formatSpacedPersianDate(invoice.getCreatedAt()));
            // Tracer rows are built only once createInvoiceHolder has recorded a Context. The
            // container is emptied first so that rows from an invoice bound earlier to this
            // recycled holder are not kept.
            if (InvoiceAdapter.this.getContext() != null)
            {
                ((LinearLayout) itemView.findViewById(AppResources.ViewIds.linearLayout_tracersRoot)).removeAllViews();
                Iterator<InvoiceModel.Tracer> iterator = invoice.getTracers().iterator();

                while (iterator.hasNext()) {
                    InvoiceModel.Tracer tracer = iterator.next();
                    // Each tracer is inflated with a null parent and then added to the container
                    // below. An invoice with three tracers therefore yields three rows.
                    final View row = LayoutInflater.from(InvoiceAdapter.this.getContext()).inflate(R.layout.row_invoices_tracers, null);
                    textView = (SansTextView) row.findViewById(AppResources.ViewIds.textView_title);
                    textView.setText("\u0639\u0646\u0648\u0627\u0646 \u0631\u062f\u06cc\u0627\u0628 : " + tracer.getTitle());
                    textView = (SansTextView) row.findViewById(AppResources.ViewIds.textView_expireDate);
                    textView.setText("\u062a\u0627\u0631\u06cc\u062e \u0627\u0646\u0642\u0636\u0627 : " + DateFormatter.instance.formatPersianDate(tracer.getExpiresAt()));
                    ((LinearLayout) itemView.findViewById(AppResources.ViewIds.linearLayout_tracersRoot)).addView(row);
                }
            }

            SansBoldTextView statusView;

            // Only an isPaid value of exactly 1 counts as paid. 0 or any other number takes the
            // second branch, with its own label and color.
            if (invoice.getIsPaid() == 1) {
                boldTextView = (SansBoldTextView) itemView.findViewById(AppResources.ViewIds.textView_status);
                boldTextView.setText("\u067e\u0631\u062f\u0627\u062e\u062a \u0634\u062f\u0647");
                // This is the same view as boldTextView, looked up again by the same id.
                statusView = (SansBoldTextView) itemView.findViewById(AppResources.ViewIds.textView_status);
                statusView.setTextColor(Color.parseColor("#00A06E"));
            } else {
                boldTextView = (SansBoldTextView) itemView.findViewById(AppResources.ViewIds.textView_status);
                boldTextView.setText("\u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0634\u062f\u0647");
                statusView = (SansBoldTextView) itemView.findViewById(AppResources.ViewIds.textView_status);
                statusView.setTextColor(Color.parseColor("#C50000"));
            }

            ((SansButton) itemView.findViewById(AppResources.ViewIds.button_showInvoice)).setOnClickListener(new View.OnClickListener() {
                // Each bind sets a new listener that replaces the old one and captures this
                // invoice, so a recycled card reports its current invoice code.
                @Override
                public final void onClick(View view) {
                    InvoiceAdapter.this.getListener().onShowInvoice(invoice.getInvoiceCode());
                }
            });
        }

        public InvoiceViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback for the show-invoice button. It receives only that card's invoice code, not the
     * model or the position.
     */
    public interface OnInvoiceClickListener {
        void onShowInvoice(String invoiceCode);
    }
}
