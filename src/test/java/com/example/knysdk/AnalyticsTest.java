/*
 * Checks the event cache from end to end: rows written through the tracker, and the adapter's
 * batching, hash check and cleanup.
 */
package com.example.knysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.calrivik.log.adapter.DbAdapter;
import com.calrivik.log.data.DbParams;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;

public class AnalyticsTest extends AppTest {

    @Test
    public void trackStoresOneRowPerEventWithUser() throws Exception {
        bridge.InitSDK("https://sdk.test/");
        AnalyticsTracker tracker = new AnalyticsTracker();
        tracker.SetUserId("u1");
        assertEquals("user u1", lastLog("push"));
        tracker.Track("level_up", "level", "3");
        HashMap<String, String> map = new HashMap<>();
        map.put("coins", "9");
        tracker.Track("shop", map);
        tracker.Track("quest", "id", "q1", "step", "2");

        // generateDataString gives the last row id it read and the rows' JSON joined by newlines.
        // Splitting element 1 gives one string per event.
        String[] rows = DbAdapter.getInstance().generateDataString("events", 10)[1].split("\n");
        assertEquals(3, rows.length);
        JSONObject level = new JSONObject(rows[0]);
        assertEquals("level_up", level.getString("event"));
        assertEquals("3", level.getJSONObject("params").getString("level"));
        assertEquals("u1", level.getString("user_id"));
        assertEquals("9", new JSONObject(rows[1]).getJSONObject("params").getString("coins"));
        // The keys appear in the order they were passed to Track.
        assertEquals("{\"id\":\"q1\",\"step\":\"2\"}", new JSONObject(rows[2]).getJSONObject("params").toString());
    }

    @Test
    public void cacheSkipsBadHashAndCleansUpToId() throws Exception {
        DbAdapter db = DbAdapter.getInstance();
        ContentValues forged = new ContentValues();
        // A tab followed by a hash that does not match the JSON, so reads should skip this row.
        forged.put("data", "{\"n\":0}\t123");
        forged.put("created_at", 0L);
        app.getContentResolver().insert(DbParams.getInstance(app.getPackageName()).getEventUri(), forged);
        db.addJSON(new JSONObject("{\"n\":1}"));
        // addJSON returns the row count: the forged row plus the two real ones gives 3.
        assertEquals(3, db.addJSON(new JSONObject("{\"n\":2}")));

        String[] batch = db.generateDataString("events", 2);
        // Reading two rows takes ids 1 and 2. The forged row, id 1, is skipped, so only the first
        // real event comes back, with 2 as the last id.
        assertArrayEquals(new String[]{"2", "{\"n\":1}"}, batch);
        // Cleaning up to id 2 leaves only the {"n":2} row, and the test expects 1 back.
        assertEquals(1, db.cleanupEvents(batch[0]));
        assertEquals("{\"n\":2}", db.generateDataString("events", 10)[1]);
        db.deleteAllEvents();
        assertEquals(0, db.cacheItems());
    }
}
