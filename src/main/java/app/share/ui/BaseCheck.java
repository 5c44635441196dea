/*
 * Abstract base declaring a final isActive that subclasses inherit and cannot override.
 */
package app.share.ui;

public abstract class BaseCheck {
    public final boolean isActive() {
        throw null;
    }
}
