/*
 * Resolves resource ids by name and type against the calling context's package, so callers need no
 * compile-time R references. All three public lookups share the one private helper.
 */
package unnamed;

import android.content.Context;

/**
 * Finds this package's resources by name at runtime. An unknown name gives id 0.
 */
public final class ResourceLookup {
    private ResourceLookup() {
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static String getString(Context context, String name) {
        // An unknown name yields id 0, and getString cannot resolve that id, so it throws instead
        // of returning null.
        return context.getString(getIdentifier(context, name, "string"));
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
