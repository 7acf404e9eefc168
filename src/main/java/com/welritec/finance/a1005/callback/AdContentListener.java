/*
 * Callback that receives a title and url for the home screen ad.
 */
package com.welritec.finance.a1005.callback;

/**
 * Takes a new title and url for the home screen's ad.
 */
public interface AdContentListener {

    void setAdContent(String title, String url);
}
