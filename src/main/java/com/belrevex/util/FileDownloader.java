package com.belrevex.util;

import android.content.Context;

import com.belrevex.sango.service.FileService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads a file over HTTP with several threads, each fetching its own byte range (Range
 * request) into the same file in the given folder, named as the URL's last part. The bytes
 * written by each thread are logged through FileService, so a download that stopped goes on from
 * there next time; the log is dropped once the file is whole.
 */
public class FileDownloader {
	private FileService fileService;
	private String downloadUrl;
	private File saveFile;
	private int fileSize;
	private int threadNum;
	/** Bytes written so far by each thread, ids from 1. */
	private Map<Integer, Integer> data = new ConcurrentHashMap<Integer, Integer>();
	private int downloadSize;
	private volatile boolean failed;

	public FileDownloader(Context context, String downloadUrl, File fileSaveDir, int threadNum) throws IOException {
		this.downloadUrl = downloadUrl;
		this.threadNum = threadNum;
		fileService = new FileService(context);
		HttpURLConnection conn = open(0, -1);
		fileSize = conn.getContentLength();
		conn.disconnect();
		if (fileSize <= 0) {
			throw new IOException("unknown size of " + downloadUrl);
		}
		fileSaveDir.mkdirs();
		String name = downloadUrl.split("\\?")[0];
		saveFile = new File(fileSaveDir, name.substring(name.lastIndexOf('/') + 1));
		Map<Integer, Integer> logged = fileService.getData(downloadUrl);
		if (logged.size() == threadNum && saveFile.exists()) {
			data.putAll(logged);
			for (int length : logged.values()) {
				downloadSize += length;
			}
		}
	}

	public int getFileSize() {
		return fileSize;
	}

	/** GET of the URL, from byte start to byte end (end -1: the whole file). */
	private HttpURLConnection open(int start, int end) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		if (end >= 0) {
			conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
		}
		int code = conn.getResponseCode();
		if (code != (end >= 0 ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK)) {
			conn.disconnect();
			throw new IOException(downloadUrl + " answered " + code);
		}
		return conn;
	}

	private synchronized void append(int size) {
		downloadSize += size;
	}

	/**
	 * Downloads what is missing, reporting the bytes held so far to listener about once a second
	 * and at the end. Throws when a thread failed; what was written stays logged.
	 */
	public int download(DownloadProgressListener listener) throws Exception {
		RandomAccessFile raf = new RandomAccessFile(saveFile, "rw");
		raf.setLength(fileSize);
		raf.close();
		if (data.size() != threadNum) {
			for (int i = 1; i <= threadNum; i++) {
				data.put(i, 0);
			}
			fileService.delete(downloadUrl);
			fileService.save(downloadUrl, data);
		}
		int block = (fileSize + threadNum - 1) / threadNum;
		Thread[] threads = new Thread[threadNum];
		for (int i = 1; i <= threadNum; i++) {
			threads[i - 1] = new DownloadThread(i, block * (i - 1), Math.min(block * i, fileSize) - 1);
			threads[i - 1].start();
		}
		for (Thread thread : threads) {
			while (thread.isAlive()) {
				thread.join(1000);
				fileService.update(downloadUrl, data);
				listener.onDownloadSize(downloadSize);
			}
		}
		if (failed) {
			fileService.update(downloadUrl, data);
			throw new IOException("download of " + downloadUrl + " stopped");
		}
		fileService.delete(downloadUrl);
		listener.onDownloadSize(downloadSize);
		return downloadSize;
	}

	/** Fetches bytes first..last of the file, going on after what it wrote before. */
	private class DownloadThread extends Thread {
		private int threadId;
		private int first;
		private int last;

		DownloadThread(int threadId, int first, int last) {
			this.threadId = threadId;
			this.first = first;
			this.last = last;
		}

		@Override
		public void run() {
			int start = first + data.get(threadId);
			if (start > last) {
				return;
			}
			HttpURLConnection conn = null;
			InputStream in = null;
			RandomAccessFile file = null;
			try {
				conn = open(start, last);
				in = conn.getInputStream();
				file = new RandomAccessFile(saveFile, "rwd");
				file.seek(start);
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					file.write(buffer, 0, len);
					data.put(threadId, data.get(threadId) + len);
					append(len);
				}
				file.close();
				in.close();
				conn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
				failed = true;
				Tool.closeQuietly(file);
				Tool.closeQuietly(in);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
