// Stand-in for the PDF library's CFF font class under its obfuscated name; only its one-byte table
// entry p, which holds a single char, is used.
package e.m.b.t0;

public class f_2 {
    public static class p {
        public final char value;

        public p(char value) {
            this.value = value;
        }
    }
}
