package app.constants;

/**
 * Callers inline this compile-time constant, so changing it means recompiling every class that
 * uses it.
 */
public abstract class ResourceIds{
    // region Fields

    // Android resource identifier
    public static final int resourceId = 2131887245;

    // endregion
}
