/*
 * The request starts in the constructor; the reply's data reaches the listener unchanged.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.protocol.command.CmdBase;
import com.lorravel.skylinesdk.protocol.command.CmdListener;

/**
 * Fetches the FB page's contents; the caller parses them.
 */
public class CmdFbPage extends CmdBase {
    public CmdFbPage(CmdListener listener) {
        super("fbpage", listener);
        send();
    }
}
