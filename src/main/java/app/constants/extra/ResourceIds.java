package app.constants.extra;

/**
 * Shares its simple name with app.constants.ResourceIds, so using both needs fully qualified
 * names.
 */
public abstract class ResourceIds{
    // region Fields

    // Android resource identifier
    public static final int resourceId = 2130969568;

    // endregion
}
