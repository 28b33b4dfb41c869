package qinz.bubble.shooter.bubbleshooter.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "qinz.bubble.shooter.bubbleshooter.game";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.9.73";
  public static final int VERSION_CODE = 83;
}
