/*
 * Sends the code under "code" to "extendsverify"; a success changes no stored state.
 */
package com.lorravel.skylinesdk.protocol.command.impl;

import com.lorravel.skylinesdk.protocol.command.CmdBase;
import com.lorravel.skylinesdk.protocol.command.CmdListener;

/**
 * Checks that a code exists, without redeeming it.
 */
public class CmdExtendsVertifyCode extends CmdBase {
    public CmdExtendsVertifyCode(CmdListener listener) {
        super("extendsverify", listener);
    }

    public void doExtends(String code) {
        send("code", code);
    }
}
