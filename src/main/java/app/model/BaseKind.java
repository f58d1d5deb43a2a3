package app.model;

import common.WebViewFactory;

/**
 * Kind base whose constructor always passes 0 to the WebViewFactory superclass.
 */
public abstract class BaseKind extends WebViewFactory {
  protected BaseKind() {
    super(0);
  }
}
