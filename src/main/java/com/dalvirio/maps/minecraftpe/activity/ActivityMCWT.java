package com.dalvirio.maps.minecraftpe.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The screen that the splash hands over to. */
public class ActivityMCWT extends AppCompatActivity {
}
