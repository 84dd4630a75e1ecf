/*
 * Launcher activity: it creates the app-wide preference holders in static fields that later
 * screens read, starts the splash screen and finishes itself.
 */
package com.dalvirio.maps.minecraftpe.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import api.AppPrefs;

import storage.AdCounters;

/** The launcher: sets up the preferences holders and opens the splash. */
public class ActivityMCW0 extends AppCompatActivity {

    public static AppPrefs appPrefs;
    public static AdCounters adCounters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used so that the static holders do not keep this finishing
        // activity alive.
        appPrefs = new AppPrefs(getApplicationContext());
        adCounters = new AdCounters(getApplicationContext());
        startActivity(new Intent(this, ActivityMCSS.class));
        finish();
    }
}
