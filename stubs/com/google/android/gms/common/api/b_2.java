// Stand-in for play-services-base (not served by any registry): Api.AnyClient, a connected API client.
package com.google.android.gms.common.api;

public interface b_2 {
}
