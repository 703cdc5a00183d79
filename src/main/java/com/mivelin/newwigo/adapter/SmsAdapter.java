/*
 * Renders Message objects as chat-style cards in a RecyclerView, all inflated from one layout.
 * bind picks which icon side is visible and the card color from the message's folder. It resolves
 * color resources with the Context given to the constructor and then writes the message's sender
 * text. Only the inbox and sent folders are styled.
 */
package com.mivelin.newwigo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivelin.newwigo.AppResources;
import com.mivelin.newwigo.CustomLib.SansTextView;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.Message;

import java.util.ArrayList;

public final class SmsAdapter extends RecyclerView.Adapter {

    private final ArrayList<Message> messages;
    /**
     * Supplied by the caller rather than taken from the parent, and used only by
     * ContextCompat.getColor in bind.
     */
    private final Context context;

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createSmsHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindSms((SmsAdapter.SmsViewHolder) holder, position);
    }

    public void bindSms(SmsAdapter.SmsViewHolder holder, int position) {
        Message sms = this.messages.get(position);
        holder.bind(sms);
    }

    public SmsAdapter.SmsViewHolder createSmsHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cardview_tracer_messenger, parent, false);
        return new SmsAdapter.SmsViewHolder(v);
    }


    public SmsAdapter(ArrayList<Message> smsList, Context context) {
        super();
        this.messages = smsList;
        this.context = context;
    }

    public final class SmsViewHolder extends RecyclerView.ViewHolder {
        @SuppressLint({"SetTextI18n"})
        public final void bind(Message sms) {
            LinearLayout layout;
            int color;
            // Inbox shows the right icon and hides the left one, and sent does the reverse. Each
            // branch sets both icons, because a recycled card may last have shown the other
            // folder.
            if (sms.getFolder() == Message.Folder.inbox) {
                layout = (LinearLayout) itemView.findViewById(AppResources.ViewIds.linearLayout_iconRight);
                layout.setVisibility(View.VISIBLE);
                layout = (LinearLayout) itemView.findViewById(AppResources.ViewIds.linearLayout_iconLeft);
                layout.setVisibility(View.GONE);
                layout = (LinearLayout) itemView.findViewById(AppResources.ViewIds.linearLayout_cardRoot);
                color = ContextCompat.getColor(SmsAdapter.this.context, R.color.colorPrimary);
            } else {
                // For a folder other than inbox or sent, bind returns before touching any view.
                if (sms.getFolder() != Message.Folder.sent) {
                    return;
                }

                layout = (LinearLayout) itemView.findViewById(AppResources.ViewIds.linearLayout_iconRight);
                layout.setVisibility(View.GONE);
                layout = (LinearLayout) itemView.findViewById(AppResources.ViewIds.linearLayout_iconLeft);
                layout.setVisibility(View.VISIBLE);
                layout = (LinearLayout) itemView.findViewById(AppResources.ViewIds.linearLayout_cardRoot);
                color = ContextCompat.getColor(SmsAdapter.this.context, R.color.colorAccent);
            }

            // layout now refers to the card root, whichever branch ran, and color is that branch's
            // resolved color.
            layout.setBackgroundColor(color);
            SansTextView messageView = (SansTextView) itemView.findViewById(AppResources.ViewIds.textView_msg);
            messageView.setText(sms.getSender());
        }

        public SmsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
