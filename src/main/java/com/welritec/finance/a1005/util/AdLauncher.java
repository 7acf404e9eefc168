/*
 * Starts a view of an ad's url through whichever activity the platform resolves for it, passing
 * the title along as an extra.
 */
package com.welritec.finance.a1005.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an ad page for viewing.
 */
public class AdLauncher {

    public void launch(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
