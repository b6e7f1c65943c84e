/*
 * Copies a string to the Android system clipboard as plain text through the given context.
 */
package com.telsalin.warplugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

// 剪帖板包装类
public class ClipBoardUtils
{
    /**
     * Static and reassigned on every copy call, so all instances share the last fetched service.
     */
    public static ClipboardManager clipboard=null;
	
    //复制文本到系统剪帖板，只接收字符串参数
    public void copyTextToClipboard(Context activity,String text) throws Exception
    {
        System.out.println("[Clipboard In Android]copy text:"+text);
        clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData textCd = ClipData.newPlainText("data", text);
        clipboard.setPrimaryClip(textCd);
    }
}
