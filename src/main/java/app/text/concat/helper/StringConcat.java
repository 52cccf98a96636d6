package app.text.concat.helper;

/** String joining for labels built from parts. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second) {
        return String.valueOf(first) + second;
    }

    /** A builder that starts with the given character. */
    public static StringBuilder builderOf(char first) {
        return new StringBuilder().append(first);
    }
}
