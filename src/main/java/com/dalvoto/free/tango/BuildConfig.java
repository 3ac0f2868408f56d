package com.dalvoto.free.tango;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
