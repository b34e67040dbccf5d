/*
 * Two-outcome callback, with one method for success and one for failure, neither carrying data.
 */
package com.drametro.android.konepad.Listener;

public interface ZipListener {
	void onCompleted();

	void onError();
}
