package com.dorvalin.finance.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.a_2;
import com.tencent.mm.sdk.openapi.b_2;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.n;
import com.dorvalin.finance.R;

/**
 * Receives results through a(a_2) and a(b_2). Both onCreate and onNewIntent hand the current
 * intent to api, so either path can deliver them.
 */
public class WXEntryActivity extends Activity implements f {
	private Button registerButton;

	private Button closeButton;

	private Button launchButton;

	private Button versionButton;

	e api;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Stored so that getIntent() returns this intent rather than the one that created the
		// activity.
		setIntent(intent);
		api.a(intent, this);
	}

	@Override
	public void a(a_2 req) {
		switch (req.a()) {
		}
	}

	@Override
	public void a(b_2 resp) {
		int result = 0;

		// -4 maps to deny, -2 to cancel and 0 to success. Any other code shows the unknown
		// message.
		switch (resp.a) {
		case -4:
			result = R.string.errcode_deny;
			break;
		case -2:
			result = R.string.errcode_cancel;
			break;
		case 0:
			result = R.string.errcode_success;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();

		setContentView(R.layout.wxentry);

		api = n.a(this, "[xxxxxx]", false);

		registerButton = (Button) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(new RegisterClickListener(this));

		closeButton = (Button) findViewById(R.id.close_btn);
		closeButton.setOnClickListener(new CloseClickListener(this));

		launchButton = (Button) findViewById(R.id.launch_result_btn);
		launchButton.setOnClickListener(new LaunchResultClickListener(this));

		versionButton = (Button) findViewById(R.id.version_btn);
		versionButton.setOnClickListener(new VersionClickListener(this));

		api.a(getIntent(), this);
	}
}
