/*
 * Declares an empty Activity subclass with no behaviour of its own.
 */
package com.jaldanix.tc3;

import android.app.Activity;

public class UnityPlayerActivity extends Activity
{
}
