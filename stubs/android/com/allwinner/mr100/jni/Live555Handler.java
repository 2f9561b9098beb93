/*
 * Stand-in for the drone maker's native video library (stream client, snapshot and recorder). It
 * reads the stand-in drone's video feed: TCP to the drone host setting on PORT, each H.264 NAL
 * unit as a 4-byte big-endian length and its bytes without start code, SPS and PPS first. On a
 * reader thread it hands the listener the SPS (with the size it gives), the PPS and the frames,
 * and playResult(0) once connected (-1 when it cannot connect or the feed breaks).
 * takePictrue writes the current frame as a JPEG; it decodes only what the stand-in drone sends
 * (IDR slices of I_PCM macroblocks, POC type 2). recordStart/recordStop write the units that
 * arrive between them to the path as a raw H.264 Annex B stream (00 00 00 01 before each unit, SPS
 * and PPS first), not an MP4 container.
 */
package com.allwinner.mr100.jni;

import android.graphics.Bitmap;

import com.bravera.kudroneII.MyApplication;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Live555Handler {
	/** The stand-in drone's video feed port. */
	public static final int PORT = 8554;
	private static final byte[] START_CODE = {0, 0, 0, 1};

	private static volatile PreviewListener listener;
	private static volatile Socket socket;
	private static volatile byte[] sps;
	private static volatile byte[] pps;
	private static volatile byte[] frame;
	private static int width;
	private static int height;
	private static int log2MaxFrameNum;
	private static OutputStream record;

	public static void setPreviewListener(PreviewListener previewListener) {
		listener = previewListener;
	}

	/** Starts reading the feed; a feed already read is shut down first. */
	public static synchronized void init() {
		shutDown();
		final Socket s = new Socket();
		socket = s;
		new Thread(new Runnable() {
			@Override
			public void run() {
				read(s);
			}
		}, "Live555Handler").start();
	}

	public static synchronized void shutDown() {
		Socket s = socket;
		socket = null;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private static void read(Socket s) {
		try {
			s.connect(new InetSocketAddress(MyApplication.getInstance().getDroneHost(), PORT), 5000);
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			playResult(0);
			while (true) {
				byte[] nal = new byte[in.readInt()];
				in.readFully(nal);
				PreviewListener l = listener;
				switch (nal[0] & 0x1F) {
					case 7:
						readSps(nal);
						sps = nal;
						if (l != null) {
							l.onSPSFrame(nal, width, height);
						}
						break;
					case 8:
						pps = nal;
						if (l != null) {
							l.onPPSFrame(nal);
						}
						break;
					default:
						frame = nal;
						if (l != null) {
							l.onFrame(nal);
						}
						break;
				}
				synchronized (Live555Handler.class) {
					if (record != null) {
						record.write(START_CODE);
						record.write(nal);
					}
				}
			}
		} catch (IOException e) {
			// a shut-down feed is not a failure
			if (socket == s) {
				playResult(-1);
			}
		}
	}

	private static void playResult(int result) {
		PreviewListener l = listener;
		if (l != null) {
			l.playResult(result);
		}
	}

	/** Writes the current frame to jpgPath as a JPEG: 0 when done, -1 without a frame. */
	public static int takePictrue(String jpgPath) {
		byte[] f = frame;
		int[] argb = f == null ? null : decode(f);
		if (argb == null) {
			return -1;
		}
		Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
		try (OutputStream out = new FileOutputStream(jpgPath)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? 0 : -1;
		} catch (IOException e) {
			return -1;
		} finally {
			bitmap.recycle();
		}
	}

	/** takePictrue is done when it returns: nothing to stop. */
	public static void stopTakePictrue() {
	}

	public static synchronized void recordStart(String mp4Path) {
		recordStop();
		try {
			record = new FileOutputStream(mp4Path);
			if (sps != null && pps != null) {
				record.write(START_CODE);
				record.write(sps);
				record.write(START_CODE);
				record.write(pps);
			}
		} catch (IOException e) {
			recordStop();
		}
	}

	public static synchronized void recordStop() {
		if (record != null) {
			try {
				record.close();
			} catch (IOException e) {
				// nothing more to write
			}
			record = null;
		}
	}

	/** Baseline SPS: the picture size and frame_num length. */
	private static void readSps(byte[] nal) {
		Bits b = new Bits(nal);
		b.u(24);
		b.ue();
		log2MaxFrameNum = b.ue() + 4;
		b.ue();
		b.ue();
		b.u(1);
		width = (b.ue() + 1) * 16;
		height = (b.ue() + 1) * 16;
	}

	/** An IDR slice of I_PCM macroblocks to ARGB pixels, or null for anything else. */
	private static int[] decode(byte[] nal) {
		if ((nal[0] & 0x1F) != 5 || width == 0) {
			return null;
		}
		Bits b = new Bits(nal);
		b.ue();
		b.ue();
		b.ue();
		b.u(log2MaxFrameNum);
		b.ue();
		b.u(2);
		b.se();
		int[] argb = new int[width * height];
		int[] cb = new int[64];
		int[] cr = new int[64];
		int[] luma = new int[256];
		for (int mb = 0; mb < width * height / 256; mb++) {
			if (b.ue() != 25) {
				return null;
			}
			b.align();
			for (int i = 0; i < 256; i++) {
				luma[i] = b.u(8);
			}
			for (int i = 0; i < 64; i++) {
				cb[i] = b.u(8);
			}
			for (int i = 0; i < 64; i++) {
				cr[i] = b.u(8);
			}
			int x0 = mb % (width / 16) * 16;
			int y0 = mb / (width / 16) * 16;
			for (int i = 0; i < 256; i++) {
				int c = 298 * (luma[i] - 16);
				int chroma = i / 32 * 8 + i % 16 / 2;
				int d = cb[chroma] - 128;
				int e = cr[chroma] - 128;
				argb[(y0 + i / 16) * width + x0 + i % 16] = 0xFF000000
						| clamp((c + 409 * e + 128) >> 8) << 16
						| clamp((c - 100 * d - 208 * e + 128) >> 8) << 8
						| clamp((c + 516 * d + 128) >> 8);
			}
		}
		return argb;
	}

	private static int clamp(int v) {
		return Math.max(0, Math.min(255, v));
	}

	/** Reads the RBSP of a NAL unit (after its header byte, without the 0x03 escapes). */
	private static class Bits {
		private final byte[] data;
		private int pos;
		private int bit;

		Bits(byte[] nal) {
			data = new byte[nal.length];
			int n = 0;
			int zeros = 0;
			for (int i = 1; i < nal.length; i++) {
				if (zeros >= 2 && nal[i] == 3) {
					zeros = 0;
					continue;
				}
				data[n++] = nal[i];
				zeros = nal[i] == 0 ? zeros + 1 : 0;
			}
		}

		int u(int n) {
			int v = 0;
			for (int i = 0; i < n; i++) {
				v = v << 1 | (data[pos] >> (7 - bit) & 1);
				if (++bit == 8) {
					bit = 0;
					pos++;
				}
			}
			return v;
		}

		int ue() {
			int zeros = 0;
			while (u(1) == 0) {
				zeros++;
			}
			return (1 << zeros) - 1 + u(zeros);
		}

		int se() {
			int k = ue();
			return (k & 1) != 0 ? (k + 1) / 2 : -(k / 2);
		}

		void align() {
			if (bit != 0) {
				bit = 0;
				pos++;
			}
		}
	}
}
