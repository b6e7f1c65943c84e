/*
 * The request starts in the constructor and carries only dvk and uid; the code comes back in the
 * data passed to the listener.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.protocol.command.CmdBase;
import com.lorravel.skylinesdk.protocol.command.CmdListener;

/**
 * Asks for a code that carries the logged-in account over to another device.
 */
public class CmdExtendsCode extends CmdBase {
    public CmdExtendsCode(CmdListener listener) {
        super("extendscode", listener);
        send();
    }
}
