// Stand-in for Spigot's Metrics: the statistics server is out of reach, so start() sends nothing.
package org.spigotmc;

import java.io.IOException;

public class Metrics {
	public Metrics() throws IOException {
	}
	public void start() {
	}
}
