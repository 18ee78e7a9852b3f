/*
 * Collects small static helpers for building strings, log lines and a few numeric values. Most
 * methods either create a StringBuilder from their arguments or append to one the caller passes
 * in. Those that append change the caller's builder, and those that return a String return its
 * whole content, not only the appended part. A few do int or float arithmetic, read a binder from
 * a Parcel, or build an exception for the caller to throw.
 */
package app.strings;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import e.m.b.t0.f_2;
import com.lowagie.text.pdf.PdfName;

import java.io.PrintStream;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import com.google.firebase.firestore.util.CustomClassMapper;

public class StringUtils {

    /**
     * Returns the PdfName for str2, the last argument.
     */
    public static PdfName lastPdfNameOfTwo(String str1, String str2) {
        PdfName t = new PdfName(str1, true);
        PdfName t2 = new PdfName(str2, true);
        return t2;
    }

    /**
     * Follows the same pattern with three strings: the result is the PdfName for str3.
     */
    public static PdfName lastPdfNameOfThree(String str1, String str2, String str3) {
        PdfName t = new PdfName(str1, true);
        PdfName t2 = new PdfName(str2, true);
        PdfName t3 = new PdfName(str3, true);
        return t3;
    }

    /**
     * The result is the PdfName for str4.
     */
    public static PdfName lastPdfNameOfFour(String str1, String str2, String str3, String str4) {
        PdfName t = new PdfName(str1, true);
        PdfName t2 = new PdfName(str2, true);
        PdfName t3 = new PdfName(str3, true);
        PdfName t4 = new PdfName(str4, true);
        return t4;
    }

    /**
     * capacity only sizes the builder's initial buffer; it does not cap the length, so a longer
     * str still fits.
     */
    public static StringBuilder builderWithCapacity(int capacity, String str) {
        return new StringBuilder(capacity).append(str);
    }

    /**
     * Appends in argument order: ("page ", 3, " of ", 10) gives "page 3 of 10".
     */
    public static StringBuilder newSizedBuilder5(int capacity, String str1, int num, String str2, int end) {
        return new StringBuilder(capacity).append(str1).append(num).append(str2).append(end);
    }

    public static StringBuilder startBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder startBuilderWithInt(String str1, int num, String str2) {
        return new StringBuilder().append(str1).append(num).append(str2);
    }

    public static StringBuilder startBuilderWithInts(String str1, int num1, String str2, int num2, String str3) {
        return new StringBuilder().append(str1).append(num1).append(str2).append(num2).append(str3);
    }

    public static StringBuilder startBuilderPair(String str1, String str2) {
        return new StringBuilder().append(str1).append(str2);
    }

    public static StringBuilder startBuilderTriple(String str1, String str2, String str3) {
        return new StringBuilder().append(str1).append(str2).append(str3);
    }

    /**
     * Adds an f_2.p made from ch at the tail of tokens, so tokens stay in call order.
     */
    public static void addCharToken(char ch, LinkedList tokens) {
        tokens.addLast(new f_2.p(ch));
    }

    /**
     * Adds offset to the string's hashCode, then multiplies. "a" has hashCode 97, so offset 1 and
     * multiplier 31 give (97 + 1) × 31 = 3038. Large results wrap around in int arithmetic.
     */
    public static int hashWithOffset(String str, int offset, int multiplier) {
        return (str.hashCode() + offset) * multiplier;
    }

    public static void logError(String msg, Exception e, String tag) {
        // The logged message is msg followed by the exception's toString; no stack trace is passed
        // to the log.
        Log.e(tag, msg + e);
    }

    public static void printIntLine(StringBuilder sb, int num, PrintStream out) {
        // The number stays in the caller's builder afterwards, and the builder's full content is
        // printed as one line.
        sb.append(num);
        out.println(sb.toString());
    }

    public static void appendLongParts(StringBuilder sb, String str, long num, String str2) {
        sb.append(str);
        sb.append(num);
        sb.append(str2);
    }

