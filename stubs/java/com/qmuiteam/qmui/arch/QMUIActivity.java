// Stand-in for QMUI arch (com.qmuiteam.qmui.arch.QMUIActivity); holds only what this app calls.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the app's BaseActivity. The app only overrides the AppCompatActivity
 * lifecycle methods (onCreate, onActivityResult, onDestroy, finish), so nothing is added here.
 */
public class QMUIActivity extends AppCompatActivity {
}
