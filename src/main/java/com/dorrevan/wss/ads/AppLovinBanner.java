/*
 * Shows an AppLovin MAX banner in the activity's content view and passes its load, failure and
 * click events to the Banner base class. The constructor builds the view, then posts one runnable
 * to the UI thread that attaches the banner, puts it at the top, hides it and starts the first
 * load. setLocation and setVisible also post their view changes to the UI thread, so those changes
 * may take effect after the caller returns.
 */
package com.dorrevan.wss.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.nio.ByteBuffer;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppLovinBanner extends Banner implements MaxAdViewAdListener
{
    public AppLovinBanner(ByteBuffer cppObject, String adUnitId, double fixedEcpm)
        {
            super(cppObject, fixedEcpm);

            Activity activity = Cocos2dxHelper.getActivity();
            _appLovinSDK = AppLovinSdk.getInstance(activity);
            // The height is in density-independent points, 90 on tablets and 50 elsewhere. It is
            // converted to pixels once here for the layout parameters that setLocation builds.
            _heightInPoints = AppLovinSdkUtils.isTablet(activity) ? 90 : 50;
            _heightInPixels = AppLovinSdkUtils.dpToPx(activity, _heightInPoints);
            _banner = new MaxAdView(adUnitId, activity);
            _banner.setListener(this);
            _isAvailable = false;

            // Inside this runnable the runOnUiThread calls made by setLocation and setVisible
            // execute at once, because the current thread is already the UI thread. So the banner
            // is attached, placed and hidden before load is called.
            activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ViewGroup rootView = activity.findViewById(android.R.id.content);
                        rootView.addView(_banner);

                        // Location 0 is the top of the screen.
                        setLocation(0);
                        setVisible(false);
                        load();
                    }
                });
        }

    //! Banner.
    public float getHeightInPoints()
        {
            return _heightInPoints;
        }

    /**
     * The flag is set to true by onAdLoaded and is not cleared anywhere in this class, so a later
     * failed load still leaves it true.
     */
    public boolean isAvailable()
        {
            return _isAvailable;
        }

    /**
     * The view itself is read here, so straight after a setVisible call from another thread this
     * can still report the old state until the posted runnable runs.
     */
    public boolean isVisible()
        {
            return _banner.getVisibility() == View.VISIBLE;
        }

    protected void load()
        {
            // When the SDK is not enabled, no request is made and the failure is reported to the
            // base class at once.
            if (!_appLovinSDK.isEnabled())
            {
                onFailedToLoad();
            }
            else
            {
                _banner.loadAd();
            }
        }

    public void setLocation(int location)
        {
            // super.setLocation receives the value before the layout change is posted.
            super.setLocation(location);

            final int _location = location;
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // 0 means top and every other value means bottom, so both 1 and -1 place
                        // the banner at the bottom.
                        int gravity = (_location == 0) ? Gravity.TOP : Gravity.BOTTOM;
                        // The width fills the parent and the height uses the pixel value from the
                        // constructor, while the gravity places the banner at the top or bottom of
                        // the content view.
                        FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            _heightInPixels,
                            gravity
                        );

                        _banner.setLayoutParams(layoutParameters);
                    }
                });
        }

    protected void setVisible(boolean visible)
        {
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // GONE is used rather than INVISIBLE, so a hidden banner takes no layout
                        // space, and auto refresh runs only while the banner is shown.
                        _banner.setVisibility(visible ? View.VISIBLE : View.GONE);
                        if (visible)
                        {
                            _banner.startAutoRefresh();
                        }
                        else
                        {
                            _banner.stopAutoRefresh();
                        }
                    }
                });
        }

    //! MaxAdViewAdListener.
    public void onAdCollapsed(MaxAd ad) {}             // An ad was collapsed.
    public void onAdDisplayFailed(MaxAd ad, int error) {}
    public void onAdDisplayed(MaxAd ad) {}             // An ad was shown.
    public void onAdExpanded(MaxAd ad) {}              // An ad opened an expanded view.
    public void onAdHidden(MaxAd ad) {}                // An ad was hidden.

    public void onAdClicked(MaxAd ad)
        {
            onClicked();
        }

    public void onAdLoadFailed(String adUnitId, int error)
        {
            onFailedToLoad();
        }

    public void onAdLoaded(MaxAd ad)
        {
            // The flag is set before onFinishLoading, so isAvailable already returns true while
            // the base class handles the event.
            _isAvailable = true;
            onFinishLoading();
        }

    //! Attributes.
    private int _heightInPoints;
    /**
     * This is the pixel height from dpToPx and stays fixed for the banner's life.
     */
    private int _heightInPixels;
    private boolean _isAvailable;

    private AppLovinSdk _appLovinSDK;
    private MaxAdView   _banner;
}
