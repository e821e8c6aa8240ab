// Stand-in for the Google Mobile Ads SDK (not served by any registry), named under a renamed package: the request info of an ad request; type only.
package adclient;

public final class RequestInfo {
}
