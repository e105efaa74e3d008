/*
 * Opens the AppLovin mediation debugger through the SDK instance of the current Cocos2d-x
 * activity.
 */
package com.dorrevan.wss.ads;

import com.applovin.sdk.AppLovinSdk;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppLovinMediationDebugger implements MediationDebugger
{

	public void show()
	{
	 	 _appLovinSDK.showMediationDebugger();
	}

	private AppLovinSdk _appLovinSDK = AppLovinSdk.getInstance(Cocos2dxHelper.getActivity());
}
