package app.navigation.callbacks;

import activity.main.homeScreenActivity;

import dialogFragment.BlechangeFragment;

// Shared callback for dialogFragment.BlechangeFragment; the received flag is not used.

public final class BlechangeFlagListener implements BlechangeFragment.onclick {
    /**
     * Holds no state, so this one shared instance can serve every BlechangeFragment.
     */
    public static final BlechangeFlagListener instance = new BlechangeFlagListener();

    @Override
    public final void setBoolFlag(boolean flag){
        int currentFlag = homeScreenActivity.initialFlag;
    }
}
