// Stand-in for kotlinx coroutines' named symbol, under its shrunk name: a marker known by its name.
package g.a.a2;

/**
 * No toString override here, unlike kotlinx's Symbol, which prints its name in angle brackets.
 */
public final class s {
    public final String a;

    public s(String a) {
        this.a = a;
    }
}
