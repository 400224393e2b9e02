/*
 * Application class that installs MultiDex while the base context is attached and notifies
 * SafeDK's bridge before the parent game app's onCreate runs.
 */
package escape.room.adventure.game;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GameApp extends com.common.game.cocosh5.GameApp{

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs after super so the base context already exists.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lescape/room/adventure/game/GameApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);

        super.onCreate();
    }
}
