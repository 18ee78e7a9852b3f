// Stands in for AndroidX FontRequest: names a downloadable font.
package androidx.core.provider;

public class FontRequest {
    public final String mProviderAuthority;
    public final String mProviderPackage;
    public final String mQuery;
    public final int mCertificatesArray;

    public FontRequest(String providerAuthority, String providerPackage, String query, int certificatesArray) {
        mProviderAuthority = providerAuthority;
        mProviderPackage = providerPackage;
        mQuery = query;
        mCertificatesArray = certificatesArray;
    }
}
