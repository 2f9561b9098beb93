/*
 * Starts the stand-ins the app talks to, once per JVM, on 127.0.0.1 (or the loopback address
 * given as standins.host): the backend with its
 * object storage (stubs/server, port 8080) and the drone (stubs/drone), each with a fresh data
 * folder under target/standins-<address>. Used by the start and the tests through TestMyApplication.
 */
package host;

import java.io.File;

import drone.Drone;
import server.Backend;

public class StandIns {
	public static final int BACKEND_PORT = 8080;
	/** the drone's address; the backend listens there too */
	public static final String HOST = Drone.HOST;
	public static final String BACKEND_URL = "http://" + HOST + ":" + BACKEND_PORT + "/uav_server/";
	public static final String OSS_ENDPOINT = "http://" + HOST + ":" + BACKEND_PORT;
	public static Backend backend;
	public static Drone drone;

	public static synchronized void start() {
		if (backend != null) {
			return;
		}
		try {
			File dir = new File("target/standins-" + HOST);
			deleteAll(dir);
			backend = new Backend(new File(dir, "server"));
			backend.start(HOST, BACKEND_PORT);
			drone = new Drone(new File(dir, "card"));
			drone.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteAll(c);
			}
		}
		f.delete();
	}
}
