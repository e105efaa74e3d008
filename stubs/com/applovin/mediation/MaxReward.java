/* Stand-in for the AppLovin MAX SDK (see sdk/AppLovinSdk): called members only. */
package com.applovin.mediation;

public interface MaxReward {
}
