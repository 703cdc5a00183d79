/*
 * Backs an AdapterView list of tracer checkboxes, one per ItemState. getView inflates a row and
 * shows the item's label and selection in the shared Typeface. Toggling a box updates the model
 * and refreshes the list. It then tells HomeFragment to show or hide that tracer and saves the new
 * state in the default SharedPreferences.
 */
package com.mivelin.newwigo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mivelin.newwigo.AppResources;
import com.mivelin.newwigo.Activity.Main.home.HomeFragment;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.model.ItemState;

import java.util.ArrayList;

public final class TracerListAdapter extends BaseAdapter {
    public TracerListAdapter(Activity activity, HomeFragment homeFragment, ArrayList<ItemState> models,
                                Typeface font) {
        super();
        this.activity = activity;
        this.homeFragment = homeFragment;
        this.font = font;
        this.models = models;
        // Inflating from the application context means rows use the application theme, not the
        // activity's.
        inflater = LayoutInflater.from(activity.getApplicationContext());
    }

    private final Activity activity;
    private final HomeFragment homeFragment;
    private final Typeface font;
    private final ArrayList<ItemState> models;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return this.models.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    @SuppressLint({"ViewHolder", "InflateParams"})
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so the listener below is always attached to a fresh
        // CheckBox.
        view = inflater.inflate(R.layout.row_home_tracer_list_item, null);

        CheckBox checkBox = view.findViewById(AppResources.ViewIds.checkBox);

        checkBox.setText(models.get(position).getLabel());

        // The checked state is restored before the listener is set, so this call triggers no
        // onCheckedChanged.
        checkBox.setChecked(models.get(position).isSelected());

        checkBox.setTypeface(font);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                models.get(position).setSelected(isChecked);
                // The models already hold the new state, so every row rebuilt by this call shows
                // it.
                notifyDataSetChanged();

                // count identifies the tracer to HomeFragment and, as a string, also names its
                // preference.
                Integer count = models.get(position).getCount();

                homeFragment.setTracerVisible(count.intValue(), isChecked);
                // the checked state is stored under the item's number as key
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                // For example, count 7 stores the state under the key "7".
                editor.putBoolean(String.valueOf(models.get(position).getCount()), isChecked);
                // apply writes to disk asynchronously, so the toggle handler does not wait for the
                // write.
                editor.apply();
            }
        });
        return view;
    }
}
