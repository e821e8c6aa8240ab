/*
 * Callback pair through which an ad load reports success or failure.
 */
package app.filelist;

public interface AdLoadListener {
	void onAdLoaded();
	
	void onAdFailed();
}
