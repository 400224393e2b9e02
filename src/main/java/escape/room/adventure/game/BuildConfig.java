package escape.room.adventure.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "escape.room.adventure.game";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 12110;
  public static final String VERSION_NAME = "1.2110";
}
