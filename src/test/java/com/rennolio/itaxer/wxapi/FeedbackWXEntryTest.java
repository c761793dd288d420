/*
 * Starts WXEntryActivity with intents carrying WeChat SDK extras, once for a response (command
 * type 2) and once for a request (type 4). The test checks the toasts each one raises and that the
 * activity finishes after each.
 */
package com.rennolio.itaxer.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rennolio.itaxer.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackWXEntryTest extends AppTestCase {

    @Test
    public void weChatHandsOverAResponseOrARequestWhichIsShownThenTheScreenCloses() {
        Intent shared = new Intent().putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_baseresp_transaction", "share1");
        WXEntryActivity answer = start(WXEntryActivity.class, shared);
        assertEquals("----type=2 errCode=0 transaction=share1", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());

        Intent shown = new Intent().putExtra("_wxapi_command_type", 4).putExtra("_wxapi_basereq_transaction", "show1")
                .putExtra("_wxappextendobject_extInfo", "taxchat_id=1");
        WXEntryActivity request = start(WXEntryActivity.class, shown);
        // showedToast matches any earlier toast, while getTextOfLatestToast reads only the last.
        // So the type and transaction toast must come first and the extInfo toast last.
        assertTrue(ShadowToast.showedToast("===type=4 transaction=show1"));
        assertEquals("taxchat_id=1", ShadowToast.getTextOfLatestToast());
        assertTrue(request.isFinishing());
    }
}
