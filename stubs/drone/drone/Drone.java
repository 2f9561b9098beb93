/*
 * Stand-in for the camera drone the app flies, used by the start and the tests: a plain Java
 * program on HOST that answers from its own flight state and its own SD card, a folder with
 * /photo/, /video/ and /video/thumb/ (files named yyMMdd_HHmmss; a fresh card gets a few photos and
 * videos it makes itself). Its links:
 * - TCP 8000, the camera's command channel: one UTF-8 JSON object per line, both ways. Requests
 *   are {"CMD":"<Config.SEQ_CMD ordinal>","PARAM":...}, replies {"CMD":"<ordinal>","RESULT":"<0 ok>"}
 *   with a PARAM where the app reads one;
 * - UDP 9696, the flight controller's awlink frames (FlightLink);
 * - FTP 21, the card, with the app's account and write access (Apache FtpServer), passive mode;
 * - TCP 8554, the camera's video feed (VideoFeed).
 * Use: Drone d = new Drone(cardDir); d.start(); ... d.stop(); (host.StandIns starts one per JVM)
 */
package drone;

import com.bravera.kudroneII.api.ApiUrlConstant;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkFlyMode;
import com.bravera.kudroneII.transplantM.contants.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Drone {
	/** 127.0.0.1, or another loopback address given as standins.host (so two runs can share a machine) */
	public static final String HOST = System.getProperty("standins.host", "127.0.0.1");
	public static final int CARD_TOTAL_MB = 7400;

	private static final String WIFI_NAME = "DRONE-5A3F";
	private static final String WIFI_PASSWORD = "12345678";
	private static final String FIRST_FIRMWARE_VERSION = "1.0.00";

	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String NAME_FORMAT = "yyMMdd_HHmmss";
	private static final int PHOTO_WIDTH = 640;
	private static final int PHOTO_HEIGHT = 360;
	private static final int THUMB_WIDTH = 160;
	private static final int THUMB_HEIGHT = 90;
	private static final int CLIP_FRAMES = 10;

	private final File cardDir;
	private final FlightLink flightLink = new FlightLink(this);
	private final VideoFeed videoFeed = new VideoFeed();
	private ServerSocket commandSocket;
	private final List<Socket> clients = new CopyOnWriteArrayList<>();
	private FtpServer ftpServer;

	private int mode = AwlinkFlyMode.STOP.ordinal();
	private long modeSince;
	private int battery = 90;
	private boolean charging;
	/** roll, pitch, yaw, throttle, each -1000..1000 */
	private int[] sticks = new int[4];
	private long calibrationStart;
	private boolean cardPresent = true;
	/** false: the system parameters leave M_CARD out */
	private boolean cardReported = true;
	private volatile boolean ftpDropsDownloads;
	private String time;
	private long timeSetAt;
	private String firmwareVersion = FIRST_FIRMWARE_VERSION;
	private String recordingName;

	public Drone(File cardDir) {
		this.cardDir = cardDir.getAbsoluteFile();
	}

	public void start() throws Exception {
		if (!new File(cardDir, "photo").exists()) {
			fillCard();
		}
		commandSocket = new ServerSocket(ApiUrlConstant.TCP_SOCKET_SERVER_PORT, 4, InetAddress.getByName(HOST));
		thread("command channel", new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						final Socket socket = commandSocket.accept();
						clients.add(socket);
						thread("command client", new Runnable() {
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
		flightLink.start();
		videoFeed.start();
		startFtp();
	}

	public void stop() {
		close(commandSocket);
		for (Socket socket : clients) {
			close(socket);
		}
		flightLink.stop();
		videoFeed.stop();
		if (ftpServer != null) {
			ftpServer.stop();
		}
	}

	private void startFtp() throws Exception {
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(HOST);
		listener.setPort(ApiUrlConstant.FTP_SERVER_PORT);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress(HOST);
		data.setPassiveExternalAddress(HOST);
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		serverFactory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(ApiUrlConstant.FTP_SERVER_USERNAME);
		user.setPassword(ApiUrlConstant.FTP_SERVER_PASSWORD);
		user.setHomeDirectory(cardDir.getPath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		users.save(user);
		serverFactory.setUserManager(users);
		serverFactory.getFtplets().put("link", new DefaultFtplet() {
			@Override
			public FtpletResult beforeCommand(FtpSession session, FtpRequest request) {
				return ftpDropsDownloads && "RETR".equals(request.getCommand()) ? FtpletResult.DISCONNECT : FtpletResult.DEFAULT;
			}
		});
		ftpServer = serverFactory.createServer();
		ftpServer.start();
	}

	/*----- state, as the tests see and set it -----*/

	public File getCardDir() {
		return cardDir;
	}

	/** The fly mode reported to the app (AwlinkFlyMode ordinal); STOP is on the ground. */
	public synchronized int getMode() {
		long t = System.currentTimeMillis() - modeSince;
		AwlinkFlyMode m = AwlinkFlyMode.fromIntValue(mode);
		if (m == AwlinkFlyMode.takeoff && t >= 1000 || m == AwlinkFlyMode.LOCAL360 && t >= 3000) {
			mode = AwlinkFlyMode.poshold.ordinal();
		} else if (m == AwlinkFlyMode.land && t >= 1500) {
			mode = AwlinkFlyMode.STOP.ordinal();
		}
		return mode;
	}

	/** Take off climbs then holds; land comes down then stops; 360 turns for 3 s then holds. */
	public synchronized void setFlyMode(int mode) {
		log("fly mode " + AwlinkFlyMode.getName(mode));
		this.mode = mode;
		modeSince = System.currentTimeMillis();
	}

	/** As the app reads it: STOP and RTL are on the ground. */
	public boolean isAirborne() {
		int m = getMode();
		return m != AwlinkFlyMode.STOP.ordinal() && m != AwlinkFlyMode.RTL.ordinal();
	}

	public synchronized int getBattery() {
		return battery;
	}

	public synchronized void setBattery(int percent) {
		battery = percent;
	}

	public synchronized boolean isCharging() {
		return charging;
	}

	public synchronized void setCharging(boolean charging) {
		this.charging = charging;
	}

	/** The last sticks received: roll, pitch, yaw, throttle. */
	public synchronized int[] getSticks() {
		return sticks.clone();
	}

	public synchronized void setSticks(int roll, int pitch, int yaw, int throttle) {
		sticks = new int[]{roll, pitch, yaw, throttle};
	}

	/** Roll, pitch and yaw rate in degrees: full stick is 30. */
	public synchronized float[] getAttitude() {
		return new float[]{sticks[0] * 0.03f, sticks[1] * 0.03f, sticks[2] * 0.03f};
	}

	public synchronized void startCalibration() {
		log("accelerometer calibration");
		calibrationStart = System.currentTimeMillis();
	}

	/** Accelerometer calibration progress: 0 until asked, then up to 100 in 2.5 s. */
	public synchronized int getCalibrationProgress() {
		if (calibrationStart == 0) {
			return 0;
		}
		return (int) Math.min(100, (System.currentTimeMillis() - calibrationStart) / 25);
	}

	public synchronized void setCardPresent(boolean present) {
		cardPresent = present;
	}

	public synchronized void setCardReported(boolean reported) {
		cardReported = reported;
	}

	/** While set, the card's FTP closes the connection at each download (RETR), as a lost link does. */
	public void setFtpDropsDownloads(boolean drops) {
		ftpDropsDownloads = drops;
	}

	public int getCardTotalMB() {
		return CARD_TOTAL_MB;
	}

	/** The card folder's size rounded up to whole MB. */
	private int getCardUsedMB() {
		return (int) ((size(cardDir) + (1 << 20) - 1) >> 20);
	}

	public int getCardFreeMB() {
		return CARD_TOTAL_MB - getCardUsedMB();
	}

	/** What DATE_TIME_SET last set ("yyyy-MM-dd HH:mm:ss"), or null. */
	public synchronized String getTime() {
		return time;
	}

	public synchronized String getFirmwareVersion() {
		return firmwareVersion;
	}

	public synchronized void setFirmwareVersion(String version) {
		firmwareVersion = version;
	}

	public synchronized boolean isRecording() {
		return recordingName != null;
	}

	/*----- TCP command channel -----*/

	private void serve(Socket socket) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			OutputStream out = socket.getOutputStream();
			String line;
			while ((line = in.readLine()) != null) {
				String reply;
				try {
					reply = answer(line);
				} catch (RuntimeException e) {
					log("bad request " + line + ": " + e);
					continue;
				}
				out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
		} catch (IOException e) {
			// the app went away
		} finally {
			clients.remove(socket);
			close(socket);
		}
	}

	private synchronized String answer(String line) {
		JsonObject request = new JsonParser().parse(line).getAsJsonObject();
		int cmd = request.get("CMD").getAsInt();
		JsonElement param = request.get("PARAM");
		Config.SEQ_CMD seq = Config.SEQ_CMD.values()[cmd];
		log("<- " + seq + " " + param);
		JsonObject reply = new JsonObject();
		reply.addProperty("CMD", String.valueOf(cmd));
		boolean ok = true;
		switch (seq) {
			case CMD_REQ_SYS_PARAM_GET:
				reply.add("PARAM", systemParameters());
				break;
			case CMD_REQ_DATE_TIME_SET:
				time = param.getAsString();
				timeSetAt = System.currentTimeMillis();
				break;
			case CMD_REQ_FORMAT:
				ok = cardPresent;
				if (ok) {
					delete(cardDir);
					makeFolders();
				}
				break;
			case CMD_REQ_VID_ENC_START:
				recordingName = clockName();
				break;
			case CMD_REQ_VID_ENC_STOP:
				if (recordingName != null && cardPresent) {
					writeVideo(recordingName, (int) (System.currentTimeMillis() / 100 % 600));
				}
				recordingName = null;
				break;
			case CMD_REQ_VID_ENC_CAPTURE:
				if (cardPresent) {
					writePhoto(clockName(), (int) (System.currentTimeMillis() / 100 % 600));
				}
				break;
			case CMD_REQ_FIRMWARE_UPDATE:
				ok = installFirmware(param.getAsString());
				break;
			case CMD_REQ_TF_MEDIA_GET:
				ok = cardPresent;
				if (ok) {
					reply.add("PARAM", mediaPage(param.getAsJsonObject()));
				}
				break;
			case CMD_REQ_TF_MEDIA_DELETE:
				ok = cardPresent && deleteMedia(param.getAsJsonObject());
				break;
			default:
				ok = false;
				break;
		}
		reply.addProperty("RESULT", ok ? "0" : "1");
		log("-> " + reply);
		return reply.toString();
	}

	private JsonObject systemParameters() {
		JsonObject wifi = new JsonObject();
		wifi.addProperty("ssid", WIFI_NAME);
		wifi.addProperty("pass_phrase", WIFI_PASSWORD);
		JsonObject card = new JsonObject();
		card.addProperty("online", cardPresent ? "1" : "0");
		if (cardPresent) {
			card.addProperty("freeSpace", String.valueOf(getCardFreeMB()));
			card.addProperty("usedSpace", String.valueOf(getCardUsedMB()));
			card.addProperty("totalSpace", String.valueOf(CARD_TOTAL_MB));
		}
		JsonObject p = new JsonObject();
		p.add("Wifi_Param", wifi);
		p.addProperty("M_BATTERY", charging ? "1" : "0");
		for (String camera : new String[]{"M_BHT", "M_AWB", "M_LED_MODE", "M_AE", "M_CTS"}) {
			p.addProperty(camera, "0");
		}
		p.addProperty("FirmWare", firmwareVersion);
		if (cardReported) {
			p.add("M_CARD", card);
		}
		return p;
	}

	/** Firmware uploaded by FTP to the card's root as "<version>" or "<version>.<ext>". */
	private boolean installFirmware(String version) {
		File[] files = cardDir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			String name = f.getName();
			int dot = name.lastIndexOf('.');
			if (f.isFile() && (name.equals(version) || dot > 0 && name.substring(0, dot).equals(version))) {
				f.delete();
				firmwareVersion = version;
				return true;
			}
		}
		return false;
	}

	/** Type 1 photos in /photo/, type 2 videos by their thumbnails in /video/thumb/; pages from 1. */
	private JsonObject mediaPage(JsonObject query) {
		int type = query.get("filetype").getAsInt();
		int page = query.get("page").getAsInt();
		int size = query.get("pagesize").getAsInt();
		String[] names = new File(cardDir, type == 1 ? "photo" : "video/thumb").list();
		List<String> all = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
		Collections.sort(all);
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
			JsonObject entry = new JsonObject();
			entry.addProperty("name", all.get(i));
			list.add(entry);
		}
		JsonObject p = new JsonObject();
		p.addProperty("filetype", type);
		p.addProperty("pagesize", list.size());
		p.add("filelist", list);
		return p;
	}

	/** {"dir":"photo"|"video","filelist":[names]}; a video takes its thumbnail along. */
	private boolean deleteMedia(JsonObject request) {
		String dir = request.get("dir").getAsString();
		if (!dir.equals("photo") && !dir.equals("video")) {
			return false;
		}
		for (JsonElement e : request.getAsJsonArray("filelist")) {
			String name = new File(e.getAsString()).getName();
			new File(cardDir, dir + "/" + name).delete();
			if (dir.equals("video")) {
				int dot = name.lastIndexOf('.');
				new File(cardDir, "video/thumb/" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg").delete();
			}
		}
		return true;
	}

	/*----- the card -----*/

	private void fillCard() throws IOException {
		makeFolders();
		String[] photos = {"190502_120000", "190502_120510", "190503_093000"};
		for (int i = 0; i < photos.length; i++) {
			writePhoto(photos[i], i * 20);
		}
		writeVideo("190502_121000", 10);
		writeVideo("190503_094500", 30);
	}

	private void makeFolders() {
		new File(cardDir, "photo").mkdirs();
		new File(cardDir, "video/thumb").mkdirs();
	}

	private void writePhoto(String name, int picture) {
		try {
			VideoFeed.writeJpeg(picture, PHOTO_WIDTH, PHOTO_HEIGHT, new File(cardDir, "photo/" + name + ".jpg"));
		} catch (IOException e) {
			log("photo " + name + ": " + e);
		}
	}

	private void writeVideo(String name, int picture) {
		try {
			VideoFeed.writeClip(CLIP_FRAMES, new File(cardDir, "video/" + name + ".mp4"));
			VideoFeed.writeJpeg(picture, THUMB_WIDTH, THUMB_HEIGHT, new File(cardDir, "video/thumb/" + name + ".jpg"));
		} catch (IOException e) {
			log("video " + name + ": " + e);
		}
	}

	/** A file name from the drone's clock: the time last set plus the time since. */
	private String clockName() {
		long now = System.currentTimeMillis();
		if (time != null) {
			try {
				now = new SimpleDateFormat(TIME_FORMAT).parse(time).getTime() + now - timeSetAt;
			} catch (ParseException e) {
				log("time " + time + ": " + e);
			}
		}
		return new SimpleDateFormat(NAME_FORMAT).format(new Date(now));
	}

	private static long size(File f) {
		File[] children = f.listFiles();
		if (children == null) {
			return f.length();
		}
		long total = 0;
		for (File c : children) {
			total += size(c);
		}
		return total;
	}

	/** Empties the folder, keeping the folder itself. */
	private static void delete(File dir) {
		File[] children = dir.listFiles();
		for (File c : children == null ? new File[0] : children) {
			delete(c);
			c.delete();
		}
	}

	/*----- helpers for the drone's parts -----*/

	static void thread(String name, Runnable body) {
		Thread t = new Thread(body, "drone " + name);
		t.setDaemon(true);
		t.start();
	}

	static void close(Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
			// already closed
		}
	}

	static void log(String message) {
		System.out.println("[drone] " + message);
	}
}
