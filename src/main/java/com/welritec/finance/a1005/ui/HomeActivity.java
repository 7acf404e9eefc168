/*
 * Home screen with a swipeable ViewPager of fragments, a sliding indicator image under the pages,
 * an ad ViewFlipper, and menu and shortcut views handled by the public onClick(View). onCreate
 * builds the pager and then the flipper. HomePageChangeListener reads the package-visible
 * indicator fields of this activity and moves the image whenever a page is selected. onStart
 * fetches the analytics tracker that onClick uses to log taps before it navigates, starts other
 * activities or opens ad pages through AdLauncher. setAdContent lets a caller replace the default
 * ad title and URL.
 */
package com.welritec.finance.a1005.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.welritec.finance.R;
import com.welritec.finance.common.util.AppInfo;
import com.welritec.finance.common.navigation.MenuNavigator;
import com.welritec.finance.a1005.adapter.HomePagerAdapter;
import com.welritec.finance.a1005.callback.AdContentListener;
import com.welritec.finance.a1005.util.AdLauncher;
import com.welritec.finance.a1006.quote.OilQuoteActivity;
import com.welritec.finance.a1006.model.ServerUrls;

import java.util.List;

public class HomeActivity extends FragmentActivity implements AdContentListener {
    /**
     * Static, so one value is shared by every HomeActivity instance and outlives any single one;
     * onDestroy sets it back to 1.
     */
    public static int isFirstLaunch = 1;
    /**
     * Static counter that onResume sets to 0 each time this screen returns to the foreground.
     */
    public static int resumeCount = 0;
    public static int clickCount = 0;
    
    ImageView indicatorImage;
    /**
     * Intrinsic width of the indicator drawable in pixels; onPageSelected subtracts half of it so
     * the image is centred on its target x.
     */
    int indicatorOffset;
    /* 当前图标位置 */
    int indicatorPosition;
    /* 屏幕尺寸 */
    DisplayMetrics displayMetrics;

    /** 统计实例 */
    private Tracker tracker;
    /** 默认的广告地址 */
    private String adUrl = "http://www.adsite.example/ad/ad27.htm";
    /*** 默认的广告标题*/
    private String adTitle = "专家咨询";
    /*** 应用版本点击的次数*/
    private int versionTapCount;

    /*** 滑动面板的View*/
    private ViewPager viewPager;
    /*** 滑动面板的Adapter*/
    private HomePagerAdapter pagerAdapter;
    /*** 广告看板*/
    private ViewFlipper adFlipper;

