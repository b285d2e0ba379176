/*
 * Opens the ad store screen as a new activity started from the given one, and keeps neither
 * constructor argument. If starting the activity fails, the error is logged rather than thrown.
 */
package com.eltelor.ui.list;

import android.app.Activity;
import android.content.Intent;

import com.controller.data.config.AdBaseConfig;
import com.controller.util.Logger;
import com.eltelor.lib.ui.AdMoreFRAdStore;

public class AdMoreStarter {

    public AdMoreStarter(Activity from, AdBaseConfig config) {
    	logInit();
    }
    
    private void logInit() {
		System.out.println("asdf123_-1360063293");
	}

    public void openAdStore(Activity from) {
        try {
            Intent intent = new Intent(from, AdMoreFRAdStore.class);
            from.startActivity(intent);
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }
    }
}
