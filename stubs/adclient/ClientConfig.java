// Stand-in for the Google Mobile Ads SDK (not served by any registry), named under a renamed package: the flag reader. No remote config runs, so each flag reads its default.
package adclient;

import com.google.android.gms.internal.ads.zzbce;

public final class ClientConfig {
    public static final ClientConfig instance = new ClientConfig();

    public final Flags flags = new Flags();

    public static final class Flags {
        public Object zza(zzbce flag) {
            return flag.defaultValue;
        }
    }
}
