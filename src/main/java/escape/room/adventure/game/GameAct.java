/*
 * Cocos2d-x game activity that, after base setup, calls the shared app's restore check and reports
 * every touch to a SafeDK tracker before normal dispatch.
 */
package escape.room.adventure.game;

import android.os.Bundle;
import android.view.MotionEvent;

import com.common.common.UserApp;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameAct extends Cocos2dxActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserApp.curApp().isRestored();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DetectTouchUtils.activityOnTouch("org.coco2dx", motionEvent);
        // Returns the base result, so touch handling itself is unchanged.
        return super.dispatchTouchEvent(motionEvent);
    }
}
