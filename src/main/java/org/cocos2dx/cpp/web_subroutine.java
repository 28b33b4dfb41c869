/*
 * A french_nonumber subclass whose ad methods all have empty bodies, so calling them has no
 * effect; onCreate and onDestroy only defer to the superclass.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

public class web_subroutine extends french_nonumber {
    public String TAG = "fff";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    public void loadBothScreenSeptemberAd() {
    }

    public void loadHotelAd() {
    }




    public void showFullScreenVideoAd() {
    }

    /**
     * Only forwards to the private loadRewardVideoAd, whose body is empty.
     */
    public void loadTTRewardMechanical(){
        loadRewardVideoAd();
    }

    public void showOrAd() {
    }

    void LoadTTInAd(){

    }

    public void showGraphAd(){
    }

    private void loadRewardVideoAd() {
    }
}
