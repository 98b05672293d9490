package net.evvotec.wearsip;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.intermedia.mobile_callscape";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "humanPub";
  public static final int VERSION_CODE = 222004;
  public static final String VERSION_NAME = "2.22.4.306";
  // Field from product flavor: human
  public static final String FLAVOR_user = "human";
  // Field from product flavor: pub
  public static final String FLAVOR_environment = "pub";
}
