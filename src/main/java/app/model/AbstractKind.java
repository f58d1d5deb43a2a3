package app.model;

import common.WebViewFactory;

/**
 * Kind base that forwards its int argument unchanged to WebViewFactory.
 */
public abstract class AbstractKind extends WebViewFactory {
  public AbstractKind(int i) {
    super(i);
  }
}
