package ru.sybetra.smarthome;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ru.avanta.smarthome";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Avanta";
  public static final int VERSION_CODE = 383;
  public static final String VERSION_NAME = "3.0.81";
  public static final String COUNTRY = "Russia";
  public static final boolean IS_SYBETRA = false;
  public static final int ICON = R.mipmap.ic_launcher_avanta;
  public static final int ICON_ROUND = R.mipmap.ic_launcher_avanta_round;
  public static final String HOST = "smarthome.example";
  public static final String AGREEMENT = "https://api-lc.provider.example/media/documents/user_agreement.html";
  public static final String CCTV_AGREEMENT = "https://docs.example/files/smart_house_cloud_cctv_oferta.pdf";
  public static final String METRICA_API_KEY = "YOUR_METRICA_API_KEY";
  public static final int PROVIDER_LOGO = R.drawable.prov_avanta_logo;
  public static final String[] LANG_EXCLUDE = {};
  public static final boolean HAS_PHONE_AUTH = false;
  public static final int DEFAULT_COLOR_SCHEME = 15;
}
