/*
 * Declares an empty abstract AppCompatActivity base that adds no behavior of its own.
 */
package com.ixlerio.im.ui.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class IMBaseFragmentActivity extends AppCompatActivity {

    }
