/*
 * Part of the stand-in drone (see Drone): the drone's camera. It paints a short moving picture
 * (sky, ground and a sun crossing it), codes it as H.264 made only of I_PCM macroblocks (raw
 * samples, so any decoder plays it and the Live555Handler stand-in can turn a frame back into
 * pixels), and serves it on TCP Drone.HOST:8554 as the video feed: every NAL unit as a 4-byte
 * big-endian length and the NAL bytes without start code, first SPS and PPS, then one IDR frame
 * every 100 ms. It also makes the card's photos and thumbnails (JPEG) and videos (H.264 Annex B).
 */
package drone;

import com.allwinner.mr100.jni.Live555Handler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.imageio.ImageIO;

public class VideoFeed {
	private static final int WIDTH = 256;
	private static final int HEIGHT = 144;
	private static final int FRAME_MS = 100;

	private ServerSocket serverSocket;

	public void start() throws IOException {
		serverSocket = new ServerSocket(Live555Handler.PORT, 4, InetAddress.getByName(Drone.HOST));
		Drone.thread("video feed", new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						final Socket socket = serverSocket.accept();
						Drone.thread("video client", new Runnable() {
							@Override
							public void run() {
								serve(socket);
							}
						});
					}
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
	}

	public void stop() {
		Drone.close(serverSocket);
	}

	private void serve(Socket socket) {
		try {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			writeUnit(out, sps());
			writeUnit(out, pps());
			long start = System.currentTimeMillis();
			for (int n = 0; !serverSocket.isClosed(); n++) {
				writeUnit(out, frame(n));
				out.flush();
				Thread.sleep(Math.max(0, start + (n + 1) * FRAME_MS - System.currentTimeMillis()));
			}
		} catch (IOException | InterruptedException e) {
			// the app went away
		} finally {
			Drone.close(socket);
		}
	}

	private static void writeUnit(DataOutputStream out, byte[] nal) throws IOException {
		out.writeInt(nal.length);
		out.write(nal);
	}

