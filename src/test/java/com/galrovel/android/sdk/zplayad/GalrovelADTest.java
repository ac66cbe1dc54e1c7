package com.galrovel.android.sdk.zplayad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brisato.example.ZplayJob;
import com.galrovel.android.sdk.zplayad.ads.interstitial.IntersititialAD;
import com.galrovel.android.sdk.zplayad.ads.interstitial.IntersititialADListener;
import com.galrovel.android.sdk.zplayad.storage.AdStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalrovelADTest extends ZplayTestBase {

    private List<Boolean> init(String appKey) {
        final List<Boolean> answers = new ArrayList<Boolean>();
        // Collects each answer; waitFor returns once the first one arrives.
        GalrovelAD.init(activity, appKey, success -> answers.add(success));
        ZplayJob.waitFor(() -> !answers.isEmpty());
        return answers;
    }

    @Test
    public void initStoresUuidInitBackDataAndScreenSize() throws Exception {
        server.answer(SSP + "init", "{\"data\":{\"uuid\":\"u-7\",\"initBackData\":\"ib-7\"}}");
        assertEquals("[true]", init("key-7").toString());
        // The second received init body carries the key passed here.
        assertEquals("key-7", new JSONObject(server.received(SSP + "init").get(1)).getString("appKey"));
        // The stored screen size equals the display metrics of the activity.
        assertEquals("key-7 u-7 ib-7 " + activity.getResources().getDisplayMetrics().widthPixels + " "
                + activity.getResources().getDisplayMetrics().heightPixels, AdStore.getPrefString(activity, "appKey") + " "
                + AdStore.getPrefString(activity, "uuid") + " " + AdStore.getPrefString(activity, "initBackData") + " "
                + AdStore.getPrefInt(activity, "screenWidth") + " " + AdStore.getPrefInt(activity, "screenHeight"));
    }

    @Test
    public void failedInitAnswersFalse() {
        // No answer at all, or data without a uuid, both answer false.
        server.answer(SSP + "init", (String) null);
        assertEquals("[false]", init("key-7").toString());
        server.answer(SSP + "init", "{\"data\":{}}");
        assertEquals("[false]", init("key-7").toString());
    }

    @Test
    public void interstitialWithoutUuidInitsFirst() {
        // An empty uuid makes the interstitial run init itself first, so a second init body
        // arrives carrying the configured app key.
        AdStore.putPrefString(activity, "uuid", "");
        new IntersititialAD(activity, 0, (IntersititialADListener) listener);
        ZplayJob.waitFor(() -> server.received(SSP + "init").size() == 2);
        assertTrue(server.received(SSP + "init").get(1).contains("\"appKey\":\"example-app-key\""));
    }
}
