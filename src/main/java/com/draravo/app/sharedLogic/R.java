package com.draravo.app.sharedLogic;

public final class R {
  private R() {}
}