	/** The picture at frame n as 0xRRGGBB pixels; a photo of it looks like the feed. */
	private static int[] paint(int n, int w, int h) {
		int[] rgb = new int[w * h];
		int r = h / 6;
		int sunX = (n * w / 60) % (w + 2 * r) - r;
		int sunY = h / 3 + (int) (h / 10 * Math.sin(n / 9.0));
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c;
				if ((x - sunX) * (x - sunX) + (y - sunY) * (y - sunY) < r * r) {
					c = 0xFFC830;
				} else if (y > h * 2 / 3) {
					c = 0x208030 + ((y - h * 2 / 3) * 60 / h << 8);
				} else {
					int k = y * 100 / h;
					c = (60 + k) << 16 | (140 + k) << 8 | 230;
				}
				rgb[y * w + x] = c;
			}
		}
		return rgb;
	}

	public static void writeJpeg(int n, int w, int h, File file) throws IOException {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, w, h, paint(n, w, h), 0, w);
		ImageIO.write(image, "jpg", file);
	}

	/** A clip of the picture as an H.264 Annex B stream (start code before each NAL unit). */
	public static void writeClip(int frames, File file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			byte[] startCode = {0, 0, 0, 1};
			out.write(startCode);
			out.write(sps());
			out.write(startCode);
			out.write(pps());
			for (int n = 0; n < frames; n++) {
				out.write(startCode);
				out.write(frame(n));
			}
		}
	}

	/** Baseline, level 3.0, frame_num 4 bits, POC type 2, WIDTH x HEIGHT, no cropping, no VUI. */
	private static byte[] sps() {
		Bits b = new Bits();
		b.u(8, 66);
		b.u(8, 0xC0);
		b.u(8, 30);
		b.ue(0);
		b.ue(0);
		b.ue(2);
		b.ue(1);
		b.u(1, 0);
		b.ue(WIDTH / 16 - 1);
		b.ue(HEIGHT / 16 - 1);
		b.u(1, 1);
		b.u(1, 1);
		b.u(1, 0);
		b.u(1, 0);
		b.trailing();
		return b.nal(0x67);
	}

	/** CAVLC, one slice group, QP 26, no deblocking control. */
	private static byte[] pps() {
		Bits b = new Bits();
		b.ue(0);
		b.ue(0);
		b.u(1, 0);
		b.u(1, 0);
		b.ue(0);
		b.ue(0);
		b.ue(0);
		b.u(1, 0);
		b.u(2, 0);
		b.se(0);
		b.se(0);
		b.se(0);
		b.u(1, 0);
		b.u(1, 0);
		b.u(1, 0);
		b.trailing();
		return b.nal(0x68);
	}

	/** Frame n as one IDR slice of I_PCM macroblocks (4:2:0, BT.601 YCbCr). */
	private static byte[] frame(int n) {
		int[] rgb = paint(n, WIDTH, HEIGHT);
		Bits b = new Bits();
		b.ue(0);
		b.ue(7);
		b.ue(0);
		b.u(4, 0);
		b.ue(n % 2);
		b.u(1, 0);
		b.u(1, 0);
		b.se(0);
		for (int my = 0; my < HEIGHT / 16; my++) {
			for (int mx = 0; mx < WIDTH / 16; mx++) {
				b.ue(25);
				b.align();
				for (int y = 0; y < 16; y++) {
					for (int x = 0; x < 16; x++) {
						int c = rgb[(my * 16 + y) * WIDTH + mx * 16 + x];
						b.u(8, sample(66 * red(c) + 129 * green(c) + 25 * blue(c), 16));
					}
				}
				for (int plane = 0; plane < 2; plane++) {
					for (int y = 0; y < 8; y++) {
						for (int x = 0; x < 8; x++) {
							int c = rgb[(my * 16 + y * 2) * WIDTH + mx * 16 + x * 2];
							b.u(8, plane == 0
									? sample(-38 * red(c) - 74 * green(c) + 112 * blue(c), 128)
									: sample(112 * red(c) - 94 * green(c) - 18 * blue(c), 128));
						}
					}
				}
			}
		}
		b.trailing();
		return b.nal(0x65);
	}

	private static int red(int c) {
		return c >> 16 & 0xFF;
	}

	private static int green(int c) {
		return c >> 8 & 0xFF;
	}

	private static int blue(int c) {
		return c & 0xFF;
	}

	private static int sample(int weighted, int offset) {
		return Math.max(1, Math.min(254, ((weighted + 128) >> 8) + offset));
	}

	/** Writes an RBSP bit by bit and wraps it into a NAL unit. */
	private static class Bits {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private int current;
		private int count;

		void u(int n, int value) {
			if (n == 8 && count == 0) {
				bytes.write(value);
				return;
			}
			for (int i = n - 1; i >= 0; i--) {
				current = current << 1 | (value >> i & 1);
				if (++count == 8) {
					bytes.write(current);
					current = 0;
					count = 0;
				}
			}
		}

		void ue(int value) {
			int v = value + 1;
			int len = 32 - Integer.numberOfLeadingZeros(v);
			u(len - 1, 0);
			u(len, v);
		}

		void se(int value) {
			ue(value > 0 ? 2 * value - 1 : -2 * value);
		}

		void align() {
			while (count != 0) {
				u(1, 0);
			}
		}

		/** rbsp_trailing_bits: a stop bit, then zeros up to a byte. */
		void trailing() {
			u(1, 1);
			align();
		}

		/** Header byte, then the RBSP with 0x03 put in after two zeros before a byte <= 3. */
		byte[] nal(int header) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(header);
			int zeros = 0;
			for (byte x : bytes.toByteArray()) {
				if (zeros >= 2 && (x & 0xFF) <= 3) {
					out.write(3);
					zeros = 0;
				}
				out.write(x);
				zeros = x == 0 ? zeros + 1 : 0;
			}
			return out.toByteArray();
		}
	}
}
