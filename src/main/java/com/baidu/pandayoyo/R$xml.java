/*
 * Resource ids for two XML configuration files.
 */
package com.baidu.pandayoyo;

public final class R$xml {
     public static final int qq_service_config = 2131099648;
     public static final int wechat_service_config = 2131099649;
  }
