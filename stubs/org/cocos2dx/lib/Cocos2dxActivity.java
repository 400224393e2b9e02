/*
 * Plain stand-in for the Cocos2d-x engine's activity: shows a placeholder game surface, one solid
 * colour, where the engine would render.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View surface = new View(this);
        surface.setBackgroundColor(Color.rgb(46, 125, 50));
        setContentView(surface);
    }
}
