package com.elrera.news;

public class BR {
  /**
   * Binding variable ids. _all (0) stands for every variable changing at once.
   */
  public static final int _all = 0;

  public static final int helper = 1;

  public static final int optionItem = 2;

  public static final int topBanner = 3;

  public static final int viewModel = 4;

  public static final int workInfo = 5;

  public static final int zoneAdapter = 6;

  public static final int zoneBean = 7;

  public static final int zoneDetailViewModel = 8;

  public static final int zoneItem = 9;
}
