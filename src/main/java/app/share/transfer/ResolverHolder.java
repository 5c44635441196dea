/*
 * Keeps a ContentResolver in a public field; the Context argument is not stored.
 */
package app.share.transfer;

import android.content.ContentResolver;
import android.content.Context;

public class ResolverHolder {
    public ContentResolver resolver;

    public ResolverHolder(ContentResolver contentResolver, Context context) {
        this.resolver = contentResolver;
    }
}
