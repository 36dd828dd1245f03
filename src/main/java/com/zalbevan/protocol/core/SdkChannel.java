/*
 * Numeric ids for ad sources, with versioned variants. CLIENT_AD_CHANNEL_LIST gathers all eleven
 * declared ids, and KsCloudDraw reports KS.
 */
package com.zalbevan.protocol.core;

public interface SdkChannel {

  int GDT = 10002;
  int GDT_V2 = 10012;
  int GDT_V3 = 10033;
  int GDT_V4 = 10034;

  int BD = 10001;

  int CSJ = 10009;
  int CSJ_V2 = 10019;
  int CSJ_V3 = 10032;

  int KS = 10016;
  int KS_V2 = 10026;

  int SIG_MOB = 10024;

  int[] CLIENT_AD_CHANNEL_LIST = new int[] {
      BD,
      GDT, GDT_V2, GDT_V3, GDT_V4,
      CSJ, CSJ_V2, CSJ_V3,
      KS, KS_V2,
      SIG_MOB
  };
}