    /** 广告启动器 */
    private AdLauncher adLauncher;
    /**
     * Views that initAdFlipper adds to the flipper in list order; when the list is null nothing is
     * added from it.
     */
    private List<TextView> adViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViewPager and initAdFlipper, because both look up
        // views by id.
        setContentView(R.layout.home);
        adLauncher = new AdLauncher();
        initViewPager();
        initAdFlipper();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
        indicatorImage = (ImageView) findViewById(R.id.home_indicator);
        indicatorOffset = indicatorImage.getDrawable().getIntrinsicWidth();
        // displayMetrics has to be assigned before the first onPageSelected call below, which
        // reads widthPixels together with indicatorOffset and indicatorImage.
        displayMetrics = getResources().getDisplayMetrics();
        // Puts the indicator under the first page.
        new HomePageChangeListener(this).onPageSelected(0);
    }

    /*** 初始化广告滚动栏*/
    private void initAdFlipper() {
        try {
            // Any exception from the lookup, the added views or the animations is caught and
            // ignored, so onCreate still finishes; steps after the one that threw are skipped.
            adFlipper = (ViewFlipper) findViewById(R.id.adFlipper);
            if (adViews != null) {
                for (int i = 0, j = adViews.size(); i < j; i++) {
                    adFlipper.addView(adViews.get(i));
                }
            }
            adFlipper.setInAnimation(this, R.anim.ad_flipper_in);
            adFlipper.setOutAnimation(this, R.anim.ad_flipper_out);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static state when this instance is destroyed, so the next HomeActivity
        // starts with isFirstLaunch at 1 and clickCount at 0.
        isFirstLaunch = 1;
        clickCount = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount = 0;
        clickCount = 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // activityStart here is paired with activityStop in onStop. The tracker is read only after
        // the start call, and onClick depends on this field, which is set because onStart runs
        // before the activity can receive clicks.
        EasyTracker.getInstance().activityStart(this);
        tracker = EasyTracker.getTracker();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    /**
     * 菜单事件
     * 
     * @param v
     */
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Most branches log an event with category HomeA,
        // action 9Btn_click, the item's label and value 0 before acting; menu_broker and menu_more
        // navigate without logging, and ids not listed do nothing.
        switch (v.getId()) {
        case R.id.menu_quotes:
            tracker.sendEvent("HomeA", "9Btn_click", "行情", 0L);
            MenuNavigator.openQuotes();
            break;
        case R.id.menu_broker:
            MenuNavigator.openTrade();
            break;
        case R.id.menu_news:
            tracker.sendEvent("HomeA", "9Btn_click", "资讯", 0L);
            MenuNavigator.openNews();
            break;
        case R.id.menu_more:
            MenuNavigator.openMore();
            break;
        case R.id.home_002:
            tracker.sendEvent("HomeA", "9Btn_click", "汇率换算", 0L);
            startActivity(new Intent(this, CurrencyConverterA.class));
            break;
        case R.id.home_code100:
            tracker.sendEvent("HomeA", "9Btn_click", "石油行情", 0L);
            // The static mode field is set before the start because the Intent carries no extras.
            OilQuoteActivity.mode = "hq";
            startActivity(new Intent(this, OilQuoteActivity.class));
            break;
        case R.id.home_alert_advisor:
            tracker.sendEvent("HomeA", "9Btn_click", "专家咨询", 0L);
            adLauncher.launch(this, "http://www.adsite.example/ad/ad20.htm", "专家咨询");
            break;
        case R.id.home_trainning:
            tracker.sendEvent("HomeA", "9Btn_click", "模拟交易", 0L);
            adLauncher.launch(this, "http://www.adsite.example/ad/ad19.htm", "模拟交易");
            break;
        case R.id.home_news:
            tracker.sendEvent("HomeA", "9Btn_click", "财经快讯", 0L);
            startActivity(new Intent(this, NewsFlashActivity.class));
            break;
        case R.id.home_appcode_v:
            // 连续点击10次显示应用信息
            if (++versionTapCount == 10) {
                versionTapCount = 0;
                AppInfo sysInfo = new AppInfo();
                // Builds a multi-line text from AppInfo, the token for the non-flag_yb branch of
                // ServerUrls, and a meta-data value read through AppInfo.getMetaData.
                String message = "包名：" +
                        sysInfo.getPackageName() +
                        "\n版本名称：" +
                        sysInfo.getVersionName() +
                        "\n版本代码：" +
                        sysInfo.getVersionCode() +
                        "\n安全key：" +
                        "YOUR_SECURITY_KEY" +
                        "\n行情token：" +
                        ServerUrls.getToken("") +
                        "\n友盟key：" +
                        AppInfo.getMetaData(getApplicationContext(), "UMENG_APPKEY") +
                        "\n";
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.home_ad:
            // Only logs the tap; no navigation follows.
            tracker.sendEvent("HomeA", "9Btn_click", "home_ad", 0L);
            break;
        }
    }

    @Override
    public void setAdContent(String title, String url) {
        // A null argument leaves the current value, which starts as the default ad URL and title.
        if (url != null) {
            adUrl = url;
        }
        if (title != null) {
            adTitle = title;
        }

    }
    @Override
    public void onBackPressed() {
        // Forwards back presses to the parent activity instead of finishing this one, so this
        // activity expects to be embedded in a parent.
        getParent().onBackPressed();
    }
}
