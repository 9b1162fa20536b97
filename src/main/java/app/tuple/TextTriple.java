/*
 * Immutable holder for three strings, kept by position; each field is set once and may be null.
 */
package app.tuple;

public final class TextTriple {

    public final String first;
    public final String second;
    public final String third;

    public TextTriple(String f, String s, String t) {
        first = f;
        second = s;
        third = t;
    }
}
