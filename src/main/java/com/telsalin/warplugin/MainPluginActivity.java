/*
 * Declares no members of its own, so all behaviour comes from SkyLineSDK.
 */
package com.telsalin.warplugin;

import com.telsalin.skyline.SkyLineSDK;

public class MainPluginActivity extends SkyLineSDK {
}
