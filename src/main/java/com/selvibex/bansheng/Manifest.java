/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.selvibex.bansheng;

public final class Manifest { 
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.selvibex.bansheng.permission.JPUSH_MESSAGE";
  }
}
