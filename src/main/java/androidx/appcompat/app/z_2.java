package androidx.appcompat.app;

/**
 * The app's own null check (not part of AppCompat).
 */
public class z_2 {
    public static void a(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