    public static void logWarnPair(StringBuilder sb, String str1, String str2, String tag) {
        sb.append(str1);
        sb.append(str2);
        // Logs the whole builder, including anything it held before the two strings were appended.
        Log.w(tag, sb.toString());
    }

    public static void appendFour(StringBuilder sb, String str1, String str2, String str3, String str4) {
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static void logWarnTriple(StringBuilder sb, String str1, String str2, String str3, String tag) {
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
        // Works like logWarnPair with a third string; the builder keeps the appended text after
        // logging.
        Log.w(tag, sb.toString());
    }

    /**
     * msg and cause are only logged; the returned RemoteException has no message and no cause.
     */
    public static RemoteException remoteException(String msg, Throwable cause) {
        Log.e("StringUtils", msg, cause);
        return new RemoteException();
    }

    public static com.google.android.gms.dynamic.IObjectWrapper readBinderInterface(Parcel parcel) {
        com.google.android.gms.dynamic.IObjectWrapper result = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled after the binder is read, so the caller must not use it again.
        parcel.recycle();
        return result;
    }

    public static float lerpScaled(float base, float start, float scale, float offset) {
        // Shifts by start, scales, then offsets: base 5, start 2, scale 3 and offset 1 give (5 −
        // 2) × 3 + 1 = 10.
        return (base - start) * scale + offset;
    }

    public static int sumFour(int a, int b, int c, int d) {
        // On int overflow the sum wraps around; no error is raised.
        return a + b + c + d;
    }

    public static RuntimeException buildClassError(Object obj, StringBuilder sb, String str, CustomClassMapper.ErrorPath code) {
        sb.append(obj.getClass().getName());
        sb.append(str);
        // Returns the exception without throwing it, so the caller decides where to throw. Its
        // message is the builder's existing text followed by obj's class name and str.
        return CustomClassMapper.deserializeError(code, sb.toString());
    }

    public static String formatIntStringInt(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String formatMixedFive(int capacity, String prefix, int value1, String middle, int value2) {
        return new StringBuilder(capacity).append(prefix).append(value1).append(middle).append(value2).toString();
    }

    public static String formatIntStringLong(int capacity, String prefix, long value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String formatIntStringLongString(int capacity, String prefix, long value, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix).toString();
    }

    public static String appendViewState(RecyclerView view, StringBuilder sb) {
        // Adds the RecyclerView's exceptionLabel() text to the caller's builder.
        sb.append(view.exceptionLabel());
        return sb.toString();
    }

    public static String appendClassName(Class<?> clazz, StringBuilder sb) {
        sb.append(clazz.getName());
        return sb.toString();
    }

    public static String appendSimpleNames(Class<?> clazz, StringBuilder sb, String sep, String fragSep) {
        // The simple name is added twice: class Foo with sep "." and fragSep ":" appends
        // "Foo.Foo:" after any existing content.
        sb.append(clazz.getSimpleName());
        sb.append(sep);
        sb.append(clazz.getSimpleName());
        sb.append(fragSep);
        return sb.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatIntBetween(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static int scaleOffset(int value, int start, int scale, int offset) {
        return (value - start) * scale + offset;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri) {
        // A null uri is written as "null" by string concatenation.
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatType(String prefix, Type type) {
        return prefix + type;
    }

    public static String appendIntAndString(StringBuilder sb, int value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static String appendFourToString(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    public static int scaleDivide(int value, int num, int denom, int offset) {
        // Multiplies before dividing, and int division truncates: 7 × 3 / 2 + 1 is 21 / 2 + 1 = 10
        // + 1 = 11.
        return value * num / denom + offset;
    }

    public static String appendFormatted(Locale locale, String template, Object[] args, StringBuilder sb) {
        // args is passed as the varargs array of String.format, and locale governs locale-specific
        // formatting such as decimal separators.
        sb.append(String.format(locale, template, args));
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String suffix) {
        // getPositionDescription gives the text for the parser's current position, and that text
        // is appended before suffix.
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }
}
