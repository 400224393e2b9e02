/*
 * Splash screen that opens the game activity when setup ends, whether it succeeded or failed,
 * unless on failure the splash is already finishing.
 */
package escape.room.adventure.game;

import com.common.common.UserApp;
import com.common.game.WelcomeGameAct;

/**
 * 启动界面
 */
public class StartAct extends WelcomeGameAct {

    @Override
    public void initSuccess() {
        UserApp.startActivity(this, GameAct.class, true, null);
    }

    @Override
    public void initFail() {
        if (isFinishing()) {
            return;
        }
        UserApp.startActivity(this, GameAct.class, true, null);
    }
}
