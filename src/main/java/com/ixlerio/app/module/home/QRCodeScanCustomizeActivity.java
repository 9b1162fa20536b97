/*
 * An activity that adds nothing to AppCompatActivity's default behaviour.
 */
package com.ixlerio.app.module.home;

import androidx.appcompat.app.AppCompatActivity;

public class QRCodeScanCustomizeActivity extends AppCompatActivity {
}
