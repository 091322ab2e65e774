package com.draravo.app.sharedUI;

public final class R {
  private R() {}
}
