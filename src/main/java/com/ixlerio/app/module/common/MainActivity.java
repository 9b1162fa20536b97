package com.ixlerio.app.module.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen (being written in its own issue).
 */
public class MainActivity extends AppCompatActivity {
}
