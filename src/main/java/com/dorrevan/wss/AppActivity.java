/*
 * Runs the game's main activity. On creation it sets the theme and hides the virtual buttons; when
 * it is the task root, it also extends into display cutouts, starts the Amplitude, AppLovin and
 * DeltaDNA SDKs, and turns off multi-touch. DeltaDNA is stopped on destroy, and Tenjin connects on
 * every resume.
 */
package com.dorrevan.wss;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.amplitude.api.Amplitude;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.deltadna.android.sdk.DDNA;
import com.tenjin.android.TenjinSDK;
import com.wermas.fftc.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the default theme of the activity
        setTheme(R.style.MainTheme);
        // Hide navigation bar
        super.setEnableVirtualButton(false);
        // Create the activity
        super.onCreate(savedInstanceState);
        // Check if not root activity
        if (!isTaskRoot())
            return;
        // Extend window cutout to the short edge of the screen
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // Cutout mode exists only from API 28, hence the version check.
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }
        // Initialize Amplitude
        Amplitude.getInstance()
                .initialize(this, getString(R.string.AmplitudeApiKey))
                .enableForegroundTracking(this.getApplication());
        // Initialize AppLovin
        AppLovinSdk sdk = AppLovinSdk.getInstance(this);
        // The mediation provider is set before initialization; the initialization callback ignores
        // the configuration.
        sdk.setMediationProvider("max");
        sdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
        // Initialize DeltaDNA
        DDNA.initialise(
                new DDNA.Configuration(
                        Cocos2dxHelper.getActivity().getApplication(),
                        Cocos2dxHelper.getActivity().getString(R.string.DDNAApiKey),
                        Cocos2dxHelper.getActivity().getString(R.string.DDNACollectUrl),
                        Cocos2dxHelper.getActivity().getString(R.string.DDNAEngageUrl)
                )
        );
        // startSdk must follow initialise, which supplies the configuration from string resources.
        DDNA.instance().startSdk();
        // Disable multi-touch
        getGLSurfaceView().setMultipleTouchEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // The SDK is stopped before the superclass tears down the activity.
        DDNA.instance().stopSdk();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connects on every resume, not only at creation, using the key from string resources.
        TenjinSDK tenjin = TenjinSDK.getInstance(this, getString(R.string.TenjinApiKey));
        tenjin.connect();
    }
}
