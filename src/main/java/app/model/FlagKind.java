package app.model;

import common.WebViewFactory;

/**
 * Both constants carry 6 and are told apart only by reference.
 */
public final class FlagKind extends WebViewFactory {
  public FlagKind(int i) {
    super(i);
  }

  public static final FlagKind FIRST = new FlagKind(6);
  public static final FlagKind SECOND = new FlagKind(6);
  public static final FlagKind ENUM_ENTRY = SECOND;
}
