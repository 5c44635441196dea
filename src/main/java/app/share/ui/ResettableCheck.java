package app.share.ui;

/**
 * Check that adds a reset operation; isActive stays the inherited final one.
 */
public class ResettableCheck extends BaseCheck {
    public void reset() {
        throw null;
    }
}
