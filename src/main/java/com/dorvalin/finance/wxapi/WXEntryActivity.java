/*
 * Activity that hosts the SDK callbacks. It builds api with the app id, wires four buttons to
 * listeners that reach back into its api field, and maps each response's error code to a toast.
 * finish() is requested at the start of onCreate, so the activity closes once onCreate returns,
 * after the launching intent has gone to api.
 */
package com.dorvalin.finance.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvalin.finance.R;

/**
 * Receives results through onReq and onResp. Both onCreate and onNewIntent hand the current
 * intent to api, so either path can deliver them.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private Button registerButton;

	private Button closeButton;

	private Button launchButton;

	private Button versionButton;

	/**
	 * Package-private so the click listeners in this package can call it; it is null until
	 * onCreate sets it.
	 */
	IWXAPI api;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes later getIntent calls return this intent rather than the one that
		// started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;

		// Any code other than the three below falls to the unknown message; result holds a string
		// resource id that the Toast resolves.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_OK:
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

		api = WXAPIFactory.createWXAPI(this, "[xxxxxx]", false);

		registerButton = (Button) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(new RegisterClickListener(this));

		closeButton = (Button) findViewById(R.id.close_btn);
		closeButton.setOnClickListener(new CloseClickListener(this));

		launchButton = (Button) findViewById(R.id.launch_result_btn);
		launchButton.setOnClickListener(new LaunchResultClickListener(this));

		versionButton = (Button) findViewById(R.id.version_btn);
		versionButton.setOnClickListener(new VersionClickListener(this));

		api.handleIntent(getIntent(), this);
	}
}
