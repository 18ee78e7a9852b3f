// Stand-in for the PDF library's CFF font class under its obfuscated name, which the library does not
// expose; only its one-byte table entry p, made from a single char, is used.
package e.m.b.t0;

public class f_2 {
    public static class p {
        public p(char value) {
        }
    }
}
