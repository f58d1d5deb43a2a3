package app.model;

import common.WebViewFactory;

/**
 * Forwards the int argument to WebViewFactory untouched.
 */
public abstract class AbstractModeKind extends WebViewFactory {
  public AbstractModeKind(int i) {
    super(i);
  }
}
