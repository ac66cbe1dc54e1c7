package com.galrovel.android.sdk.zplayad.module.service;

import static org.junit.Assert.assertEquals;

import com.brisato.example.ZplayJob;
import com.galrovel.android.sdk.zplayad.ZplayTestBase;
import com.galrovel.android.sdk.zplayad.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.ui.AdUiUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ADEventReportTest extends ZplayTestBase {

    @Test
    public void reportsPostTheFieldsAndPingTheTrackersOfTheirType() throws Exception {
        String show = "[\"" + server.url() + "/track/show?ad=ad 1&city=San José&x\"]";
        String click = "[\"" + server.url() + "/track/click?ad=ad 1\",\"" + server.url() + "/track/click?n=2\"]";
        // Type 0 is the show report and type 1 the click report; only the click gets a clickArea,
        // the show posts it as null.
        for (int type = 0; type < 2; type++) {
            AdUiUtils.reportAdEvent(activity, new AdEventEntity("key-1", "u-1", "req-1", "ad-1", type, 1, 9999, 1, "ib",
                    "rbd-1", show, click, type == 1 ? Collections.singletonMap("clickX", "12.0") : null, 40L, 30L, 0, 0));
        }
        List<JSONObject> posted = reports();
        // Pings are awaited by count: one hit for the single show URL and two for the two click
        // URLs.
        ZplayJob.waitFor(() -> server.received("/track/click").size() == 2 && server.received("/track/show").size() == 1);
        // initBackData is posted as {"region":"eu"}, not as the "ib" handed to the entity.
        assertEquals("key-1 u-1 req-1 ad-1 0 1 9999 1 {\"region\":\"eu\"} rbd-1 40 30 0 0 null", fields(posted.get(0), "appKey", "uuid",
                "requestId", "adId", "type", "screenStatus", "dispTime", "dispStatus", "initBackData", "requestBackData",
                "clickPeriod", "showPeriod", "result", "resultReason", "clickArea"));
        assertEquals("1 {\"clickX\":\"12.0\"}", fields(posted.get(1), "type", "clickArea"));
        assertEquals("[ad=ad+1&city=San+Jos%C3%A9&x=]", server.received("/track/show").toString());
        List<String> clicks = server.received("/track/click");
        // The two click pings may arrive in either order, so they are sorted before comparing.
        Collections.sort(clicks);
        assertEquals("[ad=ad+1, n=2]", clicks.toString());
    }
}
