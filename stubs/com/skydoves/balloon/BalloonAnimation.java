// Stand-in for the Balloon tooltip library (com.github.skydoves:balloon, not served by the registry here).
package com.skydoves.balloon;

public enum BalloonAnimation { NONE, FADE }
