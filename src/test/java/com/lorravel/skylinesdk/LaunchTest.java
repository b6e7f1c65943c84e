package com.lorravel.skylinesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorravel.skylinesdk.protocol.base.info.ServiceInfo;

import org.junit.Test;

public class LaunchTest extends SdkTestBase {
    @Test
    public void launchInitializesAgainstTheServer() {
        server.noticeUrl = "http://127.0.0.1/notice";
        launch();
        assertFalse(ServiceInfo.getInstance().getDvk().isEmpty());
        assertEquals("http://127.0.0.1/notice", SkyGameSDK.notice_url);
    }
}
