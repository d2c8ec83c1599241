// Stand-in for the utility library's lenient formatter: each "%s" takes the next argument;
// arguments left over are appended in square brackets.
package internal;

public final class TextFormat {
    public static String format(String template, Object... args) {
        StringBuilder out = new StringBuilder();
        int start = 0;
        int i = 0;
        for (int at; i < args.length && (at = template.indexOf("%s", start)) != -1; start = at + 2) {
            out.append(template, start, at).append(args[i++]);
        }
        out.append(template.substring(start));
        if (i < args.length) {
            out.append(" [");
            for (; i < args.length; i++) {
                out.append(args[i]).append(i + 1 < args.length ? ", " : "]");
            }
        }
        return out.toString();
    }
}
