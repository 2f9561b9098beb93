/*
 * Part of the stand-in drone (see Drone): its flight controller's UDP "awlink" side on
 * Drone.HOST:9696. Frames: 0xFA, payload length, direction (0 app to drone, 1 drone to app), item,
 * sub-item, payload (little-endian), then the CRC16 stand-in's checksum of bytes 1 to the
 * payload's end, low byte first, as the app checks them. It takes the app's heartbeat, status
 * subscriptions, sticks, fly modes and calibration, and streams each subscribed status to its
 * subscriber at the asked rate from the drone's state.
 */
package drone;

import com.allwinner.mr100.jni.CRC16;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlightLink {
	/** The app's UdpControlClient.PORT. */
	private static final int PORT = 9696;

	private static final int STATUS_BASIC = 0;
	private static final int STATUS_SENSOR = 3;
	private static final int STATUS_SENSOR_CHECK = 4;

	private final Drone drone;
	private DatagramSocket socket;
	/** Status type to its subscription. */
	private final Map<Integer, Subscription> subscriptions = new ConcurrentHashMap<>();

	private static class Subscription {
		SocketAddress to;
		long periodMs;
		long next;
	}

	public FlightLink(Drone drone) {
		this.drone = drone;
	}

	public void start() throws IOException {
		socket = new DatagramSocket(PORT, InetAddress.getByName(Drone.HOST));
		Drone.thread("awlink receive", new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[1024];
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				while (!socket.isClosed()) {
					try {
						socket.receive(packet);
						receive(Arrays.copyOf(buffer, packet.getLength()), packet.getSocketAddress());
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		});
		Drone.thread("awlink send", new Runnable() {
			@Override
			public void run() {
				while (!socket.isClosed()) {
					long now = System.currentTimeMillis();
					for (Map.Entry<Integer, Subscription> e : subscriptions.entrySet()) {
						Subscription s = e.getValue();
						if (now >= s.next) {
							s.next = now + s.periodMs;
							send(status(e.getKey()), s.to);
						}
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
	}

	public void stop() {
		subscriptions.clear();
		Drone.close(socket);
	}

	private void receive(byte[] f, SocketAddress from) {
		if (f.length < 7 || f[0] != (byte) 0xFA || f[2] != 0x00 || f[1] < 0 || f.length < 7 + f[1]) {
			return;
		}
		int len = f[1];
		int crc = (f[5 + len] & 0xFF) | (f[6 + len] & 0xFF) << 8;
		if (crc != CRC16.getChecksum(Arrays.copyOfRange(f, 1, 5 + len))) {
			return;
		}
		ByteBuffer payload = ByteBuffer.wrap(f, 5, len).order(ByteOrder.LITTLE_ENDIAN);
		if (f[3] != 0x02) {
			// system items: only the heartbeat is sent, and it needs no answer
			return;
		}
		switch (f[4]) {
			case 0x00:
				// the app's wire order: roll, pitch, yaw, throttle
				drone.setSticks(payload.getShort(), payload.getShort(), payload.getShort(), payload.getShort());
				break;
			case 0x01:
				int type = payload.get() & 0xFF;
				int freq = payload.get() & 0xFF;
				if (freq == 0) {
					subscriptions.remove(type);
				} else if (type == STATUS_BASIC || type == STATUS_SENSOR || type == STATUS_SENSOR_CHECK) {
					Subscription s = new Subscription();
					s.to = from;
					s.periodMs = 1000 / freq;
					subscriptions.put(type, s);
				}
				break;
			case 0x02:
				if (payload.get() == 0) {
					drone.startCalibration();
				}
				send(response(0x02), from);
				break;
			case 0x03:
				drone.setFlyMode(payload.get() & 0xFF);
				send(response(0x03), from);
				break;
			default:
				break;
		}
	}

	/** 00/00: result 0 (done), the item and sub-item answered. */
	private static byte[] response(int sub) {
		return frame(0x00, 0x00, new byte[]{0, 0x02, (byte) sub});
	}

	private byte[] status(int type) {
		ByteBuffer p;
		if (type == STATUS_BASIC) {
			// attitude, velocity, position; status, mode, capacity, voltage, temperature, charge, armed
			p = ByteBuffer.allocate(43).order(ByteOrder.LITTLE_ENDIAN);
			for (float a : drone.getAttitude()) {
				p.putFloat(a);
			}
			for (int i = 0; i < 6; i++) {
				p.putFloat(0f);
			}
			boolean airborne = drone.isAirborne();
			p.put((byte) (airborne ? 2 : 1));
			p.put((byte) drone.getMode());
			p.put((byte) drone.getBattery());
			p.put((byte) (33 + drone.getBattery() * 9 / 100));
			p.put((byte) 0);
			p.put((byte) (drone.isCharging() ? 1 : 0));
			p.put((byte) (airborne ? 1 : 0));
		} else if (type == STATUS_SENSOR) {
			// acc, gyro, mag, baro, gps, flow: 0 normal, 4 calibrating
			int progress = drone.getCalibrationProgress();
			p = ByteBuffer.wrap(new byte[]{(byte) (progress > 0 && progress < 100 ? 4 : 0), 0, 0, 0, 0, 0});
		} else {
			// acc calibration progress, mag progress
			p = ByteBuffer.wrap(new byte[]{(byte) drone.getCalibrationProgress(), 0});
		}
		return frame(0x01, type, p.array());
	}

	private static byte[] frame(int item, int sub, byte[] payload) {
		int len = payload.length;
		byte[] f = new byte[7 + len];
		f[0] = (byte) 0xFA;
		f[1] = (byte) len;
		f[2] = 0x01;
		f[3] = (byte) item;
		f[4] = (byte) sub;
		System.arraycopy(payload, 0, f, 5, len);
		int crc = CRC16.getChecksum(Arrays.copyOfRange(f, 1, 5 + len));
		f[5 + len] = (byte) crc;
		f[6 + len] = (byte) (crc >> 8);
		return f;
	}

	private void send(byte[] f, SocketAddress to) {
		try {
			socket.send(new DatagramPacket(f, f.length, to));
		} catch (IOException e) {
			// the app's socket is gone; the next subscription replaces it
		}
	}
}
