// Stand-in for the UniWebView plug-in's Unity player activity: a plain Activity.
package com.onevcat.uniwebview;

import android.app.Activity;

public class AndroidPlugin extends Activity {
}
