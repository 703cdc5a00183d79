/*
 * Hosts the main screen: four tab fragments are created once and handed to the view, the model and
 * presenter are wired as on the login screen, and back presses are routed. A back press goes first
 * to the current tab's fragment, chosen by the string flag from setBottomBarFlag; otherwise a
 * second press within two seconds leaves.
 */
package com.mivelin.newwigo.Activity.Main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.mivelin.newwigo.Activity.Main.about.AboutFragment;
import com.mivelin.newwigo.Activity.Main.home.HomeFragment;
import com.mivelin.newwigo.Activity.Main.account.SettingsFragment;
import com.mivelin.newwigo.Activity.Main.tracers.TracersFragment;
import com.mivelin.newwigo.CustomLib.BaseFragment;

public final class MainActivity extends AppCompatActivity {
    public MainView view;
    public MainModel model;
    public MainPresenter presenter;
    public String changeBottomBarFlag;
    private long lastBackPressMs;
    private final HomeFragment homeTab = new HomeFragment();
    private final TracersFragment tracersTab = new TracersFragment();
    private final SettingsFragment profileTab = new SettingsFragment();
    private final AboutFragment aboutTab = new AboutFragment();
    /**
     * Length in milliseconds of the window in which a second back press exits.
     */
    private final int exitDelayMs = 2000;

    public final void setBottomBarFlag(String flag) {
        this.changeBottomBarFlag = flag;
    }

    @Override
    public void onBackPressed() {
        BaseFragment changefragment = null;
        // The flag must be set before the first back press since equals is called on it; a value
        // outside the four names skips the fragment and goes straight to the double-press check.
        if (changeBottomBarFlag.equals("Home")) {
            changefragment = homeTab;
        } else if (changeBottomBarFlag.equals("Tracers")) {
            changefragment = tracersTab;
        } else if (changeBottomBarFlag.equals("Profile")) {
            changefragment = profileTab;
        } else if (changeBottomBarFlag.equals("About")) {
            changefragment = aboutTab;
        }
        if (changefragment != null) {
            // When the fragment handles the press the method returns without updating
            // lastBackPressMs, so that press does not count toward exiting.
            if (changefragment.onBackPressed()) {
                return;
            }
            // Example: a press at 10000 ms shows the toast and stores 10000; one at 11500 exits
            // because 12000 > 11500, while one at 12500 shows the toast again. lastBackPressMs
            // starts at 0, so the first press only shows the toast.
            if (lastBackPressMs + exitDelayMs > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Toast.makeText(getBaseContext(),
                        "\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c \u0628\u0627\u0631 \u062f\u06cc\u06af\u0631 \u062f\u06a9\u0645\u0647 \u0628\u0627\u0632\u06af\u0634\u062a \u0631\u0627 \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (lastBackPressMs + exitDelayMs > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c \u0628\u0627\u0631 \u062f\u06cc\u06af\u0631 \u062f\u06a9\u0645\u0647 \u0628\u0627\u0632\u06af\u0634\u062a \u0631\u0627 \u0644\u0645\u0633 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT).show();
        }
        lastBackPressMs = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new MainView(this, homeTab, tracersTab, profileTab, aboutTab);
        model = new MainModel(this);
        setContentView(view);
        presenter = new MainPresenter(view, model);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
