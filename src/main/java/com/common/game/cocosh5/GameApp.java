package com.common.game.cocosh5;

import com.common.common.UserApp;

/**
 * The application base of Cocos2d-x games.
 */
public class GameApp extends UserApp {
}
