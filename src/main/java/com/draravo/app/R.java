package com.draravo.app;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 2131230836;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;

    public static int ic_launcher_foreground = 2131558401;

    public static int ic_launcher_round = 2131558402;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131623968;
  }

  public static final class xml {
    private xml() {}

    public static int data_extraction_rules = 2131820544;

    public static int photo_paths = 2131820545;
  }
}
