package com.elrera.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrera.R;
import com.elrera.recommend.back.BackRecommendActivity;
import com.elrera.recommend.back.BackRecommendHelper;
import com.elrera.zone.bean.ZoneTemplateEntity;
import com.mellaro.analytics.AppLogger;
import com.mellaro.baseservice.base.ActivityStack;

/**
 * The main screen (/app/main).
 */
@Route(path = "/app/main")
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // A static reference lets other code reach the main screen; it is cleared in onDestroy.
        ActivityStack.mainActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear it only while it is still this one, because a newer MainActivity may already have
        // replaced it.
        if (ActivityStack.mainActivity == this) {
            ActivityStack.mainActivity = null;
        }
    }

    /**
     * Shows the recommend popup for one template over the main screen.
     *
     * @return true: the popup is shown
     */
    public boolean showRecommendEntity(ZoneTemplateEntity entity, boolean logout) {
        AppLogger.log("MainActivity", "showRecommendEntity, logout: " + logout);
        // The template travels through the helper, not through the intent.
        BackRecommendHelper.getInstance().setTemplateEntity(entity);
        startActivity(new Intent(this, BackRecommendActivity.class));
        return true;
    }
}
