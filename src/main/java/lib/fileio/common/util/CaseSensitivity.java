package lib.fileio.common.util;

/**
 * Whether names compare with case. SYSTEM follows the platform, which on Android (Unix) is
 * case-sensitive.
 */
public enum CaseSensitivity {
    SENSITIVE(true),
    INSENSITIVE(false),
    SYSTEM(true);

    public final boolean sensitive;

    CaseSensitivity(boolean sensitive) {
        this.sensitive = sensitive;
    }
}
