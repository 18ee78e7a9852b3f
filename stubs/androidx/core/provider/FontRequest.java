// Stands in for AndroidX FontRequest: names a downloadable font, which the platform font replaces here.
package androidx.core.provider;

public class FontRequest {
    public FontRequest(String providerAuthority, String providerPackage, String query, int certificatesArray) {
    }
}
