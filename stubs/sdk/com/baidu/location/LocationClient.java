// Stand-in for the Baidu location SDK (not the real SDK): no location service here, so there is nothing to stop.
package com.baidu.location;

public class LocationClient {

	public void stop() {
	}
}
