package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for QMUI's arch activity base (the QMUI arch module is not served): a plain
 * AppCompatActivity, which is all that the app's BaseActivity builds on.
 */
public class QMUIActivity extends AppCompatActivity {
}
