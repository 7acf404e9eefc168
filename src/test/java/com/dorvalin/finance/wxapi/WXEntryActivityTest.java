/*
 * Tests WeChat's callback activity. The open SDK's own sender builds a share response with a
 * chosen error code, and the resulting intent is fed to WXEntryActivity. The first test checks the
 * toast for success and then each button's action. The second delivers several responses to one
 * activity through newIntent and checks that each code gets its message and that an intent without
 * a response shows nothing.
 */
package com.dorvalin.finance.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.dorvalin.finance.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** A share response as WeChat sends it back: the SDK's own sender signs it. */
    private static Intent response(int code) {
        Application app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        // toBundle writes the response, including errCode, into the bundle that the sender passes
        // on.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        // Robolectric records the activity start made by MMessageActV2.send instead of delivering
        // it, so the signed intent can be taken from the shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsTheResponseAndAnswersItsButtons() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, response(0)).setup().get();
        assertEquals(activity.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.register_btn).performClick();
        // Index 0 holds only because this test sent no broadcast before the register button.
        Intent register = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", register.getAction());
        // The registration message carries the placeholder app id exactly as written.
        assertEquals("weixin://registerapp?appid=[xxxxxx]", register.getStringExtra("_mmessage_content"));
        activity.findViewById(R.id.launch_result_btn).performClick();
        // The launch button reports its result as false here.
        assertEquals("launch result = false", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.version_btn).performClick();
        // The version button reports SDK version 0 and that the timeline is not supported.
        assertEquals("wxSdkVersion = 0\ntimeline not supported", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
        for (int id : new int[]{R.id.register_btn, R.id.close_btn, R.id.launch_result_btn, R.id.version_btn}) {
            assertFalse(((Button) activity.findViewById(id)).getText().toString().isEmpty());
        }
    }

    @Test
    public void eachResponseCodeHasItsMessage() {
        // The activity is first built with an empty intent, and each later response arrives
        // through newIntent.
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class).setup();
        // The codes pair by index with the messages: 0 success, -2 cancel, -4 deny, and -3, which
        // has no message of its own, unknown.
        int[] codes = {0, -2, -4, -3};
        int[] messages = {R.string.errcode_success, R.string.errcode_cancel, R.string.errcode_deny, R.string.errcode_unknown};
        for (int i = 0; i < codes.length; i++) {
            controller.newIntent(response(codes[i]));
            assertEquals(controller.get().getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        controller.newIntent(new Intent());
        // An intent without a response shows no toast, and neither did the first empty intent, so
        // exactly one toast per code was shown.
        assertEquals(codes.length, ShadowToast.shownToastCount());
    }
}
