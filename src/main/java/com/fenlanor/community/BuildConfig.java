package com.fenlanor.community;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenlanor.xiaozhishenghuo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaozhishenghuo";
  public static final int VERSION_CODE = 20830;
  public static final String VERSION_NAME = "2.08.30";
  public static final String AGREEMENT_URL = "https://static.vendor.example/xiaozhishenghuo_agreement.html";
  public static final boolean ENABLE_PUSH = true;
  public static final boolean ENABLE_LOG = true;
  public static final String PRIVACY_POLICY_URL = "https://static.vendor.example/xiaozhishenghuo_policy.html";
  public static final boolean ENABLE_DEBUG_TOOLS = false;
  public static final String CANCEL_ACCOUNT_URL = "https://static.vendor.example/usercansel_xiaozhishenghuo.html";
  public static final String DEFAULT_PREFIX = "";
  public static final String STORE_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.fenlanor.xiaozhishenghuo&fromcase=40003";
  public static final String API_BASE_URL = "https://api.vendor.example";
  public static final String DEFAULT_SUFFIX = "";
  public static final boolean ENABLE_NEW_UI = true;
}
