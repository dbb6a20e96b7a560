/*
 * Receives the adapter's current page after each load finishes.
 */
package com.baidu.pandayoyo.listing;

public interface PageCompleteListener {
	void complete(int page);
}
