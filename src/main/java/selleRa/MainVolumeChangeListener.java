/*
 * Copies each new position of the main-volume circle control into Data.receive_sys.main_vol. It
 * then sets Common.main_vol_click, resets Common.main_vol_count to 0, and calls flashMainVol on
 * the home page.
 */
package selleRa;

import CustomView.CirclePicView;

import DataStructure.Data;

import comon.Common;

import viewFragment.homePageFragment;

public final class MainVolumeChangeListener implements CirclePicView.OnProgressChangeListener {
    public final homePageFragment host;

    public MainVolumeChangeListener(homePageFragment host) {
        this.host = host;
    }

    @Override // CustomView.CirclePicView.OnProgressChangeListener
    public void onProgressChanged(CirclePicView circlePicView, int mainVolume) {
        Data.receive_sys.main_vol = mainVolume;
        Common.main_vol_click = true;
        Common.main_vol_count = 0;
        host.flashMainVol();
    }
}
