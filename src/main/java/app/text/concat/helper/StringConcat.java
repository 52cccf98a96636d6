package app.text.concat.helper;

/** String joining. */
public class StringConcat {
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** A builder that starts with first. */
    public static StringBuilder builderOf(char first) {
        return new StringBuilder().append(first);
    }
}
