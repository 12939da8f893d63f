/*
 * Empty activity that the splash screen starts when it hands off.
 */
package com.bratedor.veggiesandfruitstrivia;

import android.app.Activity;

public class LevelsActivity extends Activity{
}
